/*
 * Serializable record of an int id, a cityName and a name, built either empty and filled by
 * setters or all at once by the three-argument constructor.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 区县
 */
public class Area implements Serializable {

	private int id;
	private String cityName;
	private String name;

	public Area() {
	}

	/**
	 * Arguments go to the fields in order: id, cityName, name.
	 */
	public Area(int id, String cityName, String name) {
		this.id = id;
		this.cityName = cityName;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
