/*
 * Stores the loaded kid and app lists on the guide activity, preselects every loaded kid, and
 * passes the apps to the guide animator when one exists.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;
import java.util.LinkedList;

final class BabyListLoadCallback extends RecommendHandler
{
	final GuideSetFirstBabyActivity activity;
	
	BabyListLoadCallback(GuideSetFirstBabyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRecommendReady(ArrayList<JsonMap> kidInfos, LinkedList<AppItem> appInfos)
	{
		activity.appInfos = appInfos;
		activity.kidInfos = kidInfos;
		
		if (kidInfos != null)
			activity.selectedKids.addAll(kidInfos);

		if (activity.guideAnimator != null)
			activity.guideAnimator.setItems(appInfos);
	}
}
