/*
 * Serializable record of an int id and four strings (time, feedbackTime, title and content), built
 * either empty and filled by setters or all at once through the five-argument constructor.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 反馈
 */
public class FeedBack implements Serializable {

	private int id;
	private String time;
	private String feedbackTime;
	private String title;
	private String content;

	public FeedBack() {
	}

	/**
	 * Argument order matters because the last four are all strings, so passing two of them swapped
	 * compiles without error and silently stores each in the other's field.
	 */
	public FeedBack(int id, String time, String feedbackTime, String title, String content) {
		this.id = id;
		this.time = time;
		this.feedbackTime = feedbackTime;
		this.title = title;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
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

}
