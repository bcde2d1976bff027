/*
 * Shows one coach's reviews for one filter, 10 per page, in a list that loads more pages as the
 * user scrolls. The filter position (0 all, 1 good, 2 middle, 3 bad) picks one of four parallel
 * sets of list, page counter, page total and callback, and it is also sent to queryReviewList as
 * the filter. onViewCreated resets the page counters and calls initData, which requests page 1.
 * That page's callback works out the page total and builds the adapter. Load-more calls
 * loadData(1) on a new thread, which requests the next page or, past the last page, posts a
 * message that removes the list footer.
 */
package com.landavik.jdriver.view.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Review;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.activity.order.adapter.ReviewAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ReviewFragment extends Fragment {
	public static final String ARG = "arg";
	private ArrayList<Review> reviewList; // 评论列表
	private ArrayList<Review> goodreviewList; // 好评论列表
	private ArrayList<Review> centerreviewList; // 中评论列表
	private ArrayList<Review> badreviewList; // 差评论列表
	private CustomListView listView; // 评论列表
	private ReviewAdapter reviewAdapter; // 适配器
	/**
	 * The message that mHandler handles once no page is left to load.
	 */
	private static final int LOAD_DATA_FINISH = 101;
	/**
	 * Page totals per filter, set from the first page's total count; they stay 0 until that reply
	 * arrives.
	 */
	private int pageCount1;
	private int pageCount2;
	private int pageCount3;
	private int pageCount4;
	/**
	 * The last page requested for each filter, starting at 1; loadData increments it before asking
	 * for the next page.
	 */
	private int pageCurrent1 = 1;
	private int pageCurrent2 = 1; 
	private int pageCurrent3 = 1;
	private int pageCurrent4 = 1;
	/**
	 * position selects the filter and coachid the coach; onCreate refreshes both from the
	 * arguments.
	 */
	private int position;
	private int coachid;

	// position=0 全部评价
	// position=1 好评
	// position=2 中评
	// position=3 差评

	public ReviewFragment() {

	}

	/**
	 * Pass the filter this way; the empty constructor leaves position and coachid at 0, which
	 * means all reviews with coachid 0, until onCreate reads back the arguments kept here when the
	 * system recreates the fragment.
	 */
	public ReviewFragment(int position, int coachid) {
		this.position = position;
		this.coachid = coachid;
		Bundle args = new Bundle();
		args.putInt(ARG, position);
		args.putInt("coachid", coachid);
		setArguments(args);

	}

	/**
	 * 初始化 data
	 */
	@SuppressLint("ValidFragment")
	private void initData() {
		// Each call makes fresh lists, so a reload starts empty; an adapter built earlier keeps
		// its old list until page 1 builds a new adapter.
		reviewList = new ArrayList<Review>();
		goodreviewList = new ArrayList<Review>();
		centerreviewList = new ArrayList<Review>();
		badreviewList = new ArrayList<Review>();

		// Only the branch for the current position runs, each with its own page counter and
		// callback, so replies land in the matching list.
		switch (position) {
		case 0:
			// 全部评价
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryReviewList(coachid, 10,
							pageCurrent1, position),
					reviewListCallBack);
			break;
		case 1:
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryReviewList(coachid, 10,
							pageCurrent2, position),
					reviewListCallBack2);
			break;
		case 2:
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryReviewList(coachid, 10,
							pageCurrent3, position),
					reviewListCallBack3);
			break;
		case 3:
			NetWorkUtils.getInstance().work(
					NetInterface.getInstance().queryReviewList(coachid, 10,
							pageCurrent4, position),
					reviewListCallBack4);
			break;

		}

	}

	/**
	 * 查看评论回调
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			paging(result);

		}
	};

	/**
	 * 查看评论回调 2
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack2 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			paging2(result);

		}
	};

	/**
	 * 查看评论回调 3
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack3 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			paging3(result);

		}
	};

	/**
	 * 查看评论回调 4
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack4 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String result) {
			paging4(result);

		}
	};

	/**
	 * 分页
	 */
	private void paging(String result) {

		// Page 1 also carries the total count. The page total is rounded up: 25 reviews gives 25 /
		// 10 + 1 = 3 pages, 20 gives exactly 2, and 0 gives 0. The total is stored only while the
		// fragment is attached.
		if (pageCurrent1 == 1) {
			int totalCount = JsonUtils.parseCount(result); // 转换总条数
			if (getActivity() != null) {
				if (totalCount % 10 == 0) {
					pageCount1 = totalCount / 10;
				} else {
					pageCount1 = totalCount / 10 + 1;
				}
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(result); // 转换评论列表
			// initListView builds the adapter over this same list, so later pages only need to
			// append and notify.
			reviewList.addAll(firstList);
			initListView();
		} else {
			ArrayList<Review> otherList = JsonUtils.parseReviewList(result); // 转换评论列表
			reviewList.addAll(otherList);
			reviewAdapter.notifyDataSetChanged();
			// After the last page arrives, load-more is turned off; with 3 pages, the reply for
			// page 3 turns it off.
			if (pageCurrent1 >= pageCount1) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();

		}

	}

	/**
	 * 绘制列表
	 */
	private void initListView() {
		// No adapter is made for an empty first page or for a detached fragment, so the list then
		// has no adapter.
		if (reviewList == null || reviewList.size() == 0
				|| getActivity() == null)
			return;

		reviewAdapter = new ReviewAdapter(getActivity(), reviewList); // 适配器
		listView.setAdapter(reviewAdapter); // 设置适配器
	}

	/**
	 * 分页2
	 */
	private void paging2(String result) {

		// Same steps as paging, for the good-review list: page 1 sets pageCount2 by rounding the
		// total up to tens and builds the adapter, and later pages append.
		if (pageCurrent2 == 1) {
			int totalCount = JsonUtils.parseCount(result); // 转换总条数
			if (getActivity() != null) {
				if (totalCount % 10 == 0) {
					pageCount2 = totalCount / 10;
				} else {
					pageCount2 = totalCount / 10 + 1;
				}
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(result); // 转换评论列表
			goodreviewList.addAll(firstList);
			initListView2();
		} else {
			ArrayList<Review> otherList = JsonUtils.parseReviewList(result); // 转换评论列表
			goodreviewList.addAll(otherList);
			reviewAdapter.notifyDataSetChanged();

			if (pageCurrent2 >= pageCount2) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();

		}

	}

	/**
	 * 绘制列表2
	 */
	private void initListView2() {
		if (goodreviewList == null || goodreviewList.size() == 0
				|| getActivity() == null)
			return;

		reviewAdapter = new ReviewAdapter(getActivity(), goodreviewList); // 适配器
		listView.setAdapter(reviewAdapter); // 设置适配器
	}

	/**
	 * 分页3
	 */
	private void paging3(String result) {

		// Same steps for the middle-review list and pageCount3.
		if (pageCurrent3 == 1) {
			int totalCount = JsonUtils.parseCount(result); // 转换总条数
			if (getActivity() != null) {
				if (totalCount % 10 == 0) {
					pageCount3 = totalCount / 10;
				} else {
					pageCount3 = totalCount / 10 + 1;
				}
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(result); // 转换评论列表
			centerreviewList.addAll(firstList);
			initListView3();
		} else {
			ArrayList<Review> otherList = JsonUtils.parseReviewList(result); // 转换评论列表
			centerreviewList.addAll(otherList);
			reviewAdapter.notifyDataSetChanged();

			if (pageCurrent3 >= pageCount3) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();

		}

	}

	/**
	 * 绘制列表3
	 */
	private void initListView3() {
		if (centerreviewList == null || centerreviewList.size() == 0
				|| getActivity() == null)
			return;

		reviewAdapter = new ReviewAdapter(getActivity(), centerreviewList); // 适配器
		listView.setAdapter(reviewAdapter); // 设置适配器
	}

	/**
	 * 分页4
	 */
	private void paging4(String result) {

		// Same steps for the bad-review list and pageCount4.
		if (pageCurrent4 == 1) {
			int totalCount = JsonUtils.parseCount(result); // 转换总条数
			if (getActivity() != null) {
				if (totalCount % 10 == 0) {
					pageCount4 = totalCount / 10;
				} else {
					pageCount4 = totalCount / 10 + 1;
				}
			}
			ArrayList<Review> firstList = JsonUtils.parseReviewList(result); // 转换评论列表
			badreviewList.addAll(firstList);
			initListView4();
		} else {
			ArrayList<Review> otherList = JsonUtils.parseReviewList(result); // 转换评论列表
			badreviewList.addAll(otherList);
			reviewAdapter.notifyDataSetChanged();

			if (pageCurrent4 >= pageCount4) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();

		}

	}

	/**
	 * 绘制列表4
	 */
	private void initListView4() {
		if (badreviewList == null || badreviewList.size() == 0
				|| getActivity() == null)
			return;

		reviewAdapter = new ReviewAdapter(getActivity(), badreviewList); // 适配器
		listView.setAdapter(reviewAdapter); // 设置适配器
	}

	/**
	 * 点击列表的 事件
	 */
	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		// Item clicks are received but do nothing.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, the values set by the constructor, or 0, stay in place.
		if (getArguments() != null) {
			position = getArguments().getInt(ARG);
			coachid = getArguments().getInt("coachid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_review, container, false);

		listView = (CustomListView) view.findViewById(R.id.list); // 显示列表
		// Pull-to-refresh is hidden and disabled, so only the load-more footer is used.
		listView.onRefreshComplete(); // 下拉 隐藏
		listView.setCanRefresh(false); // 不允许下拉
		listView.setOnItemClickListener(onItemClick); // 点击事件
		listView
				.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
					public void onLoadMore() {
						// Type 1 means the next page; this listener never uses type 0, the reload
						// from page 1.
						loadData(1);
					}
				});

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first page is requested only once the view exists, because the callbacks write to
		// listView; a recreated view starts again from page 1.
		pageCurrent1 = pageCurrent2 = pageCurrent3 = pageCurrent4 = 1;
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	// 加载数据
	public void loadData(final int type) {
		// The work runs on a new thread; the list is touched only through mHandler, in the
		// out-of-pages case.
		new Thread() {
			@Override
			public void run() {

				switch (type) {

				case 0:
					// A reload resets only pageCurrent1, whichever filter is active, and then
					// repeats the first request.
					pageCurrent1 = 1;
					initData();
					break;
				case 1:
					switch (position) {
					case 0:
						// The counter is incremented first and then compared. With pageCount1 at 3
						// and pageCurrent1 at 3, it becomes 4, no request is made, and the footer
						// is removed through mHandler. The counter keeps the increment in both
						// cases.
						pageCurrent1++;
						if (pageCurrent1 <= pageCount1) {
							NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coachid, 10,
									pageCurrent1, position), reviewListCallBack);
						} else {
							Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(msg);
						}

						break;

					case 1:
						// 好评
						pageCurrent2++;
						// Same check as the all-reviews case, on the good-review counters.
						if (pageCurrent2 <= pageCount2) {
							NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coachid, 10,
									pageCurrent2, position), reviewListCallBack2);
						} else {
							Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(msg);
						}

						break;
					case 2:
						// 中评
						pageCurrent3++;
						if (pageCurrent3 <= pageCount3) {
							NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coachid, 10,
									pageCurrent3, position), reviewListCallBack3);
						} else {
							Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(msg);
						}

						break;
					case 3:
						// 差评
						pageCurrent4++;
						if (pageCurrent4 <= pageCount4) {
							NetWorkUtils.getInstance().work(NetInterface.getInstance().queryReviewList(coachid, 10,
									pageCurrent4, position), reviewListCallBack4);
						} else {
							Message msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
							mHandler.sendMessage(msg);
						}

						break;
					}

					break;

				}

			}
		}.start();
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment, so handleMessage runs there and not on the loadData thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(final android.os.Message msg) {

			switch (msg.what) {
			case LOAD_DATA_FINISH:

				// Ends the load-more state and removes the footer, because no page remains.
				listView.onLoadMoreCompleteAndRemoveFooter();

				break;

			}

		}
	};

}
