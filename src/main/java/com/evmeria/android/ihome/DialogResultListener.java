package com.evmeria.android.ihome;

final class DialogResultListener implements DialogCallback {
    final ChildLauncher launcher;

    DialogResultListener(ChildLauncher childlauncher) {
        launcher = childlauncher;
    }

    @Override
    public final void onDialogResult(CustomDialog customdialog) {
        customdialog.dismiss();
        launcher.hideTipViews();
    }
}
