/*
 * Serializable record of an int state and time and price strings, each with a getter and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 提现记录
 */
public class Tixian implements Serializable {

	private int state;
	private String time;
	/**
	 * price is text and must be parsed before any arithmetic.
	 */
	private String price;

	public Tixian() {
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
