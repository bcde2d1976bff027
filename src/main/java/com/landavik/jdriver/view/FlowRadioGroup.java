/*
 * Measures and lays out radio-group children in rows, left to right. A row wraps when the next
 * child would overflow the available width, with an 8dp gap between items and between rows.
 * onMeasure finds the widest row and the summed row heights to size the group, and onLayout
 * repeats the same wrapping walk to place each child. GONE children are skipped in both.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 流式布局的选项组：子项从左到右排列，一行放不下时换到下一行。
 */
public class FlowRadioGroup extends RadioGroup {
	/**
	 * Set in pixels from 8dp at construction and used both horizontally and vertically.
	 */
	private int spacing;	//子项之间的间距

	public FlowRadioGroup(Context context) {
		super(context);
		init();
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an UNSPECIFIED width there is no limit, so every child stays on one row.
		boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A row with no items never wraps, so a child wider than the limit still gets a row of
			// its own instead of producing empty rows.
			if (bounded && lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
				//换行
				usedWidth = Math.max(usedWidth, lineWidth);
				totalHeight += lineHeight + spacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			// Spacing is added only before the second and later items, e.g. children 50 and 60
			// wide give a row of 50+8+60=118 px at density 1.
			lineWidth += (lineWidth > 0 ? spacing : 0) + w;
			lineHeight = Math.max(lineHeight, h);
		}
		usedWidth = Math.max(usedWidth, lineWidth);
		totalHeight += lineHeight;
		// EXACTLY keeps the parent's width. Otherwise the width is the widest row plus padding,
		// clamped to the limit under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
		}
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Same wrap test as onMeasure, expressed in absolute x because x already includes the
			// trailing gap. The first child of a row is always placed, even if it overflows.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
