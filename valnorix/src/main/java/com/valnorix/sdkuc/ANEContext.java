/*
 * An Adobe AIR native extension context that tells the runtime which Java function object answers
 * each ActionScript call name. getFunctions builds a new map of new function objects on every
 * call. Most keys come from the constants below and a few are literals, and incoming calls are
 * looked up by exact string. The context holds no state, so dispose has nothing to release.
 */
package com.valnorix.sdkuc;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.valnorix.sdkuc.functions.AdsFunction;
import com.valnorix.sdkuc.functions.CreatRoleFunction;
import com.valnorix.sdkuc.functions.DismissPoupWindowFunction;
import com.valnorix.sdkuc.functions.ExitFunction;
import com.valnorix.sdkuc.functions.GetUrlFunction;
import com.valnorix.sdkuc.functions.InitFunction;
import com.valnorix.sdkuc.functions.LoginFunction;
import com.valnorix.sdkuc.functions.PayFunction;
import com.valnorix.sdkuc.functions.PayRequestFunction;
import com.valnorix.sdkuc.functions.QuitGameFunction;
import com.valnorix.sdkuc.functions.ShowPoupWindowFunction;
import com.valnorix.sdkuc.functions.SubmitGameInfoFunction;
import com.valnorix.sdkuc.functions.UserInfoFunction;

import java.util.HashMap;
import java.util.Map;

public class ANEContext extends FREContext 
{

	/**
	 * Each value must match, character for character, the name the ActionScript side uses when it
	 * calls in. Renaming one silently disconnects that call.
	 */
	public static final String FUNCTION_INIT = "init";// 初始化
	public static final String FUNCTION_LOGIN = "login";// 登陆
	public static final String FUNCTION_PAY = "pay";// 支付
	public static final String FUNCTION_PAY_REQUEST = "payRequest";// 支付
	/**
	 * The name "logout" is wired to ExitFunction through this constant, so the constant name and
	 * the string differ.
	 */
	public static final String FUNCTION_EXIT = "logout";// 注销帐号
	public static final String FUNCTION_AD = "ads";// 游戏广告
	public static final String FUNCTION_CREATEROLE = "createRole";// 创建角色
	public static final String FUNCTION_GETURL = "getUrl";// 获取URL
	public static final String FUNCTION_PAUSE = "pause";// 游戏停止
	public static final String FUNCTION_RESUME = "resume";// 游戏重启

	public static final String FUNCTION_QUIT = "quitGame";// 退出游戏
	public static final String FUNCTION_USRINFO = "userInfo";// 获取玩家游戏数据

	private String TAG = "ExtensionContext";

	public ANEContext()
	{
	}

	
	@Override
	public void dispose()
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMaps = new HashMap<String, FREFunction>();
		functionMaps.put(FUNCTION_INIT, new InitFunction());
		functionMaps.put(FUNCTION_LOGIN, new LoginFunction());
		functionMaps.put(FUNCTION_PAY, new PayFunction());
		functionMaps.put(FUNCTION_PAY_REQUEST, new PayRequestFunction());
		functionMaps.put(FUNCTION_EXIT, new ExitFunction());
		functionMaps.put(FUNCTION_AD, new AdsFunction());
		functionMaps.put(FUNCTION_CREATEROLE, new CreatRoleFunction());
		functionMaps.put(FUNCTION_GETURL, new GetUrlFunction());
		// These three keys are plain literals, but lookup works the same as for the constants, by
		// exact string match.
		functionMaps.put("showPoupWindow", new ShowPoupWindowFunction());
		functionMaps.put("dismissPoupWindow", new DismissPoupWindowFunction());
		functionMaps.put(FUNCTION_QUIT, new QuitGameFunction());
		functionMaps.put("submitGameInfo", new SubmitGameInfoFunction());
		functionMaps.put(FUNCTION_USRINFO, new UserInfoFunction());
		return functionMaps;
	}


}
