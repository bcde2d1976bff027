/*
 * Serializable holder of a School's values: an int id, name, distance, province and city strings,
 * int counts and flags, lng and lat doubles, a maxBook limit and two int bianhao ids. Instances
 * are built empty and filled through setters, and schoolStar, vip, maxBook and bianhaoId2 can be
 * written but not read back through this class.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 驾校
 */
public class School implements Serializable {

	private int id;
	private String name;
	/**
	 * distance is text as set by the caller; it is not computed from lng and lat here.
	 */
	private String distance;
	private int coachNum;
	/**
	 * province and city are names held as strings, unlike City, which stores int ids.
	 */
	private String province;
	private String city;
	/**
	 * schoolStar and vip are ints with no set of allowed values defined here.
	 */
	private int schoolStar;
	private int vip;
	/**
	 * lng and lat are stored as given with no range check; an unset instance keeps 0.0 for both.
	 */
	private double lng;
	private double lat;
	/**
	 * maxBook is an int and nothing here enforces it or bounds it.
	 */
	private int maxBook;
	/**
	 * bianhaoId and bianhaoId2 are two separate ints; neither is derived from the other.
	 */
	private int bianhaoId;
	private int bianhaoId2;

	public School() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setSchoolStar(int schoolStar) {
		this.schoolStar = schoolStar;
	}

	public void setVip(int vip) {
		this.vip = vip;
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

	public void setMaxBook(int maxBook) {
		this.maxBook = maxBook;
	}

	public int getBianhaoId() {
		return bianhaoId;
	}

	public void setBianhaoId(int bianhaoId) {
		this.bianhaoId = bianhaoId;
	}

	public void setBianhaoId2(int bianhaoId2) {
		this.bianhaoId2 = bianhaoId2;
	}

}
