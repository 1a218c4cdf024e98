/*
 * Holds one entry of a sell message list as a serializable value: an integer id and type, plus a
 * title and an add time that are both kept as plain strings. It has an empty constructor and one
 * that sets all four fields. Each getter and setter reads or writes its field with no checks, so
 * null strings and any int value pass straight through.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.sell.entity;

import java.io.Serializable;

public class SellMessageListEntity implements Serializable {
	/**
	 * A fixed version number keeps the serialized form readable as long as the four fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private int sMessageId;
	private int sMessageType;
	private String sMessageTitle;
	private String sMessageAddTime;
	public SellMessageListEntity() {
	}
	public SellMessageListEntity(int sMessageId, int sMessageType,
			String sMessageTitle, String sMessageAddTime) {
		super();
		this.sMessageId = sMessageId;
		this.sMessageType = sMessageType;
		this.sMessageTitle = sMessageTitle;
		this.sMessageAddTime = sMessageAddTime;
	}
	public String getsMessageAddTime() {
		return sMessageAddTime;
	}
	public int getsMessageId() {
		return sMessageId;
	}
	public String getsMessageTitle() {
		return sMessageTitle;
	}
	public int getsMessageType() {
		return sMessageType;
	}
	public void setsMessageAddTime(String sMessageAddTime) {
		this.sMessageAddTime = sMessageAddTime;
	}
	public void setsMessageId(int sMessageId) {
		this.sMessageId = sMessageId;
	}
	public void setsMessageTitle(String sMessageTitle) {
		this.sMessageTitle = sMessageTitle;
	}
	public void setsMessageType(int sMessageType) {
		this.sMessageType = sMessageType;
	}
}
