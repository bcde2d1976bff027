/*
 * Serializable record of an int id and title, content and iconPath strings, each with a getter and
 * setter, created empty and filled through setters.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 消息/通知
 */
public class Message implements Serializable {

	private int id;
	private String title;
	private String content;
	/**
	 * iconPath is stored as text; this class does no loading or checking of it.
	 */
	private String iconPath;

	public Message() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

}
