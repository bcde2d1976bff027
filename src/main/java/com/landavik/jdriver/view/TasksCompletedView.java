/*
 * Draws a ring progress indicator: a grey full circle, an orange arc sweeping clockwise from the
 * top for the completed fraction, and the integer percentage in the centre. Both setters update
 * the accessibility description and trigger a redraw. percent() alone turns progress and total
 * into 0–100 for both the text and the arc.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 进度/总进度 画出完成的弧，中间显示百分比。
 */
public class TasksCompletedView extends View {
	private static final int RING_COLOR = 0xFFF19228;
	private static final int BACK_COLOR = 0xFFE5E5E5;

	/**
	 * Denominator for the percentage; it defaults to 100, so progress reads as a percentage
	 * directly.
	 */
	private int mTotalProgress = 100;
	private int mProgress = 0;
	private Paint backPaint;
	private Paint ringPaint;
	private Paint textPaint;
	private float strokeWidth;
	private RectF oval = new RectF();

	public TasksCompletedView(Context context) {
		super(context);
		init();
	}

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(BACK_COLOR);
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(strokeWidth);
		// Copies stroke style and width from the back paint so both rings line up exactly.
		ringPaint = new Paint(backPaint);
		ringPaint.setColor(RING_COLOR);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(RING_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		setContentDescription(percent() + "%");
	}

	/**
	 * 总进度（百分比的分母）
	 */
	public void setmTotalProgress(int totalProgress) {
		mTotalProgress = totalProgress;
		setContentDescription(percent() + "%");
		invalidate();
	}

	/**
	 * 当前进度（小于0按0算，超过总进度按100%显示）
	 */
	public void setProgress(int progress) {
		mProgress = Math.max(0, progress);
		setContentDescription(percent() + "%");
		invalidate();
	}

	/**
	 * Integer percentage, truncated, e.g. progress 7 of total 30 gives 700/30 = 23. A total of
	 * zero or less yields 0 instead of dividing by zero, and progress past the total is capped at
	 * 100.
	 */
	private int percent() {
		if (mTotalProgress <= 0) {
			return 0;
		}
		return Math.min(100, mProgress * 100 / mTotalProgress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius fits the smaller padded dimension, pulled in by half the stroke so the stroke
		// stays inside. For example, a 200 px square with an 8 px stroke gives 96.
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - strokeWidth / 2;
		// Skips drawing when the view is too small to hold the ring.
		if (radius <= 0) {
			return;
		}
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawCircle(cx, cy, radius, backPaint);
		int percent = percent();
		if (percent > 0) {
			// -90 degrees starts the arc at twelve o'clock, and the sweep is that percentage of
			// 360, e.g. 25% sweeps 90 degrees.
			canvas.drawArc(oval, -90, 360f * percent / 100, false, ringPaint);
		}
		canvas.drawText(percent + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2,
				textPaint);
	}
}
