/*
 * Serializable record of an int id, date and subject strings and six int prices, price through
 * price6, filled through setters after the empty constructor; only id, date, subject, price and
 * price3 have getters.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 价格表
 */
public class PriceTable implements Serializable {

	private int id;
	/**
	 * date is a string and is never parsed here.
	 */
	private String date;
	private String subject;
	/**
	 * price through price6 are six independent ints; nothing here relates one to another or picks
	 * one by date or subject.
	 */
	private int price;
	private int price2;
	private int price3;
	private int price4;
	private int price5;
	private int price6;

	public PriceTable() {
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPrice2(int price2) {
		this.price2 = price2;
	}

	public int getPrice3() {
		return price3;
	}

	public void setPrice3(int price3) {
		this.price3 = price3;
	}

	public void setPrice4(int price4) {
		this.price4 = price4;
	}

	public void setPrice5(int price5) {
		this.price5 = price5;
	}

	public void setPrice6(int price6) {
		this.price6 = price6;
	}

}
