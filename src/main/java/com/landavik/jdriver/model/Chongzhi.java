/*
 * Serializable record of an int id and four strings (channel, time, price and orderId), each with
 * a getter and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 充值记录
 */
public class Chongzhi implements Serializable {

	private int id;
	private String channel;
	private String time;
	/**
	 * price is kept as text, so any arithmetic on it needs the caller to parse it first, and a
	 * value that does not parse fails there, not here.
	 */
	private String price;
	private String orderId;

	public Chongzhi() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
