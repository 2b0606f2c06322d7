/*
 * Handles the reply to a location report. On success it logs the label, saves the coordinates
 * under locationKey in Prefs and updates LocationCache; errors are only logged with their type.
 */
package com.evmeria.android.ihome;

final class LocationCallback extends ApiCallback {

    @Override
    public final void onResponse(ApiResponse apiresponse)
    {
        if(apiresponse.isSuccess())
        {
        	BuildSettings.log("info", (new StringBuilder("send location success:common_baidulocation ")).append(label).toString());
            // Stored as "latitude,longitude" using Java's default double text, so 31.2 and 121.5
            // become "31.2,121.5".
            Prefs.putString(locationKey, (new StringBuilder(String.valueOf(latitude))).append(",").append(longitude).toString());
            LocationCache.update(latitude, longitude, locationKey);
        }
    }

    @Override
    public final void onError(ApiErrorType apierrortype, String s)
    {
    	BuildSettings.logError("error", (new StringBuilder(String.valueOf(s))).append(",state:").append(apierrortype).toString());
    }

	final LocationReportConfig owner;
	final String label;
	final String locationKey;
	final double latitude;
	final double longitude;
	
	LocationCallback(LocationReportConfig locationreportconfig, String s, String s1, double d, double d1)
	{
		super();
		owner = locationreportconfig;
		label = s;
		locationKey = s1;
		latitude = d;
		longitude = d1;
	}
}
