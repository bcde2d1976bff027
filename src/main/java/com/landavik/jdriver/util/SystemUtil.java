/*
 * Saves and reads a small set of per-app settings in the single private SharedPreferences file
 * named by MINE. Each value has its own save/show pair that share one key. Every save opens the
 * file, writes one entry and commits at once. Each show reads that entry back; the int readers
 * return -1 when the key is absent, and showSchoolName returns "". No state is cached here: every
 * call looks the file up again through the stored Context.
 */
package com.landavik.jdriver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemUtil {
	private Context context;
	/**
	 * Every method uses this file name, so changing it makes the show methods find nothing and
	 * return their defaults.
	 */
	private static final String MINE = "mine";
	private static final String UID = "uid";
	private static final String RMEMBER = "remember";
	private static final String First = "first";
	private static final String AD = "ad";
	private static final String BookTime = "booktime";
	/**
	 * Keys are case-sensitive, so this capitalised "Update" key is distinct from a lowercase
	 * "update".
	 */
	private static final String Update = "Update";
	public SystemUtil(Context context) {
		this.context = context;
	}

	public void saveUid(int uid) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(UID, uid);
		// commit() writes to storage before returning and reports success as a boolean, which is
		// ignored here.
		editor.commit();
	}

	public int showUid() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		// The -1 default means no uid has been saved yet, though a saved -1 reads back the same
		// way.
		int uid = sp.getInt(UID, -1);
		return uid;
	}

	public void saveRemember(int remember) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(RMEMBER, remember);
		editor.commit();
	}

	public int showRemember() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int remember = sp.getInt(RMEMBER, -1);
		return remember;
	}

	public void saveFirst(int first) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(First, first);
		editor.commit();
	}	
	/**
	 * The value goes under the "ad" key, and showAd() reads it back.
	 */
	public void saveAD(int ad) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(AD, ad);
		editor.commit();
	}
	public void saveBookTime(int booktime) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(BookTime, booktime);
		editor.commit();
	}
	public void saveUpdate(int update) {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Update, update);
		editor.commit();
	}
	public void saveMax(int max){
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// This literal key must stay equal to the one read in showMax.
		editor.putInt("maxbook", max);
		editor.commit();
	}
	public void saveSchoolName(String name){
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Passing null for name removes the entry, so showSchoolName then returns "".
		editor.putString("school", name);
		editor.commit();
	}
	public int showFirst() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int first = sp.getInt(First, -1);
		return first;
	}
	public int showAd() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int ad = sp.getInt(AD, -1);
		return ad;
	}
	public int showBookTime() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int bookTime = sp.getInt(BookTime, -1);
		return bookTime;
	}
	public int showUpdate() {
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int update = sp.getInt(Update, -1);
		return update;
	}
	public int showMax(){
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		int max = sp.getInt("maxbook", -1);
		return max;
	}
	public String showSchoolName(){
		SharedPreferences sp = context.getSharedPreferences(MINE,
				Context.MODE_PRIVATE);
		// An absent school entry yields "" rather than null.
		String name = sp.getString("school", "");
		return name;
	}
}
