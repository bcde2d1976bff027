/*
 * Serializable record of two int ids, cityid and proid, and a cityname string, filled through its
 * setters after the no-argument constructor.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {

	private int cityid;
	private int proid;
	private String cityname;

	public City() {
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setProid(int proid) {
		this.proid = proid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

}
