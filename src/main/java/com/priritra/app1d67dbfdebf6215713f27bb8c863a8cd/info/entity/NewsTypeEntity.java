/*
 * Holds one news category: its id and display name.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.entity;

/**
 * One news category.
 */
public class NewsTypeEntity {

	private int newsTypeId;
	private String newsTypeName;

	public int getNewsTypeId() {
		return newsTypeId;
	}

	public void setNewsTypeId(int newsTypeId) {
		this.newsTypeId = newsTypeId;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public void setNewsTypeName(String newsTypeName) {
		this.newsTypeName = newsTypeName;
	}
}
