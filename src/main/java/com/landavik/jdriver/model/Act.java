/*
 * Serializable data holder of an int id and five strings (title, content, iconPath, style, jiang),
 * each read and written through its own getter and setter after the empty constructor runs.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 活动
 */
public class Act implements Serializable {

	/**
	 * Until a setter runs, id stays 0 and every string field stays null, so callers reading a
	 * fresh instance must handle null text.
	 */
	private int id;
	private String title;
	private String content;
	private String iconPath;
	private String style;
	private String jiang;

	public Act() {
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

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getJiang() {
		return jiang;
	}

	public void setJiang(String jiang) {
		this.jiang = jiang;
	}

}
