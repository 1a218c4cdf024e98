/*
 * Holds one product of the company list as read by the company tab: its name, price and image
 * value, all kept as text.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity;

/**
 * One product of the company.
 */
public class AccountProductListEntity {

	private String productName;
	/**
	 * Price is kept as text, so nothing here formats or parses it as a number.
	 */
	private String productPrice;
	private String productImage;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
}
