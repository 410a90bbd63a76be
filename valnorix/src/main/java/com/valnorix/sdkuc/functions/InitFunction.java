/*
 * Passes the hosting activity plus a game id, an app version and a third string to
 * ViewUtil.initialize, and reports failures to ActionScript as OnInit status events.
 */
package com.valnorix.sdkuc.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class InitFunction implements FREFunction{
	private FREContext _context;  
	private String TAG = "OnInit";


	public InitFunction() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		try {
			String gameId = args[0].getAsString();
			String appversion = args[1].getAsString();
			String fvalue = args[2].getAsString();
			Log.d(TAG, "gameId:"+gameId+ "   appversion:" + appversion +"  fvalue:"
					+fvalue );

			// The activity is read from the FREContext at call time, so initialization uses
			// whichever activity hosts the extension when ActionScript makes this call.
			ViewUtil.initialize(_context.getActivity(),gameId, appversion,fvalue,
					"initialize");

			Log.d(TAG, "Complete!");
		} catch (Exception e) {
			_context.dispatchStatusEventAsync(TAG,"error:" + e.getMessage());
		}
return null;
	}
}
