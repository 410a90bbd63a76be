/*
 * Runs an in-app purchase flow inside a dialog-style activity. Subclasses supply the views and the
 * product choice, while this base class talks to the payment server and then hands off to a
 * third-party SDK. initIapData loads the caller's extras and any saved failed submission, then
 * posts MSG_BASE so that preparePay runs on the main thread. A pay call either resubmits the saved
 * failed record, or asks the server for an order id and then, on the same background thread, posts
 * the pay-ok notice for the chosen product. Worker threads report only through handler messages,
 * and the "fail_order" preference carries a failed submission from one run to the next.
 */
package com.valnorix.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Subclasses must call initIapData before any pay call, since the request fields, the preferences
 * and the product list are all set up there.
 */
public  abstract class PaymentBaseActivity extends Activity {
	
	/**
	 * Filled from the IAP utilities in initIapData, and searched by product id when
	 * getOrderId(String) and MSG_SDK_GETORDERID_OK pick a product.
	 */
	protected ArrayList<ProductBean> proArrayList = null;

	protected  String userid;
	protected  String roleid;
	protected  String serverid;
	protected  String remark;
		
	/**
	 * Appended last to every string passed to MD5.encryption and never sent as a parameter itself.
	 */
	private final static String SIGN_KEY = "YOUR_SIGN_KEY";
	private final static String PLATFORM = ViewUtil.SDK_PLATFORM;
	protected String TAG = "PaymentFatherActivity";
	/**
	 * Written by a worker thread once the order-id request answers "ok:<id>", and read later on
	 * the main thread by the notify and payment steps.
	 */
	protected String orderId;
	protected String sku;
	/**
	 * An empty string means there is no record to recover; otherwise it holds a '*'-joined record
	 * saved when a pay-ok request failed on the network. It is read only in initIapData, so
	 * clearing the preference later leaves this field unchanged.
	 */
	protected String fail_order;
	protected String extraData;
	protected String payExtraData;
	
	/**
	 * Order matters here: the preferences must exist before fail_order is read, and the product
	 * list must be loaded before initView. preparePay is deferred through the handler, so it runs
	 * only after this method and the current main-thread callback have returned.
	 */
	protected void initIapData() {
		userid = getIntent().getStringExtra("userid");
		roleid = getIntent().getStringExtra("roleid");
		serverid = getIntent().getStringExtra("serverid");
		remark = getIntent().getStringExtra("remark");
		
		// ViewUtil.sp is shared static state: it is created once, by the first activity that gets
		// here, and the worker threads reuse it when they save a failed record.
		if(ViewUtil.sp == null){
			ViewUtil.sp = PreferenceManager
					.getDefaultSharedPreferences(PaymentBaseActivity.this);
		}
		
		fail_order = ViewUtil.sp.getString("fail_order", "");
		Log.i("info", "fail_order:    " + fail_order);
		
		// Build.VERSION.SDK is a string, so it is parsed first. setFinishOnTouchOutside exists
		// only from API 11 (HONEYCOMB), and false keeps a touch outside the window from closing
		// the payment screen.
		Integer sdk_version=Integer.valueOf(android.os.Build.VERSION.SDK);    
		if(sdk_version>=android.os.Build.VERSION_CODES.HONEYCOMB){
		setFinishOnTouchOutside(false);
		}

		proArrayList = new ArrayList<ProductBean>();	
		proArrayList = getProductBeanList();
		initView();
		// The handler answers MSG_BASE by calling preparePay.
		handler.sendEmptyMessage(MSG_BASE);		
	}
	 /**
	  * Subclasses may override this to supply their own product list.
	  */
	 protected  ArrayList<ProductBean> getProductBeanList(){
		 return ViewUtil.mDo3rdSdkMatter.getIapUtils().getProductBeanList();
	    };
	/**
	 * Called from initIapData after the product list is loaded and before preparePay.
	 */
	abstract void initView();
	abstract void initViewData();
	/**
	 * Called by the handler on network failure, order-id failure, a pay result and a successful
	 * recovery.
	 */
	abstract void finishActivity();

	/**
	 * For example, complain("Purchase") logs "Purchase error has occurred" and shows "Error:
	 * Purchase error has occurred" with one OK button that only dismisses.
	 */
	protected void complain(String message) {		
		String alert_str = message + " error has occurred";
		Log.i(TAG, alert_str);		
		alert("Error: " + alert_str);
	}	
	
