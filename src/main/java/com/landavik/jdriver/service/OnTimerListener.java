/*
 * Callback that receives each timer tick's value as a string.
 */
package com.landavik.jdriver.service;

public interface OnTimerListener {
	void onTimer(String time);
}
