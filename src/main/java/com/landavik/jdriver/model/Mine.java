/*
 * Serializable holder of the seventeen values of a Mine, mostly ints and strings plus one double
 * price. Instances come from the no-argument constructor and are filled by setters. Fields never
 * set keep 0, 0.0 or null, and several fields (sex, startBookTime, endBookTime, bookingState) are
 * written through setters only.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 学员（登录用户）
 */
public class Mine implements Serializable {

	/**
	 * uid is an int and starts at 0, so a fresh instance cannot be told apart by uid from one
	 * whose uid really is 0.
	 */
	private int uid;
	private String name;
	private String telphone;
	private int free;
	private int haha;
	/**
	 * price is a double, so sums of amounts do not come out exact: 0.1 + 0.2 gives
	 * 0.30000000000000004; round before showing or comparing.
	 */
	private double price;
	private int sex;
	private String iconPath;
	private int isLangfang;
	/**
	 * startBookTime and endBookTime are strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String startBookTime;
	private String endBookTime;
	private String subject;
	/**
	 * canDiffrentBook is an int, so any int, not only 0 or 1, may be stored.
	 */
	private int canDiffrentBook;
	private int bookingState;
	/**
	 * authority is a string kept exactly as given.
	 */
	private String authority;
	private int cancelTime;
	/**
	 * schoolId has the same int type as School's id, but nothing here links it to a School object.
	 */
	private int schoolId;

	public Mine() {
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public int getHaha() {
		return haha;
	}

	public void setHaha(int haha) {
		this.haha = haha;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getIsLangfang() {
		return isLangfang;
	}

	public void setIsLangfang(int isLangfang) {
		this.isLangfang = isLangfang;
	}

	public void setStartBookTime(String startBookTime) {
		this.startBookTime = startBookTime;
	}

	public void setEndBookTime(String endBookTime) {
		this.endBookTime = endBookTime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getCanDiffrentBook() {
		return canDiffrentBook;
	}

	public void setCanDiffrentBook(int canDiffrentBook) {
		this.canDiffrentBook = canDiffrentBook;
	}

	public void setBookingState(int bookingState) {
		this.bookingState = bookingState;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public int getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(int cancelTime) {
		this.cancelTime = cancelTime;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

}
