/*
 * A ListView with a pull-to-refresh header and a "load more" footer, both driven by flags.
 * onTouchEvent turns a downward drag at the top into a growing header, but only while canRefresh
 * is set and a refresh listener exists, moving refreshState through PULL, RELEASE and REFRESHING;
 * the caller ends a refresh with onRefreshComplete. Scroll callbacks and footer taps go through
 * loadMore, which holds loading until onLoadMoreComplete or onLoadMoreCompleteAndRemoveFooter is
 * called. After init, updateFooter attaches or detaches the footer and sets its text from
 * canLoadMore, footerRemoved and loading.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landavik.jdriver.R;

/**
 * 下拉刷新、上拉加载更多的列表
 * The header row is always position 0 (callers subtract 1 from clicked positions); it stays
 * collapsed unless a pull-down refresh is on. The footer "加载更多" asks the OnLoadMoreListener
 * for the next page when the list is scrolled to it or when it is tapped, one load at a time.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final int DONE = 0;			//头部收起
	private static final int PULL = 1;			//下拉中，未到刷新距离
	private static final int RELEASE = 2;		//下拉到刷新距离，松开刷新
	private static final int REFRESHING = 3;	//正在刷新

	private LinearLayout headView;
	private TextView headTxt;
	private LinearLayout footView;
	private TextView footTxt;
	private ProgressBar footProgress;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener outerScrollListener;

	/**
	 * Pull-down starts off and must be enabled with setCanRefresh(true); loading more starts on.
	 */
	private boolean canRefresh = false;
	private boolean canLoadMore = true;
	private boolean loading = false;		//一次加载更多进行中
	private boolean footerRemoved = false;	//已没有更多数据，脚布局不再显示
	private int refreshState = DONE;
	/**
	 * tracking is true while the current drag counts as a pull; startY is the y where it began
	 * counting.
	 */
	private boolean tracking = false;
	private float startY;
	private int refreshHeight;				//松开即刷新的下拉距离

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Serves both as the pull distance that arms a refresh and as the header height while
		// refreshing.
		refreshHeight = dp(60);
		//头部：收起时高度为0
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		headTxt = new TextView(context);
		headTxt.setGravity(Gravity.CENTER);
		headTxt.setText(R.string.views_list_pull);
		// With its only child GONE, the header row has no height yet stays at position 0.
		headTxt.setVisibility(View.GONE);
		headView.addView(headTxt, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
		// Passing false makes the header unselectable, so taps on it fire no item click.
		addHeaderView(headView, null, false);
		setHeaderDividersEnabled(false);

		//脚布局：加载更多
		footView = new LinearLayout(context);
		footView.setGravity(Gravity.CENTER);
		footView.setPadding(0, dp(12), 0, dp(12));
		footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footProgress.setVisibility(View.GONE);
		footView.addView(footProgress);
		footTxt = new TextView(context);
		footTxt.setPadding(dp(8), 0, 0, 0);
		footTxt.setText(R.string.views_list_load_more);
		footView.addView(footTxt);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Also unselectable, so only the OnClickListener above reacts to taps.
		addFooterView(footView, null, false);
		// Registers this on the superclass; the setOnScrollListener override stores outside
		// listeners instead, so they cannot displace this one and still receive every callback.
		super.setOnScrollListener(this);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * A new adapter is a new list: it may load more again and the footer comes back.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Reset before super.setAdapter so that a list ended by onLoadMoreCompleteAndRemoveFooter
		// gets its footer back.
		canLoadMore = true;
		footerRemoved = false;
		loading = false;
		updateFooter();
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
		// A running refresh keeps its header until onRefreshComplete.
		if (!canRefresh && refreshState != REFRESHING) {
			resetHeader();
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onRefreshComplete() {
		resetHeader();
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		updateFooter();
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * 一次加载更多结束
	 */
	public void onLoadMoreComplete() {
		loading = false;
		updateFooter();
	}

	/**
	 * 加载结束且没有更多数据：移除脚布局
	 */
	public void onLoadMoreCompleteAndRemoveFooter() {
		loading = false;
		footerRemoved = true;
		updateFooter();
	}

	private void updateFooter() {
		boolean want = canLoadMore && !footerRemoved;
		// footView is the only footer this class adds, so a count above zero means it is attached.
		boolean has = getFooterViewsCount() > 0;
		if (want && !has) {
			addFooterView(footView, null, false);
		} else if (!want && has) {
			removeFooterView(footView);
		}
		footProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footTxt.setText(loading ? R.string.views_list_loading : R.string.views_list_load_more);
	}

	private void loadMore() {
		// Refuses a second request while one is loading, which stops repeated scroll events from
		// asking for the same page twice.
		if (!canLoadMore || footerRemoved || loading || loadMoreListener == null
				|| getFooterViewsCount() == 0) {
			return;
		}
		// loading is set before the listener runs, so a reentrant call returns early.
		loading = true;
		updateFooter();
		loadMoreListener.onLoadMore();
	}

	/**
	 * 列表中除头部和脚布局外的条目数
	 */
	private int dataCount() {
		// With 10 rows plus header and footer, getCount is 12 and this returns 10.
		return getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时脚布局可见即加载（列表不满一屏时也可由滑动触发）
		if (scrollState == SCROLL_STATE_IDLE && dataCount() > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			// The last position being visible means the footer, when attached, is on screen;
			// dataCount() > 0 keeps an empty list from loading.
			loadMore();
		}
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 滚动到底部、脚布局出现时加载；列表停在顶部（不满一屏）时不自动加载
		if (visibleItemCount > 0 && dataCount() > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && !atTop()) {
			// Example: 12 items with first 5 and 7 visible gives 12 >= 12, so it loads unless the
			// list rests at the top.
			loadMore();
		}
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With refresh off, no listener, or a refresh running, every event goes to ListView
		// unchanged.
		if (!canRefresh || refreshListener == null || refreshState == REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			// A drag counts only if the first row is fully shown when the finger goes down.
			tracking = atTop();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began mid-list starts counting once it reaches the top, measured from
			// that point.
			if (!tracking && atTop()) {
				tracking = true;
				startY = ev.getY();
			}
			if (tracking) {
				// Halved: at density 2, refreshHeight is 120px, so the finger must travel 240px to
				// reach RELEASE.
				int pull = (int) ((ev.getY() - startY) / 2);
				if (pull > 0) {
					refreshState = pull >= refreshHeight ? RELEASE : PULL;
					setHeaderHeight(pull);
					// Returning true consumes the move so the list does not scroll, and
					// setSelection(0) keeps the header in view.
					setSelection(0);
					return true;
				} else if (refreshState != DONE) {
					// Dragging back above the start collapses the header.
					resetHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			// Only a real ACTION_UP fires the refresh.
			if (refreshState == RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshState = REFRESHING;
				// The state is set to REFRESHING first so that setHeaderHeight picks the
				// refreshing text.
				setHeaderHeight(refreshHeight);
				// Cancels before calling onRefresh so the row under the finger is not clicked.
				cancelTouch(ev);
				refreshListener.onRefresh();
				return true;
			} else if (refreshState == PULL) {
				resetHeader();
				cancelTouch(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉结束时让列表取消本次触摸，避免松手处的条目被点击
	 */
	private void cancelTouch(MotionEvent ev) {
		// Works on a copy so the caller's event is left intact; recycle returns the copy to the
		// pool.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * 第一条数据完整显示在顶部（收起的头部高度为0，可能不在可见子项中）
	 */
	private boolean atTop() {
		int first = getFirstVisiblePosition();
		// Example with one header: first visible 0 checks child 1, first visible 1 checks child 0,
		// and anything above 1 means the first row is off screen.
		if (first > getHeaderViewsCount()) {
			return false;
		}
		View firstRow = getChildAt(getHeaderViewsCount() - first);
		// A missing row, as in an empty list, counts as being at the top.
		return firstRow == null || firstRow.getTop() >= getPaddingTop();
	}

	private void setHeaderHeight(int height) {
		// Only hides the text; the layout height is left as it was and is set again on the next
		// show.
		if (height <= 0) {
			headTxt.setVisibility(View.GONE);
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headTxt.getLayoutParams();
		lp.height = height;
		headTxt.setLayoutParams(lp);
		headTxt.setVisibility(View.VISIBLE);
		// The text follows refreshState, so callers update the state before calling this.
		switch (refreshState) {
		case RELEASE:
			headTxt.setText(R.string.views_list_release);
			break;
		case REFRESHING:
			headTxt.setText(R.string.views_list_refreshing);
			break;
		default:
			headTxt.setText(R.string.views_list_pull);
			break;
		}
	}

	private void resetHeader() {
		refreshState = DONE;
		tracking = false;
		setHeaderHeight(0);
		headTxt.setText(R.string.views_list_pull);
	}
}
