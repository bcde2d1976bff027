/*
 * Serializable record of a CoachDate: an int id, a date string, int state, hasNum and allNum
 * counts, two price strings and a subject string, each with a getter and setter.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 教练时段
 */
public class CoachDate implements Serializable {

	private int id;
	private String date;
	/**
	 * state is an int with no fixed set of values in this class.
	 */
	private int state;
	/**
	 * hasNum and allNum are independent ints and nothing here keeps hasNum at or below allNum, so
	 * a difference such as allNum 4 minus hasNum 1 giving 3 can come out negative if the two
	 * disagree.
	 */
	private int hasNum;
	private int allNum;
	/**
	 * price and price3 are text and must be parsed before any arithmetic.
	 */
	private String price;
	private String price3;
	private String subject;

	public CoachDate() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getHasNum() {
		return hasNum;
	}

	public void setHasNum(int hasNum) {
		this.hasNum = hasNum;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice3() {
		return price3;
	}

	public void setPrice3(String price3) {
		this.price3 = price3;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
