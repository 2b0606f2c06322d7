/*
 * An untitled dialog wrapped around a given content view, which closes on a touch outside.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Dialog with the camera and gallery options for the kid's picture.
 */
final class PhotoChooserDialog extends Dialog {

    PhotoChooserDialog(Activity activity, View contentView) {
        super(activity);
        // The no-title feature must be requested before the content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    final void hideDialog() {
        // The guard makes calling this on a hidden dialog do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
