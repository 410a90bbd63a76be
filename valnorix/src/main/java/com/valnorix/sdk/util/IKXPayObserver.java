/*
 * ViewUtil keeps one registered pay observer and calls its billingResult from notifybillingResult.
 */
package com.valnorix.sdk.util;

/**
 * Receives the results of payments for the game.
 */
public interface IKXPayObserver {
	void billingResult(String msg);

	void iospayResult(String msg);
}
