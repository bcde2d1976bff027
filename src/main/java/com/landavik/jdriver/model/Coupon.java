/*
 * Serializable record of an int id and int style, title and content strings with getters and
 * setters, and an endTime string written through its setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {

	private int id;
	/**
	 * style is an int here, unlike the string style field of Act.
	 */
	private int style;
	private String title;
	private String content;
	/**
	 * endTime is a string; nothing here compares it with the current time.
	 */
	private String endTime;

	public Coupon() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
