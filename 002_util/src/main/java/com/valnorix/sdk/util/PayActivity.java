package com.valnorix.sdk.util;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the products held in proArrayList and starts a purchase for the one the user taps.
 */
public class PayActivity extends PaymentBaseActivity {
    private ListView products_list;
    List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private LinearLayout wait_layout;
    private LinearLayout product_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourcesIdByName(this, "layout", "valnorix_pay_list"));

        TAG = "PayActivity";
        mContext = this;
        payExtraData = ViewUtil.pay_extradata;
        initIapData();
    }

    @Override
    void initView() {
        wait_layout = (LinearLayout) findViewById(ResourceUtil.getResourcesIdByName(this, "id", "wait_layout"));
        product_layout = (LinearLayout) findViewById(ResourceUtil.getResourcesIdByName(this, "id", "product_layout"));
        products_list = (ListView) findViewById(ResourceUtil.getResourcesIdByName(this, "id", "products_list"));

    }

    private void viewsIsClickable(boolean isClicakble) {
        products_list.setEnabled(isClicakble);
    }

    @Override
    void initViewData() {
        for (ProductBean productBean : proArrayList) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("productTitle", productBean.getTile());
            // Price and currency code are joined with no separator, so "6.00" and "USD" show as
            // "6.00USD".
            item.put("productPrice", productBean.getPrice() + productBean.getPrice_currency_code());
            data.add(item);
        }
        SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, data,
                ResourceUtil.getResourcesIdByName(this, "layout", "valnorix_pay_item"), new String[]{
                "productTitle", "productPrice"}, new int[]{
                ResourceUtil.getResourcesIdByName(this, "id", "product_title_textview"),
                ResourceUtil.getResourcesIdByName(this, "id", "product_price_textview")});
        products_list.setAdapter(mSimpleAdapter);

        products_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The list is disabled before pay runs, so a second tap cannot start another
                // purchase while this one is underway.
                viewsIsClickable(false);
                // position indexes proArrayList directly because data was filled from it in the
                // same order.
                ProductBean productBean = proArrayList.get(position);
                sku = productBean.getProductId();
                pay(sku);
            }
        });
    }

    @Override
    void preparePay() {
        // The product list is shown only once payment is ready, replacing the waiting view.
        wait_layout.setVisibility(View.GONE);
        product_layout.setVisibility(View.VISIBLE);
        initViewData();
    }

    @Override
    void finishActivity() {
        Log.e(TAG, "finishActivity");
        finish();
    }
}
