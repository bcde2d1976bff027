/*
 * Serializable holder of an Order's values: two identifiers, type fields, subject and several time
 * strings, an int state, four double amounts, coach and car details, locations, a week string, an
 * int shichang, a phone and a pay string. The class computes nothing. It is built empty and filled
 * through setters, and startLocation, endLocation, shichang and pay can only be written here, not
 * read back.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

	/**
	 * id is an int and orderId below a string; both are kept and neither is derived from the
	 * other.
	 */
	private int id;
	private String orderId;
	/**
	 * type is a string while orderType is an int; they are separate fields with no link kept
	 * between them.
	 */
	private String type;
	private String subject;
	/**
	 * bookingTime, time and date are three independent strings; no parsing or ordering is done on
	 * them.
	 */
	private String bookingTime;
	private String time;
	private String date;
	private int state;
	/**
	 * price, yuePrice, free and money are doubles held side by side, and any sum or difference of
	 * them is left to callers with the usual double rounding, e.g. 100.1 - 100.0 gives
	 * 0.09999999999999432.
	 */
	private double price;
	private String coachName;
	private int jid;
	private double yuePrice;
	private double free;
	private double money;
	/**
	 * star is an int, so a half-star value cannot be stored here.
	 */
	private int star;
	private int orderType;
	private String car;
	private String startLocation;
	private String endLocation;
	private String week;
	/**
	 * shichang is an int with no unit fixed by this class.
	 */
	private int shichang;
	private String phone;
	/**
	 * pay is a string, separate from the double amounts above.
	 */
	private String pay;

	public Order() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public int getJid() {
		return jid;
	}

	public void setJid(int jid) {
		this.jid = jid;
	}

	public double getYuePrice() {
		return yuePrice;
	}

	public void setYuePrice(double yuePrice) {
		this.yuePrice = yuePrice;
	}

	public double getFree() {
		return free;
	}

	public void setFree(double free) {
		this.free = free;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setShichang(int shichang) {
		this.shichang = shichang;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

}
