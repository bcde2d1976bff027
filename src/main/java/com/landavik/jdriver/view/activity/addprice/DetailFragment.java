/*
 * Shows one of three paged record lists, chosen by position: 0 loads Chongzhi rows, 1 loads
 * PriceDetail rows and 2 loads Tixian rows, ten per page for the Mine held in App. onViewCreated
 * first sends the page-one request in initData, then binds the list view and its load-more
 * listener in initView. Every response returns through the single datailCallBack, which routes by
 * position to paging1, paging2 or paging3. Page one sets the page count and builds the adapter;
 * later pages append to the same list and refresh it. The load-more listener advances the
 * pageCurrent fields, and the callback reads them.
 */
package com.landavik.jdriver.view.activity.addprice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.landavik.jdriver.App;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Chongzhi;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.PriceDetail;
import com.landavik.jdriver.model.Tixian;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;
import com.landavik.jdriver.view.CustomListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

/**
 * The lint check is suppressed because the class keeps a constructor with an argument; that
 * argument is also copied into the arguments Bundle so onCreate can restore it.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {
	
	/**
	 * Tab index: 0, 1 or 2 selects a list; any other value makes every switch here fall to
	 * default, so nothing is loaded or shown.
	 */
	private int position;
	
	private Mine mine;
	/**
	 * Page last requested for each tab, starting at 1; the matching pageCount field holds the
	 * total pages from the first response, and load-more stops once the current page passes it.
	 */
	private int pageCurrent1 = 1;
	private int pageCurrent2 = 1;
	private int pageCurrent3 = 1;
	private int pageCount1;
	private int pageCount2;
	private int pageCount3;
	/**
	 * For tab 0 this is replaced from App under "fangshi" and decides the type code sent with each
	 * Chongzhi query.
	 */
	private String fangshi = "支付宝充值";
	private CustomListView chongzhiListView; //充值记录
	private CustomListView feiyongListView;  //学费记录
	private CustomListView tixianListView;	//提现记录
	private ArrayList<Chongzhi> chongzhiList;
	private ArrayList<PriceDetail> feiyongList;
	private ArrayList<Tixian> tixianList;
	private ChongzhiAdapter chongzhiAdapter;
	private FeiyongAdapter feiyongAdapter;
	private TixianAdapter tixianAdapter;
	
	/**
	 * With this constructor position stays 0, so the fragment behaves as the top-up tab, unless
	 * the system recreates it with the arguments kept by the other constructor.
	 */
	public DetailFragment() {
		
	}
	
	/**
	 * Stores position both in the field and in the arguments Bundle, so the value survives when
	 * the system recreates the fragment through the empty constructor.
	 */
	public DetailFragment(int position) {
		this.position = position;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments take precedence over the field; with none set, the field keeps the constructor
		// value or 0.
		if (getArguments() != null) {
			position = getArguments().getInt("position");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_draw_detail, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first request goes out before initView runs, and the paging methods use the list
		// view fields that initView assigns.
		initData();
		initView();
	}
	
	private void initData() {
		// Without a Mine, no request is sent and the tab stays empty after a login-prompt toast.
		mine = (Mine) App.get("mine");
		// Resetting pages and lists here makes a recreated view start again from page one instead
		// of appending to old rows.
		pageCurrent1 = 1;
		pageCurrent2 = 1;
		pageCurrent3 = 1;
		chongzhiList = new ArrayList<Chongzhi>();
		feiyongList = new ArrayList<PriceDetail>();
		tixianList = new ArrayList<Tixian>();
		switch (position) {
		
			case 0:
				// The type code is chosen by substring: text containing 支付宝 sends "Z", text
				// containing 微信 sends "W", and any other text sends no request at all.
				fangshi = (String) App.get("fangshi");
				if(mine != null){
					if(fangshi.contains("支付宝")) {
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryChongzhi(mine.getUid(),10,pageCurrent1,"Z"), datailCallBack);
					} else if(fangshi.contains("微信")) {
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryChongzhi(mine.getUid(),10,pageCurrent1,"W"), datailCallBack);
					}
				}else{
					Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
				}
				break;
			case 1:
				if(mine != null){
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryFeiyong(mine.getUid(),10,pageCurrent2), datailCallBack);
				}else{
					Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				if(mine != null){
					new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryTixian(mine.getUid(),10,pageCurrent3), datailCallBack);
				}else{
					Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}

	private void initView() {
		switch (position) {
		case 0:
			// All three tabs use the same R.id.list view; the switch only decides which field and
			// page counter it is bound to.
			chongzhiListView = (CustomListView) getView().findViewById(R.id.list);
			chongzhiListView.onRefreshComplete();
			// Pull-to-refresh is turned off; only load-more at the bottom is wired, and it asks
			// for the next page until the last one.
			chongzhiListView.setCanRefresh(false);
			chongzhiListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// The counter is advanced before the check. With pageCount1 = 3, the first two
					// scrolls fetch pages 2 and 3, and the third moves the counter to 4 and only
					// removes the footer.
					pageCurrent1++;
					if (pageCurrent1 <= pageCount1) {
						// Unlike initData, any text without 支付宝 maps to "W" here.
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryChongzhi(mine.getUid(),10,pageCurrent1,fangshi.contains("支付宝") ? "Z" : "W"), datailCallBack);
					} else {
						chongzhiListView.onLoadMoreCompleteAndRemoveFooter();
					}
				}
			});
			break;
		case 1:
			feiyongListView = (CustomListView) getView().findViewById(R.id.list);
			feiyongListView.onRefreshComplete();
			feiyongListView.setCanRefresh(false);
			feiyongListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					pageCurrent2++;
					if (pageCurrent2 <= pageCount2) {
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryFeiyong(mine.getUid(),10,pageCurrent2), datailCallBack);
					} else {
						feiyongListView.onLoadMoreCompleteAndRemoveFooter();
					}
				}
			});
			break;
		case 2:
			tixianListView = (CustomListView) getView().findViewById(R.id.list);
			tixianListView.onRefreshComplete();
			tixianListView.setCanRefresh(false);
			tixianListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					pageCurrent3++;
					if (pageCurrent3 <= pageCount3) {
						new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryTixian(mine.getUid(),10,pageCurrent3), datailCallBack);
					} else {
						tixianListView.onLoadMoreCompleteAndRemoveFooter();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by every request of this fragment and given no page number, so the paging methods
	 * rely on the pageCurrent fields to tell a first page from a later one.
	 */
	private NetWorkCallBack<BaseResult> datailCallBack = new NetWorkCallBack<BaseResult>() {
		
		@Override
		public void onComplete(String json) {
			Log.e("tag", "学员信息是多少呢。。。。。。。。。。。。。。。。。。。。。。。。。。。。。" + json);
			switch (position) {
			case 0:
				paging1(json);
				break;
			case 1:
				paging2(json);
				break;
			case 2:
				paging3(json);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * pageCount1 is total / 10 rounded up, matching the page size of 10 sent in every query. A
	 * total of 25 gives 25 / 10 + 1 = 3, a total of 30 gives exactly 3, and 0 gives 0.
	 */
	private void paging1(String json) {
		if(pageCurrent1==1){
			int total = JsonUtils.parseCount(json);
			if(total % 10 == 0) {
				pageCount1 = total / 10;
			} else {
				pageCount1 = total / 10 + 1;
			}
			ArrayList<Chongzhi> firstList = JsonUtils.parseChongzhiList(json,fangshi);
			chongzhiList.addAll(firstList);
			// The adapter receives chongzhiList itself, so later pages only need addAll plus
			// notifyDataSetChanged.
			initListView1(chongzhiList);
		} else {
			ArrayList<Chongzhi> otherList = JsonUtils.parseChongzhiList(json,fangshi);
			chongzhiList.addAll(otherList);
			chongzhiAdapter.notifyDataSetChanged();
			// Once the last page arrives, the list stops offering load-more; onLoadMoreComplete
			// still ends the loading state of this round.
			if(pageCurrent1 >= pageCount1) {
				chongzhiListView.setCanLoadMore(false);
			}
			chongzhiListView.onLoadMoreComplete();
			
		}
	}
	
	private void initListView1(ArrayList<Chongzhi> chongzhiList) {
		// Skipped when the fragment has no Activity, since the adapter needs it as its Context.
		if(getActivity() != null) {
			chongzhiAdapter = new ChongzhiAdapter(getActivity(),chongzhiList);
			chongzhiListView.setAdapter(chongzhiAdapter);
			// With one page or none there is nothing more to load, so the footer is removed right
			// away.
			if(pageCount1 <= 1) {
				chongzhiListView.onLoadMoreCompleteAndRemoveFooter();
			}
		}
	}
	
	/**
	 * Same scheme as paging1 for PriceDetail rows, with pageCount2 as the rounded-up count of
	 * ten-row pages.
	 */
	private void paging2(String json) {
		if(pageCurrent2==1){
			int total = JsonUtils.parseCount(json);
			if(total % 10 == 0) {
				pageCount2 = total / 10;
			} else {
				pageCount2 = total / 10 + 1;
			}
			ArrayList<PriceDetail> firstList = JsonUtils.parseFeiyongList(json);
			feiyongList.addAll(firstList);
			initListView2(feiyongList);
		} else {
			ArrayList<PriceDetail> otherList = JsonUtils.parseFeiyongList(json);
			feiyongList.addAll(otherList);
			feiyongAdapter.notifyDataSetChanged();
			if(pageCurrent2 >= pageCount2) {
				feiyongListView.setCanLoadMore(false);
			}
			feiyongListView.onLoadMoreComplete();
			
		}
	}
	
	private void initListView2(ArrayList<PriceDetail> feiyongList) {
		if(getActivity() != null) {
			feiyongAdapter = new FeiyongAdapter(getActivity(),feiyongList);
			feiyongListView.setAdapter(feiyongAdapter);
			if(pageCount2 <= 1) {
				feiyongListView.onLoadMoreCompleteAndRemoveFooter();
			}
		}
	}
	
	/**
	 * Same scheme as paging1 for Tixian rows, with pageCount3 as the rounded-up count of ten-row
	 * pages.
	 */
	private void paging3(String json) {
		if(pageCurrent3==1){
			int total = JsonUtils.parseCount(json);
			if(total % 10 == 0) {
				pageCount3 = total / 10;
			} else {
				pageCount3 = total / 10 + 1;
			}
			ArrayList<Tixian> firstList = JsonUtils.parseTixianList(json);
			tixianList.addAll(firstList);
			initListView3(tixianList);
		} else {
			ArrayList<Tixian> otherList = JsonUtils.parseTixianList(json);
			tixianList.addAll(otherList);
			tixianAdapter.notifyDataSetChanged();
			if(pageCurrent3 >= pageCount3) {
				tixianListView.setCanLoadMore(false);
			}
			tixianListView.onLoadMoreComplete();
			
		}
	}
	
	private void initListView3(ArrayList<Tixian> tixianList) {
		if(getActivity() != null) {
			tixianAdapter = new TixianAdapter(getActivity(),tixianList);
			tixianListView.setAdapter(tixianAdapter);
			if(pageCount3 <= 1) {
				tixianListView.onLoadMoreCompleteAndRemoveFooter();
			}
		}
	}
	
	public void haha() {
		Toast.makeText(getActivity(), "3312321321", Toast.LENGTH_LONG).show();
	}
}
