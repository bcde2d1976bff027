/*
 * Serializable record of an int id and name, iconPath, content and time strings, with a getter and
 * setter for each, created empty and filled through setters.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 私信
 */
public class CoachChat implements Serializable {

	private int id;
	private String name;
	private String iconPath;
	private String content;
	/**
	 * time is a string, so sorting these records by it compares text, not moments in time.
	 */
	private String time;

	public CoachChat() {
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

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
