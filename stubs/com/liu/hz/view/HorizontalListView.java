// Stand-in for the com.liu.hz.view horizontal list library (a UI widget no registry serves): a small
// horizontal list. It lays all the adapter's views out left to right in one row (no recycling; meant
// for short lists such as a week of dates), scrolls horizontally by drag and fling, hands a tap on
// an item to the OnItemClickListener with its position, and re-reads the adapter when its data
// changes. setSelectionFromLeft(position, x) scrolls so that the item's left edge is x pixels from
// the list's left edge.
package com.liu.hz.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout is driven by the dataChanged flag, which setAdapter and the adapter's observer both set:
 * the next onMeasure or onLayout rebuilds every child through fillFromAdapter, passing each
 * position its previous view as the convert view only when the view type at that position is
 * unchanged. Children are measured at their fixed width, or unconstrained otherwise, and placed
 * side by side from the left padding. maxScroll is the last child's right edge plus the right
 * padding minus the view width, never below zero, and drags, flings and selections are clamped to
 * that range. A selection asked for while a layout is pending is kept in pendingPosition and
 * applied at the end of onLayout. A touch becomes a drag only after it moves farther than the
 * touch slop. A release faster than the minimum fling speed starts the OverScroller, which
 * computeScroll advances. A release without a drag that reaches the list itself taps the child
 * under the finger.
 */
public class HorizontalListView extends HorizontalAdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};
	private boolean dataChanged;
	/** Item views by position, with the view type each was made for. */
	private final List<View> itemViews = new ArrayList<View>();
	private final List<Integer> itemTypes = new ArrayList<Integer>();

	private int pendingPosition = -1, pendingLeft;

	private final OverScroller scroller;
	private final int touchSlop, minFling, maxFling;
	private VelocityTracker velocity;
	private float downX, lastX;
	private boolean dragging;

	private final View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = indexOfChild(v);
			if (position >= 0 && adapter != null && position < adapter.getCount()) {
				performItemClick(v, position, adapter.getItemId(position));
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
		maxFling = vc.getScaledMaximumFlingVelocity();
		setHorizontalScrollBarEnabled(true);
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter's views are made at the next layout, starting from the left.
		itemViews.clear();
		itemTypes.clear();
		scroller.forceFinished(true);
		scrollTo(0, 0);
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	/** Scrolls so that the item at position has its left edge x pixels from this view's left. */
	public void setSelectionFromLeft(int position, int x) {
		pendingPosition = position;
		pendingLeft = x;
		if (!dataChanged && !isLayoutRequested() && getWidth() > 0) {
			applyPendingSelection();
		} else {
			requestLayout();
		}
	}

	/** Makes the item views from the adapter, reusing each position's old view of the same type. */
	private void fillFromAdapter() {
		dataChanged = false;
		removeAllViewsInLayout();
		List<View> oldViews = new ArrayList<View>(itemViews);
		List<Integer> oldTypes = new ArrayList<Integer>(itemTypes);
		itemViews.clear();
		itemTypes.clear();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			View convert = i < oldViews.size() && oldTypes.get(i) == type ? oldViews.get(i) : null;
			View child = adapter.getView(i, convert, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			if (!child.hasOnClickListeners()) {
				child.setOnClickListener(itemClick);
			}
			addViewInLayout(child, i, lp, true);
			itemViews.add(child);
			itemTypes.add(type);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillFromAdapter();
		}
		int padV = getPaddingTop() + getPaddingBottom();
		int rowWidth = getPaddingLeft() + getPaddingRight();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec = lp.width >= 0
					? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padV, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			rowWidth += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int width = resolveSize(rowWidth, widthMeasureSpec);
		int height = resolveSize(rowHeight + padV, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (dataChanged) {
			fillFromAdapter();
			measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		if (pendingPosition >= 0) {
			applyPendingSelection();
		} else {
			scrollTo(clamp(getScrollX()), 0);
		}
	}

	private void applyPendingSelection() {
		int position = pendingPosition;
		pendingPosition = -1;
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		scroller.forceFinished(true);
		scrollTo(clamp(getChildAt(position).getLeft() - pendingLeft), 0);
	}

	private int maxScroll() {
		int contentRight = getPaddingRight();
		if (getChildCount() > 0) {
			contentRight += getChildAt(getChildCount() - 1).getRight();
		}
		return Math.max(0, contentRight - getWidth());
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxScroll()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch while a fling runs stops it and belongs to the list.
			dragging = !scroller.isFinished();
			scroller.forceFinished(true);
			trackVelocity(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev);
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			recycleVelocity();
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			scroller.forceFinished(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				startDrag(ev.getX());
			}
			if (dragging) {
				int dx = (int) (lastX - ev.getX());
				lastX = ev.getX();
				scrollTo(clamp(getScrollX() + dx), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocity.computeCurrentVelocity(1000, maxFling);
				int vx = (int) velocity.getXVelocity();
				if (Math.abs(vx) > minFling) {
					scroller.fling(getScrollX(), 0, -vx, 0, 0, maxScroll(), 0, 0);
					postInvalidateOnAnimation();
				}
			} else {
				// A tap on the row outside any clickable item.
				tapAt(ev.getX());
			}
			dragging = false;
			recycleVelocity();
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			recycleVelocity();
			return true;
		}
		return true;
	}

	private void startDrag(float x) {
		dragging = true;
		lastX = x;
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private void tapAt(float x) {
		if (adapter == null) {
			return;
		}
		int contentX = (int) x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && contentX >= child.getLeft()
					&& contentX < child.getRight()) {
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(ev);
	}

	private void recycleVelocity() {
		if (velocity != null) {
			velocity.recycle();
			velocity = null;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(clamp(scroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getWidth() + maxScroll();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return getScrollX();
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth();
	}
}
