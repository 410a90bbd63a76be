/*
 * Shows the purchasable products in a list on top of PaymentBaseActivity and starts a purchase
 * when a row is tapped. onCreate sets the layout, fills the base class's TAG, mContext and
 * payExtraData, then calls initIapData. When preparePay runs, it swaps the wait panel for the
 * product panel and builds the list from proArrayList.
 */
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

public class PayActivity extends PaymentBaseActivity {
	private LinearLayout product_layout, wait_layout;
	private ListView products_list;
	List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourcesIdByName(this, "layout",
				"valnorix_pay_list"));
		TAG = "PayActivity";
		mContext = PayActivity.this;
		// Read once at creation from the static ViewUtil.pay_extradata, so a later change there
		// does not reach this activity.
		payExtraData = ViewUtil.pay_extradata;

		initIapData();
	}

	@Override
	void initView() {
		wait_layout = (LinearLayout) findViewById(ResourceUtil
				.getResourcesIdByName(this, "id", "wait_layout"));
		product_layout = (LinearLayout) findViewById(ResourceUtil
				.getResourcesIdByName(this, "id", "product_layout"));
		products_list = (ListView) findViewById(ResourceUtil
				.getResourcesIdByName(this, "id", "products_list"));
	}

	/**
	 * Passing false disables the whole list, so a second tap cannot start another purchase.
	 * Nothing in this class turns it back on.
	 */
	private void viewsIsClickable(boolean clickAble) {
		products_list.setEnabled(clickAble);
	}

	@Override
	void initViewData() {
		// Each product becomes a map keyed by the names the adapter binds below. Price and
		// currency code are joined with no separator, so 0.99 and "USD" show as "0.99USD".
		for (ProductBean productBean : proArrayList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("productTitle", productBean.getTile());
			map.put("productPrice", productBean.getPrice() + ""
					+ productBean.getPrice_currency_code());
			data.add(map);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, data,
				ResourceUtil.getResourcesIdByName(this, "layout",
						"valnorix_pay_item"), new String[] { "productTitle",
						"productPrice" }, new int[] {
						ResourceUtil.getResourcesIdByName(this, "id",
								"product_title_textview"),
						ResourceUtil.getResourcesIdByName(this, "id",
								"product_price_textview") });
		products_list.setAdapter(mSimpleAdapter);
		products_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				viewsIsClickable(false);
				// The row position indexes proArrayList directly, because data was filled from
				// that list in the same order.
				ProductBean productBean = proArrayList.get(position);
				sku = productBean.getProductId();
				pay(sku);
			}

		});
	}

	@Override
	void preparePay() {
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
