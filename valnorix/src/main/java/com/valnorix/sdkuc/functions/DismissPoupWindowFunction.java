/*
 * Native extension function that forwards an ActionScript call to ViewUtil.dismissPoupWindow,
 * ignoring its arguments and returning null.
 */
package com.valnorix.sdkuc.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class DismissPoupWindowFunction implements FREFunction {

	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		ViewUtil.dismissPoupWindow();
		return null;
	}
}
