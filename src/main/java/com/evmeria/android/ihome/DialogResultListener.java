/*
 * Dialog callback that first dismisses the CustomDialog it is handed and then asks the
 * ChildLauncher to hide its tip views.
 */
package com.evmeria.android.ihome;

final class DialogResultListener implements DialogCallback {
    final ChildLauncher launcher;

    DialogResultListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onAction(CustomDialog customdialog) {
        customdialog.dismiss();
        launcher.hideTipViews();
    }
}
