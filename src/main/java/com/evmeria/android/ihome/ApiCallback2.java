/*
 * Overrides no hook, so requests that use it ignore their start, answer, error and completion.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Callback used for requests sent without one.
 */
public final class ApiCallback2 extends ApiCallback {
    final MyApplication application;

    public ApiCallback2(MyApplication application) {
        this.application = application;
    }
}
