/*
 * Dialog in the basket_Dialog style whose fluent setters fill views found by id in the current
 * content view, so content must be set before they are called. show() also wires an optional
 * cancel view that dismisses the dialog.
 */
package com.evmeria.android.ihome;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context, R.style.basket_Dialog);
	}

	/**
	 * Casts the editText view without a null check, so the content must contain it or this throws
	 * NullPointerException.
	 */
	public final CustomDialog setHint2(int messageId){
		((EditText) findViewById(R.id.editText)).setHint(messageId);
		
		return this;
	}
	
	/**
	 * The view for widgetId must exist. The callback receives this dialog, not the clicked view,
	 * through DialogButtonListener.
	 */
	public final CustomDialog setButtonListener(int widgetId, DialogCallback callback) {
		View button = findViewById(widgetId);
		button.setOnClickListener(new DialogButtonListener(this, callback));
		
		return this;
	}
	
	public final CustomDialog setText2(String text) {
		// Uses the same R.id.title view as setTitleRes, so whichever of the two is called last
		// decides the text.
		View textBox = findViewById(R.id.title);
		if (textBox != null) {
			// 根据控件类型填充
			if (textBox instanceof TextView) {
				((TextView) textBox).setText(text);
			} else if (textBox instanceof Button) {
				((Button) textBox).setText(text);
			} else if (textBox instanceof EditText) {
				((EditText) textBox).setText(text);
			}
		}
		
		return this;
	}

	/**
	 * Puts the quiz text into the question view of the current content.
	 */
	public final CustomDialog setQuestion(String question) {
		TextView questionView = (TextView) findViewById(R.id.dialog_title_view);
		if (questionView != null) {
			questionView.setText(question);
		}
		return this;
	}

	public final CustomDialog setTitleRes(int titleResId) {
		TextView titleView = (TextView) findViewById(R.id.title);
		if (titleView != null) {
			titleView.setText(titleResId);
		}
		return this;
	}
	
	@Override
	public final void show() {
		super.show();
		// Attached on every show, replacing any earlier listener on that view; if there is no
		// login_cancel1 view, nothing is wired.
		if (findViewById(R.id.login_cancel1)!= null) {
			findViewById(R.id.login_cancel1).setOnClickListener(new CancelClickListener(this));
		}
	}
}
