/*
 * Serializable record of an int id, an int star, and time and content strings, each with a getter
 * and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 评价
 */
public class Review implements Serializable {

	private int id;
	/**
	 * star is an int, so a value such as 4.5 cannot be held here, unlike Coach's float star.
	 */
	private int star;
	private String time;
	private String content;

	public Review() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
