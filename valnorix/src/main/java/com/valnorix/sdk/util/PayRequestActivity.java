/*
 * Starts a payment from a JSON string passed in the launching intent's payRequest extra. onCreate
 * reads the product fields and builds a ProductBean from them. It then calls initIapData and the
 * inherited pay method, or logs an error and closes the screen when required fields are empty. The
 * base class's view and prepare hooks do nothing here.
 */
package com.valnorix.sdk.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestActivity extends PaymentBaseActivity {
    private String payRequest;
    private String amount;

    private String price;
    private String username;
    private String tile;
    private String appname;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourcesIdByName(this, "layout", "valnorix_pay_request"));
        TAG = "PayRequestActivity";
        mContext = this;

        // Extra payment data comes from a static field shared through ViewUtil, not from the
        // intent.
        payExtraData = ViewUtil.payrequest_extradata;

        Intent intent = getIntent();
        payRequest = intent.getStringExtra("payRequest");

        // getString throws on the first missing key, so every field read after it stays null. Only
        // some of them are checked below.
        try {
            JSONObject jb = new JSONObject(payRequest);
            amount = jb.getString("amount");
            sku = jb.getString("productid");
            price = jb.getString("price");
            username = jb.getString("username");
            appname = jb.getString("appname");
            description = jb.getString("description");
            tile = jb.getString("tile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only amount, price, username and appname must be non-empty; productid, description and
        // tile can still reach the bean as null.
        if ((null != amount && !"".equals(amount)) && (null != price && !"".equals(price))
                && (null != username && !"".equals(username))
                && (null != appname && !"".equals(appname))) {
            initIapData();
            m_productBean = new ProductBean();
            m_productBean.setDescription(description);
            m_productBean.setGold(amount);
            m_productBean.setPrice(price);
            // The micros field gets the same price string unchanged.
            m_productBean.setPrice_amount_micros(price);
            m_productBean.setPrice_currency_code("RMB");
            m_productBean.setProductId(sku);
            m_productBean.setTile(tile);
            pay(m_productBean);
        } else {
            Log.e("info", "请传入正确的支付参数！");
            finishActivity();
        }
    }

    @Override
    void initView() {

    }

    @Override
    void initViewData() {

    }

    @Override
    void preparePay() {

    }

    @Override
    void finishActivity() {
        Log.e(TAG, "finishActivity");
        finish();
    }

}
