/*
 * Holds one product of the product list, with every field, price included, kept as text just as it
 * is set.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity;

/**
 * One product of the product list.
 */
public class ProductMDTypeEntity {

	private String productName;
	private String productDesc;
	/**
	 * Text, not a number, so no rounding or formatting happens here.
	 */
	private String productPrice;
	private String productImage;
	/**
	 * A flag kept as text; nothing in this class interprets its value.
	 */
	private String productDisTop;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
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

	public String getProductDisTop() {
		return productDisTop;
	}

	public void setProductDisTop(String productDisTop) {
		this.productDisTop = productDisTop;
	}
}
