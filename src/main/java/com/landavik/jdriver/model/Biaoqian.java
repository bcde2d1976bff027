/*
 * Serializable pair of a title string and an int num, read and written through getters and
 * setters; num starts at 0 and title at null.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 教练标签
 */
public class Biaoqian implements Serializable {

	private String title;
	private int num;

	public Biaoqian() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
