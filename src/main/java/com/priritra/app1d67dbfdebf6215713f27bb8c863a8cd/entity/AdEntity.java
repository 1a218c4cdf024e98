package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity;

import android.graphics.Bitmap;

/**
 * One ad of a banner: its picture, its link and the picture once downloaded.
 */
public class AdEntity {

	private String imageAdd;
	private String linkAdd;
	/**
	 * Stays null until setBitmap is called after the picture has downloaded.
	 */
	private Bitmap bitmap;

	public String getImageAdd() {
		return imageAdd;
	}

	public void setImageAdd(String imageAdd) {
		this.imageAdd = imageAdd;
	}

	public String getLinkAdd() {
		return linkAdd;
	}

	public void setLinkAdd(String linkAdd) {
		this.linkAdd = linkAdd;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
