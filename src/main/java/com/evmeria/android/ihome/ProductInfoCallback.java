/*
 * Reads product info sent to the settings screen, saves its fields to the ihome_product
 * preferences and reports the comparison with the built-in version name through the activity's
 * controller. A response with no data or no product_info reports success without saving anything.
 * onComplete closes the progress.
 */
package com.evmeria.android.ihome;

import android.content.Context;

final class ProductInfoCallback extends ApiCallback
{
	final ConfigSettingActivity activity;

	ProductInfoCallback(ConfigSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onComplete()
	{
		activity.dismissProgress();
	}

	@Override
	public final void onResponse(ApiResponse resp)
	{
		JsonMap json = resp.getData();
		if (json != null)
		{
			JsonMap productInfo = (JsonMap) json.getValue("product_info");
			if (productInfo == null)
			{
				activity.controller.postSucceeded();
				
				return;
			}
			
			// commit writes before returning, so the saved fields exist by the time the
			// controller's message is handled.
			activity.getSharedPreferences("ihome_product", Context.MODE_PRIVATE).edit()
					.putString("prd_version", productInfo.getString("prd_version"))
					.putString("prd_size", productInfo.getString("prd_size"))
					.putString("new_feature", productInfo.getString("new_feature"))
					.putString("prd_download_url",
							productInfo.getString("prd_download_url"))
					.putString("product_upgrade",
							json.getString("product_upgrade"))
					.commit();
			
			// Dot parts are compared as numbers. A greater server version posts failure.
			if (HomeUtils.compareVersionNames("1.9.0706010", productInfo.getString("prd_version")) < 0)
			{
				activity.controller.postFailed();
			}
			else
			{
				activity.controller.postSucceeded();
			}
		}
		else
		{
			activity.controller.postSucceeded();
		}
	}
}
