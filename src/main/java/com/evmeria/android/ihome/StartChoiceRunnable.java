/*
 * Opens the app choice screen through ChoiceApp2WallActivity.start3 for the page last selected
 * (iconIndex), then sets AppConfig.choiceOpened.
 */
package com.evmeria.android.ihome;

// 启动 ChoiceApp2WallActivity
final class StartChoiceRunnable implements Runnable {
    final ChildLauncher launcher;

    StartChoiceRunnable(ChildLauncher activity) {
        super();
        this.launcher = activity;
    }

    @Override
    public final void run() {
        ChoiceApp2WallActivity.start3(launcher, launcher.iconIndex);
        AppConfig.choiceOpened = true;
    }
}
