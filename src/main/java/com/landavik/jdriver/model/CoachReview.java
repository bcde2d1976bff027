/*
 * Serializable record of an int id and coachName, date, pic and remark strings, each with a getter
 * and setter, built empty and filled through setters.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;

/**
 * 教练评语
 */
public class CoachReview implements Serializable {

	private int id;
	private String coachName;
	/**
	 * date is text, stored exactly as set and never parsed here.
	 */
	private String date;
	private String pic;
	private String remark;

	public CoachReview() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
