/*
 * Bound service that runs a countdown from 600 seconds and reports each remaining value as a
 * string to one OnTimerListener. A client binds, gets the instance through MsgBinder.getService(),
 * sets the listener, then calls startTimer. endTimer and onDestroy drop the pending tick.
 */
package com.landavik.jdriver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class OrderTimeService extends Service{
	
	final int START = 0;
	final int STOP = 1;

	private OnTimerListener onTimerListener;
	boolean flg = true;
	Timer timer;
	TimerTask timerTask;
	int hour;
	int minute;
	int second;
	
	int mTimer = 10 * 60;
	String time;

	// Counts mTimer down once per second while a listener is set
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START:
				// Decrements before notifying, so the first value reported is "599"; the count is
				// never reset.
				mTimer--;
				if(onTimerListener != null){
					onTimerListener.onTimer(mTimer + "");
					sendEmptyMessageDelayed(START, 1000);
				}
				break;
			case STOP:
				// Drops only the queued ticks; mTimer keeps its value, so a later startTimer
				// resumes from there.
				removeMessages(START);
				break;
			}
		}
	};

	public void setOnTimerListener(OnTimerListener onTimerListener) {
		this.onTimerListener = onTimerListener;
	}

	public String getTimer() {
		return time;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return new MsgBinder();
	}
	
	
	public class MsgBinder extends Binder
	{
		public OrderTimeService getService()
		{
			return OrderTimeService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	
	public void startTimer() {
		mHandler.sendEmptyMessage(START);
	}
	
	public void endTimer(){
		mHandler.sendEmptyMessage(STOP);
	}

	@Override
	public void onDestroy() {
		// No more ticks once the service is gone
		mHandler.removeMessages(START);
		super.onDestroy();
	}
	

}
