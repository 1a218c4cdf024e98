/*
 * Holds one news item of a list: the id and type id as ints, and the title, content, top flag and
 * image as text.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity;

/**
 * One news item of a list.
 */
public class NewsTypeListEntity {

	private int newsId;
	private int newsTypeId;
	private String newsTitle;
	private String newsContent;
	/**
	 * LatestNewsAdapter shows the top mark only when this is exactly "1"; any other value, null
	 * included, hides it.
	 */
	private String newsIsDisTop;
	/**
	 * An empty or null value makes LatestNewsAdapter hide the row's picture.
	 */
	private String newsImage;

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setNewsTypeId(int newsTypeId) {
		this.newsTypeId = newsTypeId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsIsDisTop() {
		return newsIsDisTop;
	}

	public void setNewsIsDisTop(String newsIsDisTop) {
		this.newsIsDisTop = newsIsDisTop;
	}

	public String getNewsImage() {
		return newsImage;
	}

	public void setNewsImage(String newsImage) {
		this.newsImage = newsImage;
	}
}
