/*
 * Draws a thin horizontal progress bar in three parts: a coloured reached segment, the percentage
 * text, and a grey unreached segment, for a progress clamped to 0–100. setProgress stores the
 * value, updates the accessibility description and requests a redraw. onMeasure sizes the height
 * to fit the taller of bar and text. onDraw lays the three parts out left to right inside the
 * padding.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分、数字“NN%”、未完成部分。进度0到100。
 */
public class NumberProgressBar extends View {
	/**
	 * Progress denominator; the text reads progress out of 100 as a percentage.
	 */
	private static final int MAX = 100;
	private static final int REACHED_COLOR = 0xFFF19228;
	private static final int UNREACHED_COLOR = 0xFFCCCCCC;

	private int progress = 0;
	private Paint reachedPaint;
	private Paint unreachedPaint;
	private Paint textPaint;
	private float barHeight;
	private float textOffset;	//数字两侧的留白

	public NumberProgressBar(Context context) {
		super(context);
		init();
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		barHeight = dp(3);
		textOffset = dp(4);
		reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		reachedPaint.setColor(REACHED_COLOR);
		unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		unreachedPaint.setColor(UNREACHED_COLOR);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(REACHED_COLOR);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		setContentDescription(progress + "%");
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * 设置进度（0到100之间，超出按边界算）
	 */
	public void setProgress(int progress) {
		// Clamps the value, e.g. -5 becomes 0 and 150 becomes 100.
		this.progress = Math.max(0, Math.min(MAX, progress));
		setContentDescription(this.progress + "%");
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the taller of bar and text line, plus 4dp and vertical padding. Width takes
		// whatever the parent offers.
		int wanted = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + dp(4))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		// Bar length leaves out the text and its two margins, so the bar plus text fits inside the
		// right edge. Too-narrow views clamp it to 0.
		float usable = right - left - textWidth - textOffset * 2;
		if (usable < 0) {
			usable = 0;
		}
		float centerY = getHeight() / 2f;
		// Example: 300 px usable at 40% ends the reached segment 120 px past the left padding.
		float reachedEnd = left + usable * progress / MAX;
		if (progress > 0) {
			canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2,
					reachedPaint);
		}
		// At 0% there is no reached segment, so the text starts flush at the left padding with no
		// leading gap.
		float textStart = reachedEnd + (progress > 0 ? textOffset : 0);
		// Because ascent is negative, subtracting half of descent plus ascent centres the glyph
		// box vertically on centerY.
		canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2,
				textPaint);
		// The unreached bar starts after the text and its trailing margin, and is drawn only if
		// some width remains.
		float unreachedStart = textStart + textWidth + textOffset;
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - barHeight / 2, right,
					centerY + barHeight / 2, unreachedPaint);
		}
	}
}
