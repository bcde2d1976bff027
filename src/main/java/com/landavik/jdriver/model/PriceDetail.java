/*
 * Serializable record of four strings (coach, price, time and subject), each read and written
 * through its own getter and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 费用记录
 */
public class PriceDetail implements Serializable {

	/**
	 * coach is plain text, not a Coach object, so it carries none of Coach's fields.
	 */
	private String coach;
	private String price;
	private String time;
	private String subject;

	public PriceDetail() {
	}

	public String getCoach() {
		return coach;
	}

	public void setCoach(String coach) {
		this.coach = coach;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
