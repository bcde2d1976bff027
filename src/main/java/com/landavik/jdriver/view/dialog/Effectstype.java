/*
 * Each constant builds a fresh Animation on request, and NiftyDialogBuilder.show sets its duration
 * and plays it on the content.
 */
package com.landavik.jdriver.view.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 对话框弹出时的动画效果
 */
public enum Effectstype {

	Fadein {
		@Override
		Animation animation() {
			return new AlphaAnimation(0f, 1f);
		}
	};

	/**
	 * 每次弹出新建一个动画
	 */
	abstract Animation animation();
}
