/*
 * Shows a full-screen popup with a dark translucent backdrop and a centred copy of another view's
 * image, enlarged by the given factors but capped at screen size. Tapping the content dismisses
 * it. The constructor sets the window's size, focus and backdrop once. Each zoomIn call builds
 * fresh content, shows it over the source view's root, and runs an animation that grows the image
 * from its original size.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 点击头像放大显示：在半透明的整屏弹窗中央显示放大后的图片，点击任意处关闭。
 */
public class CyZoomInImagePopupWindow extends PopupWindow {
	/**
	 * Animation length in milliseconds, as ScaleAnimation.setDuration expects.
	 */
	private static final int DURATION = 300;
	private Context context;

	public CyZoomInImagePopupWindow(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The 0xCC alpha gives a mostly opaque black backdrop behind the image.
		setBackgroundDrawable(new ColorDrawable(0xCC000000));
	}

	/**
	 * 把view显示的图片放大scaleX、scaleY倍显示（不超过屏幕），从原大小放大过去
	 */
	public void zoomIn(View view, float scaleX, float scaleY) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// An ImageView's drawable is copied. Other views, or an ImageView with no drawable, are
		// instead rendered into a bitmap, but only if they have been laid out.
		Drawable d = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (d != null) {
			// A new drawable from the constant state keeps per-instance state such as bounds
			// separate from the source's drawable. Without a constant state, the same instance is
			// reused.
			Drawable.ConstantState state = d.getConstantState();
			img.setImageDrawable(state != null ? state.newDrawable(context.getResources()) : d);
		} else if (view.getWidth() > 0 && view.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			img.setImageBitmap(bitmap);
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Target size is the source size times the scale, e.g. a 100x80 view with scale 3 gives
		// 300x240, then clipped to the screen below. A view with zero width uses the screen width
		// instead.
		int width = view.getWidth() > 0 ? (int) (view.getWidth() * scaleX) : dm.widthPixels;
		int height = view.getHeight() > 0 ? (int) (view.getHeight() * scaleY) : dm.widthPixels;
		width = Math.min(width, dm.widthPixels);
		height = Math.min(height, dm.heightPixels);

		FrameLayout root = new FrameLayout(context);
		root.addView(img, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		// Anchoring on the root view centres the popup in the whole window, wherever the source
		// view sits.
		showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);

		// The start scale is the inverse of the zoom, so with scale 3 the image begins at one
		// third of its final size (the source's size) and grows about its centre.
		ScaleAnimation animation = new ScaleAnimation(1f / scaleX, 1f, 1f / scaleY, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(DURATION);
		img.startAnimation(animation);
	}
}
