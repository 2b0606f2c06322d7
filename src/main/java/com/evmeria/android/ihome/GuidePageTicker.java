/*
 * Drives the intro guide's pages of text. Each page is typed out one character at a time by
 * GuideTypewriterTask, which shares currentText, charIndex, charDelay and finished with this
 * object through the text view's message queue. advancePage(delay, true) restarts at page 0 and
 * posts this runnable, whose run starts the typing. On each later call, a page still being typed
 * is shown whole at once. Once the page is complete, the next call shows the following page's text
 * and image; past the last page, it instead stores the version name under old_version, opens the
 * first-baby setup and finishes the guide.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

final class GuidePageTicker implements Runnable
{
	private int pageIndex;
	private String pages[];
	private int pageImages[];
	String currentText;
	TextView textView;
	long charDelay;
	int charIndex;
	boolean finished;
	Runnable charTask;
	final GuideActivity activity;
	
	public GuidePageTicker(GuideActivity activity, TextView textView, int pageImages[], String pages[])
	{
		this.pageImages = new int[] {
				R.drawable.border_guide_hint_0, R.drawable.border_guide_hint_1,
				R.drawable.border_guide_hint_2, R.drawable.border_guide_hint_3 };
		charTask = new GuideTypewriterTask(this);
		
		pageIndex = 0;
		this.activity = activity;
		this.textView = textView;
		charDelay = 160;
		this.pageImages = pageImages;
		this.pages = pages;
		
		if (pages != null && pages.length > 0)
			currentText = pages[0];
		
		pageIndex = 0;
		finished = false;
	}
	
	public final void advancePage(long delayMillis, boolean isFirst)
	{
		if (textView == null || pages == null || pages.length <= 0)
			return;
		else
		{
			if (isFirst)
			{
				pageIndex = 0;
				currentText = pages[pageIndex];
				
				// pageIndex now names the next page to show, so after this call page 1 comes next.
				pageIndex++;
				
				// Both pending tasks are cancelled so that a typing step still scheduled cannot
				// overwrite the restarted page.
				textView.removeCallbacks(charTask);
				textView.removeCallbacks(this);
				textView.postDelayed(this, delayMillis);
				return;
			}
			
			if (pageIndex < pages.length)
			{
				if (finished)
				{
					GuideActivity.updateHint(activity, false);
					
					currentText = pages[pageIndex];
					activity.imageSwitcher.setImageResource(pageImages[pageIndex]);
					
					pageIndex++;
					
					textView.removeCallbacks(charTask);
					textView.removeCallbacks(this);
					textView.postDelayed(this, delayMillis);
				}
				else
				{
					textView.removeCallbacks(charTask);
					textView.removeCallbacks(this);
					
					finished = true;
					
					if (currentText != null)
					{
						textView.setText(currentText);
						GuideActivity.updateHint(activity, true);
					}
				}
			}
			else
			{
				if (finished)
				{
					GuideActivity.updateHint(activity, false);
					
					textView.removeCallbacks(charTask);
					textView.removeCallbacks(this);
					
					Prefs.putString("old_version", "1.9.0706010");
					GuideSetFirstBabyActivity.start(activity);
					activity.finish();
				}
				else
				{
					textView.removeCallbacks(charTask);
					textView.removeCallbacks(this);
					
					finished = true;
					
					if (currentText != null)
					{
						textView.setText(currentText);
						GuideActivity.updateHint(activity, true);
					}
				}
			}
			
			return;
		}
	}

	@Override
	public final void run()
	{
		charIndex = 1;
		finished = false;
		
		textView.postDelayed(charTask, charDelay);
	}
}
