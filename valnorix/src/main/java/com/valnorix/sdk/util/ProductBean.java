/*
 * A plain holder that IapUtils fills from the catalogue JSON. Every field is kept as text,
 * including the price and the price in micros; nothing here parses or checks them, and null stays
 * null.
 */
package com.valnorix.sdk.util;

/**
 * A product of the catalogue: its id, title (tile), description, price, price in micros, currency and gold.
 */
public class ProductBean {
	private String productId;
	private String tile;
	private String description;
	/**
	 * Do3rdSdkMatter passes this text unchanged to the channel's payment as the amount, so its
	 * format is whatever the catalogue holds.
	 */
	private String price;
	private String price_amount_micros;
	private String price_currency_code;
	private String gold;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTile() {
		return tile;
	}

	public void setTile(String tile) {
		this.tile = tile;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice_amount_micros() {
		return price_amount_micros;
	}

	public void setPrice_amount_micros(String price_amount_micros) {
		this.price_amount_micros = price_amount_micros;
	}

	public String getPrice_currency_code() {
		return price_currency_code;
	}

	public void setPrice_currency_code(String price_currency_code) {
		this.price_currency_code = price_currency_code;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
