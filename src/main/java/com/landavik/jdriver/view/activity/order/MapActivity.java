/*
 * Shows a coach's school on an AMap 2D map. Each activity lifecycle step (create, resume, pause,
 * save, destroy) is forwarded to the MapView, which needs them to draw and free itself. With a
 * coach that has usable coordinates, the camera centres on them at zoom 15 and a marker shows the
 * school name and address in an open info window. Without coordinates only the text line is filled
 * and a toast is shown.
 */
package com.landavik.jdriver.view.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.landavik.jdriver.BaseActivity;
import com.landavik.jdriver.R;
import com.landavik.jdriver.model.Coach;

/**
 * 驾校位置：地图以教练(详情返回后即驾校)的坐标为中心，标记上是驾校名称和地址
 */
public class MapActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;
	private TextView addressTxt;
	private Coach coach;
	private Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initData();
		initView(savedInstanceState);
	}

	private void initData() {
		coach = (Coach) getIntent().getSerializableExtra("coach");
	}

	private void initView(Bundle savedInstanceState) {
		getTitleBar().setTitle("驾校位置");
		addressTxt = (TextView) findViewById(R.id.map_activity_address);
		mapView = (MapView) findViewById(R.id.map_activity_map);
		// 使用地图前必须先调用 onCreate
		mapView.onCreate(savedInstanceState);
		// getMap is only called after mapView.onCreate, which must run first.
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(true);

		if (coach == null) {
			// Without a coach extra the map stays at its default view and the address line keeps
			// its layout text.
			return;
		}
		// A null name or address becomes empty, so neither the text nor the marker shows "null".
		String name = coach.getSchoolName() == null ? "" : coach.getSchoolName();
		String address = coach.getAddress() == null ? "" : coach.getAddress();
		addressTxt.setText(name + "  " + address);
		double lat = coach.getLat();
		double lng = coach.getLng();
		// 详情里没有驾校坐标时(0 或 NaN)地图不移动
		if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
			toast("暂无驾校位置");
			return;
		}
		LatLng latLng = new LatLng(lat, lng);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		// The anchor (0.5, 1.0) puts the bottom centre of the pin on the point.
		marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.position(latLng).title(name).snippet(address)
				.icon(BitmapDescriptorFactory.defaultMarker()));
		marker.showInfoWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map saves its own state into the same bundle that onCreate later hands back to
		// mapView.onCreate.
		if (mapView != null && outState != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
