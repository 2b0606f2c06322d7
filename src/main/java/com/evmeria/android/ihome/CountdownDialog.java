/*
 * A Dialog whose content is a vertical LinearLayout of buttons built in code. setListeners fills
 * it with four buttons in a fixed order, and each button runs its Runnable when clicked.
 */
package com.evmeria.android.ihome;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The wall's pause menu: one button each to keep pausing, continue, stop the countdown and leave.
 */
public final class CountdownDialog extends Dialog {
    final String kidId;
    private final LinearLayout buttons;

    public CountdownDialog(Context context, String kidId) {
        super(context);
        this.kidId = kidId;
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        setContentView(buttons);
    }

    public final void setListeners(Runnable pause, Runnable resume, Runnable stop, Runnable exit) {
        // Clearing first lets setListeners be called again without doubling the buttons; before
        // the first call the dialog is empty.
        buttons.removeAllViews();
        addButton(R.string.countdown_pause, pause);
        addButton(R.string.countdown_continue, resume);
        addButton(R.string.countdown_stop, stop);
        addButton(R.string.countdown_exit, exit);
    }

    private void addButton(int textId, final Runnable action) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after a click; closing it is left to the runnable.
                action.run();
            }
        });
        buttons.addView(button);
    }
}
