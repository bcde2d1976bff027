// Replacement for Volley's com.android.volley.toolbox.NetworkImageView (the served Volley 1.0.19
// has the class but not setRoundedImageUrl, which the app calls; this compiled source shadows the
// jar's class). An ImageView that shows the picture at a url, loaded through Volley's ImageLoader:
// the default image while loading (or when the url is empty), the error image when loading fails,
// the bitmap when it arrives, cut to a circle for setRoundedImageUrl. A new url cancels the
// request for the old one. Loading starts at once when the view has a size or wraps its content,
// else when it is laid out.
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView {

	private String url;
	private boolean rounded;
	private ImageLoader imageLoader;
	private ImageLoader.ImageContainer container;
	private int defaultImageId, errorImageId;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		show(url, imageLoader, false);
	}

	/** Like setImageUrl, with the loaded picture cut to a circle. */
	public void setRoundedImageUrl(String url, ImageLoader imageLoader) {
		show(url, imageLoader, true);
	}

	/** Image shown while loading and when there is no url. */
	public void setDefaultImageResId(int resId) {
		defaultImageId = resId;
	}

	/** Image shown when loading fails. */
	public void setErrorImageResId(int resId) {
		errorImageId = resId;
	}

	private void show(String url, ImageLoader imageLoader, boolean rounded) {
		boolean same = container != null && TextUtils.equals(url, this.url)
				&& imageLoader == this.imageLoader && rounded == this.rounded;
		this.url = url;
		this.imageLoader = imageLoader;
		this.rounded = rounded;
		if (same) {
			return; // already loading or showing this picture
		}
		cancel();
		if (hasSize()) {
			load();
		} else {
			requestLayout();
		}
	}

	private boolean hasSize() {
		if (getWidth() > 0 || getHeight() > 0) {
			return true;
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		return lp == null || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
				|| lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	private void cancel() {
		if (container != null) {
			container.cancelRequest();
			container = null;
		}
	}

	private void load() {
		if (TextUtils.isEmpty(url) || imageLoader == null) {
			cancel();
			showResource(defaultImageId);
			return;
		}
		final String wanted = url;
		final boolean round = rounded;
		ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (!TextUtils.equals(wanted, url)) {
					return; // answer for a url this view no longer shows
				}
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null) {
					setImageBitmap(round ? circle(bitmap) : bitmap);
				} else {
					showResource(defaultImageId);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (TextUtils.equals(wanted, url)) {
					// With no error image set this falls back to the default one; Volley's class
					// leaves the current image.
					showResource(errorImageId != 0 ? errorImageId : defaultImageId);
				}
			}
		};
		int maxWidth = getWidth(), maxHeight = getHeight();
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			maxWidth = 0;
		}
		if (lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			maxHeight = 0;
		}
		container = imageLoader.get(wanted, listener, maxWidth, maxHeight);
	}

	/**
	 * An id of 0 keeps the current image; Volley's class clears it instead.
	 */
	private void showResource(int resId) {
		if (resId != 0) {
			setImageResource(resId);
		}
	}

	/** The bitmap's centre square drawn as a circle on a transparent ground. */
	private static Bitmap circle(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int size = Math.min(w, h);
		if (size <= 0) {
			return source;
		}
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix m = new Matrix();
		m.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
		shader.setLocalMatrix(m);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (container == null && imageLoader != null) {
			load();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (container == null && imageLoader != null && hasSize()) {
			load();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A load still running is dropped; it starts again when the view comes back.
		if (container != null && container.getBitmap() == null) {
			// Volley's class cancels and clears the image on any detach; here a loaded bitmap
			// stays.
			cancel();
		}
		super.onDetachedFromWindow();
	}
}
