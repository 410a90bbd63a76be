/*
 * ViewUtil keeps one registered instance and calls it with each "ok:"/"fail:" answer. It must be
 * registered before the first answer arrives, because ViewUtil never checks it for null.
 */
package com.valnorix.sdk.util;

/**
 * Receives the SDK's answers for the game (ANEExtension turns each into a status event).
 */
public interface IKXResultObserver {
	void addroleResult(String msg);

	void loginResult(String msg);

	void logoutResult(String msg);

	void quitResult(String msg);

	void startsResult(String msg);

	void submitRoleInfoResult(String msg);

	void switchAccountResult(String msg);
}
