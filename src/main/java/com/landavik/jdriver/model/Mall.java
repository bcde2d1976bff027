/*
 * Serializable record of an int id, title and content strings and an int price, each with a getter
 * and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 商品
 */
public class Mall implements Serializable {

	private int id;
	private String title;
	private String content;
	/**
	 * price is a whole int, so a fractional amount such as 9.5 cannot be stored and must be
	 * rounded by the caller first.
	 */
	private int price;

	public Mall() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

}
