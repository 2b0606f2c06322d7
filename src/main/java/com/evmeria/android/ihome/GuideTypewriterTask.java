/*
 * Types out the ticker's current page one step at a time, reposting itself every charDelay
 * milliseconds until the text is complete, then marks the page finished.
 */
package com.evmeria.android.ihome;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

final class GuideTypewriterTask implements Runnable
{
	final GuidePageTicker owner;
	
	GuideTypewriterTask(GuidePageTicker owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		if (owner.currentText != null)
		{
			if (owner.finished || owner.charIndex > owner.currentText.length())
			{
				owner.finished = true;
				GuideActivity.updateHint(owner.activity, true);
				
				owner.textView.setText(owner.currentText);
			}
			else
			{
				// Each step shows the characters before charIndex and colours the rest
				// transparent; e.g. charIndex 2 on "Hello" shows "He".
				SpannableStringBuilder ssb = new SpannableStringBuilder(owner.currentText);
				// hide the characters not yet typed
				ssb.setSpan(new ForegroundColorSpan(0), owner.charIndex, owner.currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				owner.textView.setText(ssb);
				owner.charIndex++;
				owner.textView.postDelayed(owner.charTask, owner.charDelay);
			}
		}
	}
}
