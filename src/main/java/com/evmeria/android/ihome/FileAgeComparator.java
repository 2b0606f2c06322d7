/*
 * Comparator over File objects that orders them by last-modified time.
 */
package com.evmeria.android.ihome;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {
	
    // Orders newest files first.
    @Override
    public int compare(Object a, Object b) {
        long temp = ((File) a).lastModified() - ((File) b).lastModified();
        // Returns the sign of the long difference, so no int cast can overflow; for example, 2000
        // against 1000 gives -1.
        return temp > 0 ? -1 : (temp < 0 ? 1 : 0);
    }
}
