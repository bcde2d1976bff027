/*
 * Serializable record of an int id and a photo string, built empty and filled through its setters.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 广告
 */
public class Ad implements Serializable {

	private int id;
	private String photo;

	public Ad() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
