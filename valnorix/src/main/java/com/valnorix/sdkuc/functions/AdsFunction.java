/*
 * Native extension function that ignores its context and arguments and returns null to
 * ActionScript.
 */
package com.valnorix.sdkuc.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AdsFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}
}
