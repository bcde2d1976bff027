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

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public int getProid() {
		return proid;
	}

	public void setProid(int proid) {
		this.proid = proid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

}
