/*
 * Serializable pair of time and week strings, each with a getter and setter, both null until set.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 预约日期标题
 */
public class TimeTitle implements Serializable {

	private String time;
	private String week;

	public TimeTitle() {
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
