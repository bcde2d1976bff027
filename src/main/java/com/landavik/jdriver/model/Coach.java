/*
 * Serializable holder of a Coach's values: identifiers, teaching counts, a float star value,
 * contact and school fields, car details, prices kept as strings, map coordinates and several int
 * flags. The class carries no logic of its own. Instances come from the no-argument constructor
 * and are filled field by field through setters, so any field never set keeps its Java default of
 * 0, 0.0 or null.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 教练
 */
public class Coach implements Serializable {

	/**
	 * id is an int while coachId below is a string; they are separate fields and nothing here
	 * keeps them in step.
	 */
	private int id;
	private String coachId;
	private String subject;
	private int teachNum;
	private int teachYear;
	/**
	 * star is a float, so a fractional value such as 4.5 is kept as is, unlike the int star fields
	 * of Order and Review.
	 */
	private float star;
	private String name;
	private String iconpath;
	private String home;
	/**
	 * schoolId and schoolName are stored separately and nothing here ties them to a School object
	 * or checks that they match.
	 */
	private int schoolId;
	private String schoolName;
	private String phone;
	private String address;
	private String chepai;
	/**
	 * per is a double with no unit or range enforced here.
	 */
	private double per;
	/**
	 * cityId is a plain int and isLangfang an int too, so any int, not only 0 or 1, can be stored
	 * in it.
	 */
	private int cityId;
	private int isLangfang;
	private int shengyuNum;
	private String car;
	private String carStyle;
	/**
	 * carPrice, carPJPrice and bookPrice are strings, so callers must parse them before any
	 * arithmetic, and a value that does not parse fails there rather than here.
	 */
	private String carPrice;
	private String carPJPrice;
	/**
	 * lng and lat are stored exactly as given with no range check; an instance never given
	 * coordinates keeps 0.0 for both.
	 */
	private double lng;
	private double lat;
	private String area;
	private String bookPrice;
	private String service;
	/**
	 * distance is text as set by the caller; this class does not compute it from lng and lat.
	 */
	private String distance;
	private int coachNum;
	/**
	 * shoufeitype and baomingfeitype are ints with no set of allowed values defined in this class.
	 */
	private int shoufeitype;
	private int baomingfeitype;

	public Coach() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getTeachNum() {
		return teachNum;
	}

	public void setTeachNum(int teachNum) {
		this.teachNum = teachNum;
	}

	public int getTeachYear() {
		return teachYear;
	}

	public void setTeachYear(int teachYear) {
		this.teachYear = teachYear;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getChepai() {
		return chepai;
	}

	public void setChepai(String chepai) {
		this.chepai = chepai;
	}

	public double getPer() {
		return per;
	}

	public void setPer(double per) {
		this.per = per;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getIsLangfang() {
		return isLangfang;
	}

	public void setIsLangfang(int isLangfang) {
		this.isLangfang = isLangfang;
	}

	public void setShengyuNum(int shengyuNum) {
		this.shengyuNum = shengyuNum;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public void setCarPJPrice(String carPJPrice) {
		this.carPJPrice = carPJPrice;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getCoachNum() {
		return coachNum;
	}

	public void setCoachNum(int coachNum) {
		this.coachNum = coachNum;
	}

	public void setShoufeitype(int shoufeitype) {
		this.shoufeitype = shoufeitype;
	}

	public int getBaomingfeitype() {
		return baomingfeitype;
	}

	public void setBaomingfeitype(int baomingfeitype) {
		this.baomingfeitype = baomingfeitype;
	}

}
