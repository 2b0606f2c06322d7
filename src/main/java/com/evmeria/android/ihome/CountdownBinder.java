/*
 * Binder that hands bound clients the CountdownService instance it was built with, for direct
 * calls within the same process.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.timer.service.CountdownService;

public final class CountdownBinder 
extends android.os.Binder
{

    public final CountdownService getService()
    {
        return service;
    }

    private CountdownService service;
    
    public CountdownBinder(CountdownService service) {
    	super();
    	this.service=service;
    }
}
