/*
 * Serializable record of a Version's values: an int id, version, url, detail, update and name
 * strings, an int versionCode and an int imperative, filled through setters after the empty
 * constructor.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 版本
 */
public class Version implements Serializable {

	private int id;
	/**
	 * version is text while versionCode is an int, so comparing versionCode is numeric (10 > 9),
	 * whereas comparing version strings lexically puts "1.10" before "1.9".
	 */
	private String version;
	private String url;
	private String detail;
	private int versionCode;
	/**
	 * update is a string kept as given, not a boolean.
	 */
	private String update;
	private String name;
	/**
	 * imperative is an int, so any int, not only 0 or 1, can be stored.
	 */
	private int imperative;

	public Version() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImperative(int imperative) {
		this.imperative = imperative;
	}

}
