/*
 * Shows one exam subject's study-hour progress and a paged list of coach reviews, where position 0
 * is 科二 and position 1 is 科三. Once the view exists, initView installs the list's load-more handler
 * and initData resets paging and sends two requests: getPlan, whose callback fills the counters
 * and progress bars, and the first page of queryCoachReviewList, whose callback goes through
 * paging or paging2. The first review page sets the total page count and attaches the adapter;
 * later pages append to the same list and refresh it. Fields with suffix 1 or 2 serve position 0,
 * and those with suffix 2 or 3 serve position 1. If mine is null, a login toast is shown and
 * nothing is requested.
 */
package com.landavik.jdriver.view.activity.progress;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landavik.jdriver.R;
import com.landavik.jdriver.model.CoachReview;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.landavik.jdriver.view.NumberProgressBar;
import com.landavik.jdriver.view.TasksCompletedView;

import java.util.ArrayList;

/**
 * Needed because the fragment takes arguments through a constructor; it also keeps them as its
 * arguments, so a fragment the system recreates reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class ProgressFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Argument key for position; the Mine object is stored under "mine".
	 */
	public static final String ARG = "arg";
	private static final int LOAD_DATA_FINISH = 101;

	TasksCompletedView mTasksView1;
	private NumberProgressBar subjectProgress;
	
	TextView pTxt;
	
	private TextView useTxt;
	private TextView hasTxt;
	private TextView useTimeTxt;
	private TextView hasTimeTxt;
	
	private int position;
	private Mine mine;
	
	private CustomListView listView;
	private CoachReviewAdapter coachReviewAdapter;
	/**
	 * coachReviewList2, pageCurrent1 and pageCount1 belong to position 0; coachReviewList3,
	 * pageCurrent2 and pageCount2 belong to position 1.
	 */
	private ArrayList<CoachReview> coachReviewList2;
	private ArrayList<CoachReview> coachReviewList3;
	private int pageCurrent1 = 1;
	private int pageCurrent2 = 1;
	private int pageCount1;
	private int pageCount2;
	
	/**
	 * The system uses this no-argument constructor when it recreates the fragment; position and
	 * mine are then restored from the arguments in onCreate.
	 */
	public ProgressFragment() {

	}

	public ProgressFragment(int position, Mine mine) {
		super();
		this.position = position;
		this.mine = mine;
		Bundle args = new Bundle();
		args.putInt(ARG, position);
		args.putSerializable("mine", mine);
		setArguments(args);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and mine stays null, which leads initData to show
        // the login toast.
        if (getArguments() != null) {
        	position = getArguments().getInt(ARG);
        	mine = (Mine) getArguments().getSerializable("mine");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        View view = inflater.inflate(R.layout.fragment_progress,
            container, false);

        subjectProgress = (NumberProgressBar)view.findViewById(R.id.numberbar1);
        mTasksView1 = (TasksCompletedView)view.findViewById(R.id.tasks_view1);
        pTxt = (TextView) view.findViewById(R.id.progress_ptxt);

        useTxt = (TextView) view.findViewById(R.id.subject_use_txt);
        hasTxt = (TextView) view.findViewById(R.id.subject_has_txt);
        useTimeTxt = (TextView) view.findViewById(R.id.subject_usetime_txt);
        hasTimeTxt = (TextView) view.findViewById(R.id.subject_hastime_txt);

        listView = (CustomListView) view.findViewById(R.id.list);
        
        return view;

    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// initView runs first so the load-more handler is in place before any page arrives; both
    	// methods need the views found in onCreateView.
    	initView();
    	initData();
    }
    
    /*
     * 请求获取学时数据
     */
    private void initData(){
    	// Lists and pages are recreated on each view creation, so a rebuilt view starts empty from
    	// page 1 rather than appending duplicates.
    	pageCurrent1 = pageCurrent2 = 1;
    	coachReviewList2 = new ArrayList<CoachReview>();
    	coachReviewList3 = new ArrayList<CoachReview>();
    	if (mine != null) {
    		switch (position) {
    		case 0:
    			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getPlan(mine.getUid()), progressCallBack2);
    			// The page size of 10 must match the divisor used in paging and paging2, otherwise
    			// the page count and the number of requests would not line up.
    			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(mine.getUid(), 10, pageCurrent1, "科二"), reviewListCallBack);
    			break;
    		case 1:
    			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().getPlan(mine.getUid()), progressCallBack3);
    			new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(mine.getUid(), 10, pageCurrent2, "科三"), reviewListCallBack2);
    			break;
    		}
		} else {
			Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
		}
    }
    
	private void initView() {
		listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The pre-increment moves the counter only for this fragment's position: with
				// pageCount1 = 3 and page 1 loaded, calls request pages 2 and 3, and the next call
				// makes the counter 4, which exceeds 3 and falls through to removing the footer.
				if (position == 0 && ++pageCurrent1 <= pageCount1) {
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(mine.getUid(), 10, pageCurrent1, "科二"), reviewListCallBack);
				} else if (position == 1 && ++pageCurrent2 <= pageCount2) {
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryCoachReviewList(mine.getUid(), 10, pageCurrent2, "科三"), reviewListCallBack2);
				} else {
					// Also reached while the page count is still 0, before the first page's
					// response has set it.
					listView.onLoadMoreCompleteAndRemoveFooter();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private NetWorkCallBack<BaseResult> progressCallBack2 = new NetWorkCallBack<BaseResult>() {
		
		@Override
		public void onComplete(String data) {
			// The parsed list holds the 科二 values at even indices (0 used hours, 2 max hours, 4
			// used minutes, 6 max minutes), the 科三 values at the matching odd indices 1, 3, 5 and
			// 7, and a mode flag at index 8; an empty list leaves the views unchanged.
			ArrayList<Integer> progress = JsonUtils.parsePlan(data);
			if (progress.size() == 0) {
				
			} else {
				float hourProgress = 0;
				float minuteProgress = 0;
				
				useTxt.setText("" + String.valueOf(progress.get(0)));
				
				// Remaining hours are clamped at zero, so 30 used out of a 24-hour maximum shows
				// 0.
				int remainHours = progress.get(2) - progress.get(0);
				if (remainHours < 0) {
					remainHours = 0;
				}
				hasTxt.setText(remainHours + "");
				
				useTimeTxt.setText(progress.get(4) + "分钟");
				hasTimeTxt.setText(progress.get(6) + "分钟");
				
				int useHours = progress.get(0);
				int maxHours = progress.get(2);
				// Ratio in 0..1, scaled to a percent and truncated by the int cast below: 7 of 24
				// gives 0.2917, shown as 29.
				hourProgress = (float)useHours/maxHours;
				
				int useMinutes = progress.get(4);
				int maxMinutes = progress.get(6);
				minuteProgress = (float)useMinutes/maxMinutes;
				
				int keshiMoshi = progress.get(8);
				// Mode 0 drives the linear bar by hours and any other mode drives it by minutes;
				// in both branches the circle and the percentage text use the hour ratio.
				if (keshiMoshi == 0) {
					subjectProgress.setProgress((int) ((hourProgress) * 100));
		            mTasksView1.setmTotalProgress(100);
		            mTasksView1.setProgress((int) (hourProgress * 100));
					
		            pTxt.setText(String.valueOf((int) ((hourProgress) * 100)) + "%");
				} else {
					subjectProgress.setProgress((int) ((minuteProgress) * 100));
		            mTasksView1.setmTotalProgress(100);
		            mTasksView1.setProgress((int) (hourProgress * 100));

		            pTxt.setText(String.valueOf((int) ((hourProgress) * 100)) + "%");
				}
			}
		}
	};
	
	/**
	 * Same as progressCallBack2, but it reads the odd 科三 indices; index 8 is read by both.
	 */
	private NetWorkCallBack<BaseResult> progressCallBack3 = new NetWorkCallBack<BaseResult>() {
		
		@Override
		public void onComplete(String data) {
			ArrayList<Integer> progress = JsonUtils.parsePlan(data);
			if (progress.size() == 0) {
				
			} else {
				float hourProgress = 0;
				float minuteProgress = 0;
				
				useTxt.setText("" + String.valueOf(progress.get(1)));
				
				int remainHours = progress.get(3) - progress.get(1);
				if (remainHours < 0) {
					remainHours = 0;
				}
				hasTxt.setText(remainHours + "");
				
				useTimeTxt.setText(progress.get(5) + "分钟");
				hasTimeTxt.setText(progress.get(7) + "分钟");
				
				int useHours = progress.get(1);
				int maxHours = progress.get(3);
				hourProgress = (float)useHours/maxHours;
				
				int useMinutes = progress.get(5);
				int maxMinutes = progress.get(7);
				minuteProgress = (float)useMinutes/maxMinutes;
				
				int keshiMoshi = progress.get(8);
				if (keshiMoshi == 0) {
					subjectProgress.setProgress((int) ((hourProgress) * 100));
		            mTasksView1.setmTotalProgress(100);
		            mTasksView1.setProgress((int) (hourProgress * 100));
					
		            pTxt.setText(String.valueOf((int) ((hourProgress) * 100)) + "%");
				} else {
					subjectProgress.setProgress((int) ((minuteProgress) * 100));
		            mTasksView1.setmTotalProgress(100);
		            mTasksView1.setProgress((int) (hourProgress * 100));

		            pTxt.setText(String.valueOf((int) ((hourProgress) * 100)) + "%");
				}
			}
		}
	};
	
	/*
	 * 查询教练评论回调
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String data) {
			// One callback serves every page; paging uses pageCurrent1 to tell the first page from
			// later ones.
			paging(data);
		}
	};
	
	/*
	 * 查询教练评论回调
	 */
	private NetWorkCallBack<BaseResult> reviewListCallBack2 = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String data) {
			paging2(data);
		}
	};
	
	/**
	 * For the first page, the page count is the total rounded up to tens: a total of 25 gives 25 /
	 * 10 + 1 = 3, 20 gives 2, and 0 gives 0.
	 */
	private void paging(String data) {
		//判断是不是第一页
		if (pageCurrent1 == 1) {//如果是第一页
			//获取总条数
			int count = JsonUtils.parseCount(data);
			//计算总页数
			if (count % 10 == 0) {
				pageCount1 = count / 10;
			} else {
				pageCount1 = count / 10 + 1;
			}
			ArrayList<CoachReview> tempList = JsonUtils.parseCoachReviewList(data);
			// The adapter created next wraps this same list, so the addAll calls for later pages
			// show up after notifyDataSetChanged.
			coachReviewList2.addAll(tempList);
			initListView();
		} else {//不是第一页
			ArrayList<CoachReview> tempList = JsonUtils.parseCoachReviewList(data);
			coachReviewList2.addAll(tempList);
			coachReviewAdapter.notifyDataSetChanged();
			// The counter never passes the page count when a request is sent, so reaching it means
			// the last page is loaded and further load-more calls are disabled.
			if (pageCurrent1 >= pageCount1) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	private void initListView() {
		// If the fragment is no longer attached when the response arrives, the reviews are
		// collected but no adapter is set.
		if (getActivity() != null) {
			coachReviewAdapter = new CoachReviewAdapter(getActivity(), coachReviewList2);
			listView.setAdapter(coachReviewAdapter);
		}

	}
	
	/**
	 * Same paging logic as paging, applied to position 1 with coachReviewList3, pageCurrent2 and
	 * pageCount2.
	 */
	private void paging2(String data) {
		//判断是不是第一页
		if (pageCurrent2 == 1) {//如果是第一页
			//获取总条数
			int count = JsonUtils.parseCount(data);
			//计算总页数
			if (count % 10 == 0) {
				pageCount2 = count / 10;
			} else {
				pageCount2 = count / 10 + 1;
			}
			ArrayList<CoachReview> tempList = JsonUtils.parseCoachReviewList(data);
			coachReviewList3.addAll(tempList);
			initListView2();
		} else {//不是第一页
			ArrayList<CoachReview> tempList = JsonUtils.parseCoachReviewList(data);
			coachReviewList3.addAll(tempList);
			coachReviewAdapter.notifyDataSetChanged();
			if (pageCurrent2 >= pageCount2) {
				listView.setCanLoadMore(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	private void initListView2() {
		if (getActivity() != null) {
			// Both list builders write the shared coachReviewAdapter field; a fragment only ever
			// calls the one that matches its position.
			coachReviewAdapter = new CoachReviewAdapter(getActivity(), coachReviewList3);
			listView.setAdapter(coachReviewAdapter);
		}

	}
	
}
