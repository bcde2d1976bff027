/*
 * Shows the list of Act entries returned by one request. initData creates the backing list and
 * sends the request before initView builds the adapter over that same list, so the callback fills
 * the list in place and notifies the adapter. The inner adapter binds title, content, theme and
 * reward into each row, labelling the last two.
 */
package com.landavik.jdriver.view.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Act;
import com.landavik.jdriver.network.BaseResult;
import com.landavik.jdriver.network.JsonUtils;
import com.landavik.jdriver.network.NetInterface;
import com.landavik.jdriver.network.NetWorkCallBack;
import com.landavik.jdriver.network.NetWorkUtils;

import java.util.ArrayList;

/**
 * 活动列表：每个活动的名称、内容、主题和奖励；列表一次返回，不分页
 */
public class ActListActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Shared backing list: the adapter holds this same instance, so the callback must change its
	 * contents rather than replace it.
	 */
	private ArrayList<Act> actList;
	private ActAdapter actAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_list);
		initData();
		initView();
	}

	private void initData() {
		actList = new ArrayList<Act>();
		// Sent before initView, while actCallBack uses actAdapter, which initView creates right
		// after.
		NetWorkUtils.getInstance().work(NetInterface.getInstance().queryActList(), actCallBack);
	}

	private void initView() {
		getTitleBar().setTitle("活动");
		listView = (ListView) findViewById(R.id.act_list_list);
		actAdapter = new ActAdapter(this, actList);
		listView.setAdapter(actAdapter);
	}

	private NetWorkCallBack<BaseResult> actCallBack = new NetWorkCallBack<BaseResult>() {

		@Override
		public void onComplete(String json) {
			// 空列表或解析失败时什么也不显示
			actList.clear();
			// Clearing first means a repeated reply replaces the rows rather than appending to
			// them.
			actList.addAll(JsonUtils.parseActList(json));
			// Needed because the adapter reads the shared list directly and won't redraw
			// otherwise.
			actAdapter.notifyDataSetChanged();
		}
	};

	/*
	 * 活动适配器
	 */
	class ActAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Act> list;

		public ActAdapter(Context context, ArrayList<Act> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.act_item, parent, false);
				holder = new ViewHolder();
				holder.titleTxt = (TextView) convertView.findViewById(R.id.act_list_item_title);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.act_list_item_content);
				holder.styleTxt = (TextView) convertView.findViewById(R.id.act_list_item_style);
				holder.jiangTxt = (TextView) convertView.findViewById(R.id.act_list_item_jiang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Act act = list.get(position);
			holder.titleTxt.setText(act.getTitle());
			holder.contentTxt.setText(act.getContent());
			// Theme and reward get their labels in code rather than in the layout.
			holder.styleTxt.setText("主题：" + act.getStyle());
			holder.jiangTxt.setText("奖励：" + act.getJiang());
			return convertView;
		}
	}

	/**
	 * Row view cache for ActAdapter, declared on the activity rather than inside the adapter.
	 */
	class ViewHolder {
		TextView titleTxt, contentTxt, styleTxt, jiangTxt;
	}
}
