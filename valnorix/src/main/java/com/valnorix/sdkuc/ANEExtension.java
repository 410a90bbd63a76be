/*
 * The entry point of the AIR native extension and the bridge from SDK results back to
 * ActionScript. createContext registers this object with ViewUtil as both result and pay observer
 * and stores the new context in the static _context. Each callback forwards its message on that
 * context as an asynchronous status event whose code names the result. _context is set only in
 * createContext and cleared in dispose.
 */
package com.valnorix.sdkuc;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.valnorix.sdk.util.IKXPayObserver;
import com.valnorix.sdk.util.IKXResultObserver;
import com.valnorix.sdk.util.ViewUtil;

public class ANEExtension implements FREExtension, IKXResultObserver, IKXPayObserver
{
	static public String EXTENSION_ID = "ANE-valnorix";
	public static FREContext _context;

	//管理Context的作用
	public FREContext createContext(String extId)
	{
		Log.d(EXTENSION_ID, "createContext extensionID: " + extId);
		ViewUtil.registerIKSResultObserver(this);
		ViewUtil.regisgerIkXPayObserver(this);
		_context = new ANEContext();
		return _context;
	}

	public void dispose()
	{
		Log.d(EXTENSION_ID, "Extension.dispose");
		_context = null;
	}

	public void initialize()
	{
		Log.d(EXTENSION_ID, "Extension.initialize");
	}
	
	@Override
	public void billingResult(String msg)
	{
		// billingResult and iospayResult both raise "OnPay", so the ActionScript side cannot tell
		// them apart by event code.
		_context.dispatchStatusEventAsync("OnPay", msg);

	}

	@Override
	public void addroleResult(String msg)
	{
		_context.dispatchStatusEventAsync("OnCreatRole", msg);

	}

	@Override
	public void iospayResult(String msg)
	{
		_context.dispatchStatusEventAsync("OnPay", msg);
	}

	@Override
	public void loginResult(String msg)
	{
		_context.dispatchStatusEventAsync("OnLogin", msg);
	}

	@Override
	public void logoutResult(String msg)
	{
      
		_context.dispatchStatusEventAsync("OnLogout", msg);
	}

	@Override
	public void quitResult(String msg)
	{
		_context.dispatchStatusEventAsync("QuitGame", msg);

	}

	@Override
	public void startsResult(String msg)
	{
		_context.dispatchStatusEventAsync("Starts", msg);

	}

	@Override
	public void submitRoleInfoResult(String msg)
	{
        _context.dispatchStatusEventAsync("SubmitRoleInfo", msg);

	}

	@Override
	public void switchAccountResult(String msg)
    {
      
        // Unlike the other codes, this one is camelCase and identical to the method name.
        _context.dispatchStatusEventAsync("switchAccountResult", msg);
	}

	

	

}
