/*
 * Serializable holder for one coach time entry: an integer id, a time string and the list of
 * CoachDate entries under it. Fields are set through the three-argument constructor or the
 * setters. The no-argument constructor leaves all three at their defaults, so the list stays null
 * until it is set.
 */
package com.landavik.jdriver.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CoachTime implements Serializable {
	
	private int id;
	private String time;
	private ArrayList<CoachDate> coachDateList;
	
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
	public ArrayList<CoachDate> getCoachDateList() {
		return coachDateList;
	}
	public void setCoachDateList(ArrayList<CoachDate> coachDateList) {
		this.coachDateList = coachDateList;
	}
	
	@Override
	public String toString() {
		return "CoachTime [id=" + id + ", time=" + time + ", coachDateList="
				+ coachDateList + "]";
	}
	public CoachTime(int id, String time, ArrayList<CoachDate> coachDateList) {
		super();
		this.id = id;
		this.time = time;
		this.coachDateList = coachDateList;
	}
	public CoachTime() {
		super();
	}
	
	
}
