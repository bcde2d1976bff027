/*
 * Serializable record of date, name and text strings plus a boolean msgType, each with a getter
 * and setter, created empty by the no-argument constructor.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class ChatMsgEntity implements Serializable {

	private String date;
	private String name;
	private String text;
	private boolean msgType;

	public ChatMsgEntity() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns false until setMsgType(true) has been called on this instance.
	 */
	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

}