	protected void alert(String  message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(PaymentBaseActivity.this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	
/**
 * Runs from the MSG_BASE case after initIapData has returned.
 */
abstract void preparePay();
	
	/**
	 * productId is used only when no failed record is pending; otherwise the pending record is
	 * resubmitted and no new order is requested.
	 */
	protected void pay(final String productId) {
		if ("".equals(fail_order)) {
			getOrderId(productId);
		} else {
			// fail_order holds a previously failed pay-ok submission as '*'-separated fields
			final String str[] = fail_order.split("\\*");
			
			Toast.makeText(
					ViewUtil.mContext,
					ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
							"recover_order"), Toast.LENGTH_SHORT).show();																	
						// The saved record is posted back field by field. Indices 0 to 3 are
						// userid, roleid, gameid and serverid; 4 is the order id, 5 the product
						// id, 6 the description, 7 the price, 8 the amount and 9 the currency; 10
						// is sent as gold, and 12 (the order id again) as callback. The old pay
						// time at index 11 is replaced by a fresh one, and a record with fewer
						// than 13 fields makes str[12] throw.
						final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
						params.add(new BasicNameValuePair("timestamp",ConstantUtil.getTimestamp()));
						params.add(new BasicNameValuePair("userid", str[0]));
						params.add(new BasicNameValuePair("roleid", str[1]));
						params.add(new BasicNameValuePair("gameid", str[2]));
						params.add(new BasicNameValuePair("serverid", str[3]));
						params.add(new BasicNameValuePair("platform", PLATFORM));
						if (orderId == null || "".equals(orderId)) {
							orderId = "-1";
						}
						params.add(new BasicNameValuePair("orderid", str[4]));
						params.add(new BasicNameValuePair("productid", str[5]));
						params.add(new BasicNameValuePair("description", str[6]));
						params.add(new BasicNameValuePair("price", str[7]));
						params.add(new BasicNameValuePair("amount", str[8]));
						params.add(new BasicNameValuePair("currency", str[9]));
						params.add(new BasicNameValuePair("gold", str[10]));
						params.add(new BasicNameValuePair("callback", str[12]));											
						String parytime = ConstantUtil.getTimestamp();
						params.add(new BasicNameValuePair("paytime", parytime));
						params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
						params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
						// The signed string is timestamp, the four id fields, platform, order id,
						// product id, amount, currency, the gold value, timestamp again and
						// SIGN_KEY, joined with no separators.
						params.add(new BasicNameValuePair("sign", MD5.encryption(ConstantUtil
										.getTimestamp() + str[0] + str[1]
										+ str[2] + str[3] + PLATFORM + str[4]
										+ str[5] + str[8] + str[9] + str[10]
										+ ConstantUtil.getTimestamp()
										+ SIGN_KEY)));

						// The HTTP call blocks, so it runs off the main thread. The reply comes
						// back as MSG_COMMIT_FAIL_ORDER, which clears the stored record; a network
						// error becomes MSG_NETWORK_NOT_GOOD, which keeps the record for the next
						// attempt.
						new Thread() {
							public void run() {
								try {
									String payResult = HttpTool.getRequestInfo(
											ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL+ HttpTool.PAYOK_URL,params, HttpTool.POST);
									Message message = handler.obtainMessage();
									message.what = MSG_COMMIT_FAIL_ORDER;
									message.obj = payResult;
									handler.sendMessage(message);
								} catch (IOException e) {
									handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
								}

							}
						}.start();
					}

		

	}
	
	
	/**
	 * Runs two requests in sequence on one worker thread: first GETORDERID_URL for a new order id,
	 * then PAYOK_URL for the product whose id equals sku. The pay-ok request goes out before the
	 * third-party payment starts; MSG_SDK_GETORDERID_OK is what later starts that payment.
	 */
	protected void getOrderId(final String sku) {
		
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timestamp", ConstantUtil
				.getTimestamp()));
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("roleid", roleid));
		params.add(new BasicNameValuePair("gameid", ViewUtil.mGameid));
		params.add(new BasicNameValuePair("serverid", serverid));
		params.add(new BasicNameValuePair("remark", remark));
		params.add(new BasicNameValuePair("platform", PLATFORM));
		params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
		params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
		// The signature is the MD5 of timestamp, userid, roleid, gameid, serverid, remark,
		// platform and SIGN_KEY, joined with no separators. Reordering or adding a field changes
		// the digest.
		params.add(new BasicNameValuePair("sign", MD5.encryption(ConstantUtil
				.getTimestamp() + userid + roleid + ViewUtil.mGameid + serverid + remark + PLATFORM + SIGN_KEY)));

		new Thread() {
			@Override
			public void run() {
				try {
					String orderIdResult = HttpTool.getRequestInfo(ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL+ HttpTool.GETORDERID_URL,
							params, HttpTool.POST);
					Message message = handler.obtainMessage();
					// Replies have the form "status:value". "ok:9001" sets orderId to "9001", a
					// "fail" prefix posts MSG_SDK_GETORDERID_FAILED, and any other prefix posts
					// nothing.
					if (orderIdResult.split(":")[0].equals("ok")) {
						orderId = orderIdResult.split(":")[1];
						// Saved as fail_order if the pay-ok request cannot be sent. It ends up as
						// userid*roleid*gameid*serverid*orderId*sku*description*price*amount*currency*title*paytime*orderId,
						// the layout that pay() splits back apart.
						StringBuilder strBuilder = new StringBuilder();
						strBuilder.append(userid + "*" + roleid + "*"
								+ ViewUtil.mGameid + "*" + serverid + "*"
								+ orderId + "*" + sku + "*");
						String parytime = ConstantUtil.getTimestamp();
						// Every product whose id equals sku gets its own pay-ok request; if none
						// matches, no message reaches the handler.
						for (int i = 0; i < proArrayList.size(); i++) {
							ProductBean productBean = proArrayList.get(i);
							if (sku.equals(productBean.getProductId())) {
								strBuilder.append(productBean.getDescription()
										+ "*" + productBean.getPrice() + "*"
										+ productBean.getPrice_amount_micros()
										+ "*"
										+ productBean.getPrice_currency_code()
										+ "*" + productBean.getTile());
								final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
								params.add(new BasicNameValuePair("timestamp",
										ConstantUtil.getTimestamp()));
								params.add(new BasicNameValuePair("userid",
										userid));
								params.add(new BasicNameValuePair("roleid",
										roleid));
								params.add(new BasicNameValuePair("gameid",
										ViewUtil.mGameid));
								params.add(new BasicNameValuePair("serverid",
										serverid));
								params.add(new BasicNameValuePair("platform",
										PLATFORM));
								params.add(new BasicNameValuePair("orderid",
										orderId));
								params.add(new BasicNameValuePair("productid",
										productBean.getProductId()));
								params.add(new BasicNameValuePair(
										"description", productBean
												.getDescription()));
								params.add(new BasicNameValuePair("price",
										productBean.getPrice()));
								params.add(new BasicNameValuePair("amount",
										productBean.getPrice_amount_micros()));
								params.add(new BasicNameValuePair("currency",
										productBean.getPrice_currency_code()));
								params.add(new BasicNameValuePair("gold",
										productBean.getGold()));
								params.add(new BasicNameValuePair("callback",
										orderId));
								params.add(new BasicNameValuePair("paytime",
										parytime));
								params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
								params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
								// paytime appears at both ends of the signed string and is the
								// same value posted as paytime; the timestamp parameter comes from
								// a separate call.
								params.add(new BasicNameValuePair("sign", MD5.encryption(parytime + userid
												+ roleid + ViewUtil.mGameid
												+ serverid + PLATFORM + orderId
												+ productBean.getProductId()
												+ productBean
														.getPrice_amount_micros()
												+ productBean
														.getPrice_currency_code()
												+ productBean.getGold()
												+ parytime + SIGN_KEY)));

								strBuilder.append("*" + parytime + "*"
										+ orderId);
								Log.i("info", "extraData:    "
										+ strBuilder.toString());
								try {
									String payResult = HttpTool
											.getRequestInfo(
													ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL + HttpTool.PAYOK_URL,
													params, HttpTool.POST);
									Log.i("info", "pay ok payResult:   "
											+ payResult);
									// Only an "ok" reply notifies the game here. As long as no
									// IOException occurs, the product is handed on to the
									// third-party payment either way.
									if ("ok".equals(payResult.split(":")[0])) {
										handler.sendEmptyMessage(MSG_NOTIFY_GAME);
									}
									// The message was obtained before the request. obj carries the
									// sku argument, but the handler case reads the sku field.
									message.what = MSG_SDK_GETORDERID_OK;
									message.obj = sku;
									handler.sendMessage(message);
								} catch (IOException e) {
									// commit() writes synchronously, so the record is stored
									// before the network toast appears. The next initIapData picks
									// it up, and pay() then resubmits it.
									ViewUtil.sp.edit()
											.putString("fail_order",
													strBuilder.toString())
											.commit();
									handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
								}
							}
						}
					} else {
						if (orderIdResult.split(":")[0].equals("fail")) {
							handler.sendEmptyMessage(MSG_SDK_GETORDERID_FAILED);
						}
					}
				} catch (IOException e) {
					handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
				}
			}
		}.start();
		
	
		
	}
	/**
	 * Takes the same recovery path as pay(String); with no pending record it starts getOrderId
	 * with the given product instead of a product id.
	 */
	protected void pay(final ProductBean productBean) {
		if ("".equals(fail_order)) {
			getOrderId(productBean);
		} else {
			final String str[] = fail_order.split("\\*");
			
			Toast.makeText(
					ViewUtil.mContext,
					ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
							"recover_order"), Toast.LENGTH_SHORT).show();																	
						final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
						params.add(new BasicNameValuePair("timestamp",ConstantUtil.getTimestamp()));
						params.add(new BasicNameValuePair("userid", str[0]));
						params.add(new BasicNameValuePair("roleid", str[1]));
						params.add(new BasicNameValuePair("gameid", str[2]));
						params.add(new BasicNameValuePair("serverid", str[3]));
						params.add(new BasicNameValuePair("platform", PLATFORM));
						if (orderId == null || "".equals(orderId)) {
							orderId = "-1";
						}
						params.add(new BasicNameValuePair("orderid", str[4]));
						params.add(new BasicNameValuePair("productid", str[5]));
						params.add(new BasicNameValuePair("description", str[6]));
						params.add(new BasicNameValuePair("price", str[7]));
						params.add(new BasicNameValuePair("amount", str[8]));
						params.add(new BasicNameValuePair("currency", str[9]));
						params.add(new BasicNameValuePair("gold", str[10]));
						params.add(new BasicNameValuePair("callback", str[12]));											
						String parytime = ConstantUtil.getTimestamp();
						params.add(new BasicNameValuePair("paytime", parytime));
						params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
						params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
						params.add(new BasicNameValuePair("sign", MD5.encryption(ConstantUtil
										.getTimestamp() + str[0] + str[1]
										+ str[2] + str[3] + PLATFORM + str[4]
										+ str[5] + str[8] + str[9] + str[10]
										+ ConstantUtil.getTimestamp()
										+ SIGN_KEY)));

						new Thread() {
							public void run() {
								try {
									String payResult = HttpTool.getRequestInfo(
											ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL+ HttpTool.PAYOK_URL,params, HttpTool.POST);
									Message message = handler.obtainMessage();
									message.what = MSG_COMMIT_FAIL_ORDER;
									message.obj = payResult;
									handler.sendMessage(message);
								} catch (IOException e) {
									handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
								}

							}
						}.start();
					}

		

	}
	
	
	/**
	 * Follows the same two-request flow as getOrderId(String), but uses the given product directly
	 * without searching proArrayList. Exactly one pay-ok request therefore follows an "ok"
	 * order-id reply.
	 */
	protected void getOrderId(final ProductBean productBean) {
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timestamp", ConstantUtil
				.getTimestamp()));
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("roleid", roleid));
		params.add(new BasicNameValuePair("gameid", ViewUtil.mGameid));
		params.add(new BasicNameValuePair("serverid", serverid));
		params.add(new BasicNameValuePair("remark", remark));
		params.add(new BasicNameValuePair("platform", PLATFORM));
		params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
		params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
		params.add(new BasicNameValuePair("sign", MD5.encryption(ConstantUtil
				.getTimestamp() + userid + roleid + ViewUtil.mGameid + serverid + remark + PLATFORM + SIGN_KEY)));

		new Thread() {
			@Override
			public void run() {
				try {
					String orderIdResult = HttpTool.getRequestInfo(ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL+ HttpTool.GETORDERID_URL,
							params, HttpTool.POST);
					Message message = handler.obtainMessage();
					if (orderIdResult.split(":")[0].equals("ok")) {
						orderId = orderIdResult.split(":")[1];
						StringBuilder strBuilder = new StringBuilder();
						// The product-id slot of the saved record and the message obj come from
						// the sku field, not from productBean.
						strBuilder.append(userid + "*" + roleid + "*"
								+ ViewUtil.mGameid + "*" + serverid + "*"
								+ orderId + "*" + sku + "*");
						String parytime = ConstantUtil.getTimestamp();
						strBuilder.append(productBean.getDescription()
										+ "*" + productBean.getPrice() + "*"
										+ productBean.getPrice_amount_micros()
										+ "*"
										+ productBean.getPrice_currency_code()
										+ "*" + productBean.getTile());
								final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
								params.add(new BasicNameValuePair("timestamp",
										ConstantUtil.getTimestamp()));
								params.add(new BasicNameValuePair("userid",
										userid));
								params.add(new BasicNameValuePair("roleid",
										roleid));
								params.add(new BasicNameValuePair("gameid",
										ViewUtil.mGameid));
								params.add(new BasicNameValuePair("serverid",
										serverid));
								params.add(new BasicNameValuePair("platform",
										PLATFORM));
								params.add(new BasicNameValuePair("orderid",
										orderId));
								params.add(new BasicNameValuePair("productid",
										productBean.getProductId()));
								params.add(new BasicNameValuePair(
										"description", productBean
										.getDescription()));
								params.add(new BasicNameValuePair("price",
										productBean.getPrice()));
								params.add(new BasicNameValuePair("amount",
										productBean.getPrice_amount_micros()));
								params.add(new BasicNameValuePair("currency",
										productBean.getPrice_currency_code()));
								params.add(new BasicNameValuePair("gold",
										productBean.getGold()));
								params.add(new BasicNameValuePair("callback",
										orderId));
								params.add(new BasicNameValuePair("paytime",
										parytime));
								params.add(new BasicNameValuePair("sdktitle", ConstantUtil.getSdktitle(ViewUtil.mContext)));
								params.add(new BasicNameValuePair("sdkversion", ConstantUtil.getSdkversion(ViewUtil.mContext)));
								params.add(new BasicNameValuePair("sign", MD5.encryption(parytime + userid
										+ roleid + ViewUtil.mGameid
										+ serverid + PLATFORM + orderId
										+ productBean.getProductId()
										+ productBean
										.getPrice_amount_micros()
										+ productBean
										.getPrice_currency_code()
										+ productBean.getGold()
										+ parytime + SIGN_KEY)));

								strBuilder.append("*" + parytime + "*"
										+ orderId);
								Log.i("info", "extraData:    "
										+ strBuilder.toString());
								try {
									String payResult = HttpTool
											.getRequestInfo(
													ViewUtil.mDo3rdSdkMatter.getIapUtils().BASE_URL + HttpTool.PAYOK_URL,
													params, HttpTool.POST);
									Log.i("info", "pay ok payResult:   "
											+ payResult);
									if ("ok".equals(payResult.split(":")[0])) {
										handler.sendEmptyMessage(MSG_NOTIFY_GAME);
									}
									message.what = MSG_SDK_GETORDERID_OK;
									message.obj = sku;
									handler.sendMessage(message);
								} catch (IOException e) {
									ViewUtil.sp.edit()
											.putString("fail_order",
													strBuilder.toString())
											.commit();
									handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
								}
						
					} else {
						if (orderIdResult.split(":")[0].equals("fail")) {
							handler.sendEmptyMessage(MSG_SDK_GETORDERID_FAILED);
						}
					}
				} catch (IOException e) {
					handler.sendEmptyMessage(MSG_NETWORK_NOT_GOOD);
				}
			}
		}.start();
		
	
		
	}
	protected final int MSG_BASE = 0;
	protected final int MSG_NETWORK_NOT_GOOD = MSG_BASE + 1;
	protected final int MSG_SDK_GETORDERID_FAILED = MSG_BASE + 2;
	protected final int MSG_SDK_GETORDERID_OK = MSG_BASE + 3;
	protected final int MSG_SDK_PAYOK = MSG_BASE + 4;
	protected final int MSG_COMMIT_FAIL_ORDER = MSG_BASE + 5;
	protected final int MSG_CHECK_SERVICE_AVAILABILITY = MSG_BASE + 6;
	protected final int MSG_NOTIFY_GAME = MSG_BASE + 6;
	protected Context mContext;
	protected ProductBean m_productBean;
	/**
	 * Created on the thread that builds the activity, which is the main thread. Its cases can
	 * therefore show toasts and dialogs, while the workers only post messages to it.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BASE:
				
				
				preparePay();
				
				break;
			// Network failure and order-id failure both close the payment screen after a long
			// toast.
			case MSG_NETWORK_NOT_GOOD:
				Toast.makeText(
						ViewUtil.mContext,
						ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
								"network_not_good"), Toast.LENGTH_LONG).show();
				finishActivity();
				break;
			case MSG_SDK_GETORDERID_FAILED:
				Toast.makeText(
						ViewUtil.mContext,
						ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
								"getorderid_fail"), Toast.LENGTH_LONG).show();
				finishActivity();
				break;
			// m_productBean takes priority; without it, every product in proArrayList whose id
			// equals the sku field starts a third-party payment.
			case MSG_SDK_GETORDERID_OK:
				if (m_productBean!= null) {
					do3rdPayment(m_productBean.getTile(), m_productBean);
				}
				else {
					for (int i = 0; i < proArrayList.size(); i++) {
						ProductBean productBean = proArrayList.get(i);
						String pid = productBean.getProductId();
						if (sku.equals(pid)) {
							do3rdPayment(productBean.getTile(), productBean);
						}
					}
				}
				break;
			case MSG_SDK_PAYOK:
				// obj must be a String reply such as "ok:...". On "ok", the game receives orderId
				// and payExtraData joined by ':', the screen closes and a confirmation dialog
				// follows.
				String payString = (String) msg.obj;
				if (payString.split(":")[0].equals("ok")) {
					Log.i("info", "4  orderId:   " + orderId);
					ViewUtil.notifybillingResult(orderId+":"+payExtraData);
					finishActivity();
					showMessage(
							getResources().getString(
									ResourceUtil.getResourcesIdByName(ViewUtil.mContext,
											"string", "prompt")),
							getResources().getString(
									ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
											"pay_ok")));
				} else {
					Toast.makeText(
							ViewUtil.mContext,
							ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
									"submit_fail"), Toast.LENGTH_LONG).show();
					finishActivity();
				}
				break;
			case MSG_COMMIT_FAIL_ORDER:
				// The stored record is cleared before the reply is checked, so a non-"ok" reply is
				// not retried; only an "ok" reply closes the screen.
				ViewUtil.sp.edit().putString("fail_order", "").commit();
				String restoreString = (String) msg.obj;
				if (restoreString.split(":")[0].equals("ok")) {
					Toast.makeText(
							ViewUtil.mContext,
							ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
									"recover_ok"), Toast.LENGTH_SHORT).show();
					finishActivity();
				} else {
					Toast.makeText(
							ViewUtil.mContext,
							ResourceUtil.getResourcesIdByName(ViewUtil.mContext,"string",
									"submit_fail"), Toast.LENGTH_LONG).show();
				}
				break;
			// Sends the same orderId:payExtraData string as MSG_SDK_PAYOK but leaves the screen
			// open.
			case MSG_NOTIFY_GAME:
				ViewUtil.notifybillingResult(orderId+":"+payExtraData);
				break;
				
			}
		}

	};
	/**
	 * The dialog is built on ViewUtil.mContext rather than on this activity; only the button label
	 * is read from this activity's resources.
	 */
	protected void showMessage( String title, String message) {
		
		new AlertDialog.Builder(ViewUtil.mContext)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(getResources().getString(ResourceUtil.getResourcesIdByName(PaymentBaseActivity.this, "string", "sure")), null)
		.show();
	}
	
	/**
	 * productName is not used. This activity is finished first, then the third-party SDK is given
	 * the order id, role, server, product and payExtraData.
	 */
	protected  void do3rdPayment(String productName,ProductBean productBean  ) {
		
    	finish();
    	ViewUtil.mDo3rdSdkMatter.do3rdPayment(mContext, roleid, serverid, orderId, productBean,payExtraData);
    }
}
