package stubs.channel;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the third-party channel SDK (sign-in and billing, not rebuilt). Login gives a new session token,
 * exit is confirmed, the floating button's place and visibility are kept, role data is taken, and a payment is
 * taken and answered unpaid. What it was given is kept in its fields for the host and tests to read.
 */
public class ChannelSdk {
	public static final int SUCCESS = 0, UNPAID = 1;

	public interface Callback {
		void onResult(int code, String data);
	}

	public static boolean floatButtonShown;
	public static int floatButtonX, floatButtonY;
	public static String roleData;
	public static String payOrderId, payAmount, payExtraData;

	public static void login(Activity activity, Callback callback) {
		callback.onResult(SUCCESS, UUID.randomUUID().toString());
	}

	public static void exit(Activity activity, Callback callback) {
		callback.onResult(SUCCESS, "exit");
	}

	public static void showFloatButton(Activity activity, int x, int y) {
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = true;
	}

	public static void hideFloatButton(Activity activity) {
		floatButtonShown = false;
	}

	public static void submitRoleData(String data, Callback callback) {
		roleData = data;
		callback.onResult(SUCCESS, "submitted");
	}

	public static void pay(Context context, String orderId, String amount, String extraData, Callback callback) {
		payOrderId = orderId;
		payAmount = amount;
		payExtraData = extraData;
		callback.onResult(UNPAID, orderId);
	}
}
