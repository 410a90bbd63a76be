/*
 * Reads the server address once, at construction, and parses the catalogue again on every
 * getProductBeanList call into ProductBean objects in file order. ViewUtil appends each request
 * name straight onto BASE_URL, so the string has to end with the path separator.
 */
package com.valnorix.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's address (string sdk_base_url) and the product catalogue (res/raw/valnorix_products.json).
 */
public class IapUtils {
	public final String BASE_URL;
	private final Context mContext;

	public IapUtils(Context context) {
		mContext = context;
		// A missing sdk_base_url gives id 0, so getString throws and construction fails instead of
		// leaving BASE_URL unset.
		BASE_URL = context.getString(ResourceUtil.getResourcesIdByName(context, "string", "sdk_base_url"));
	}

	public ArrayList<ProductBean> getProductBeanList() {
		ArrayList<ProductBean> productBeanList = new ArrayList<ProductBean>();
		// A missing raw resource gives id 0, and openRawResource then throws
		// Resources.NotFoundException, a RuntimeException that the catch below does not take.
		try (InputStream in = mContext.getResources().openRawResource(
				ResourceUtil.getResourcesIdByName(mContext, "raw", "valnorix_products"))) {
			JSONArray products = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (int i = 0; i < products.length(); i++) {
				// All seven keys are required; numeric values are fine, because getString coerces
				// them to text. A missing key throws JSONException, which ends the loop.
				JSONObject jo = products.getJSONObject(i);
				ProductBean productBean = new ProductBean();
				productBean.setProductId(jo.getString("productId"));
				productBean.setTile(jo.getString("tile"));
				productBean.setDescription(jo.getString("description"));
				productBean.setPrice(jo.getString("price"));
				productBean.setPrice_amount_micros(jo.getString("price_amount_micros"));
				productBean.setPrice_currency_code(jo.getString("price_currency_code"));
				productBean.setGold(jo.getString("gold"));
				productBeanList.add(productBean);
			}
		} catch (IOException | JSONException e) {
			// After a read or parse failure the caller still gets a list: whatever was added
			// before the failure, possibly nothing, with no error.
			e.printStackTrace();
		}
		return productBeanList;
	}
}
