/*
 * Asks ViewUtil to show a popup window at the fixed coordinates x 100, y 50, ignoring any
 * arguments from ActionScript.
 */
package com.valnorix.sdkuc.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnorix.sdk.util.ViewUtil;

public class ShowPoupWindowFunction implements FREFunction {

	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		int x = 100;
		int y = 50;
		ViewUtil.showPoupWindow(x, y);
		return null;
	}
}
