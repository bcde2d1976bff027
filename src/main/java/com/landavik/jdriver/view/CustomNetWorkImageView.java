/*
 * Extends Volley's NetworkImageView so that each instance, from either constructor, starts with
 * one drawable as both its placeholder and its load-failure image. setDefaultImage swaps both at
 * once.
 */
package com.landavik.jdriver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.landavik.jdriver.R;

/**
 * CustomNetWorkImageView
 *
 * @description 自定义网络图片显示控件
 */
public class CustomNetWorkImageView extends NetworkImageView
{

    public CustomNetWorkImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDefaultImage();
    }

    public CustomNetWorkImageView(Context context)
    {
        super(context);
        initDefaultImage();
    }

    // 设置默认图片
    private void initDefaultImage()
    {
        this.setDefaultImageResId(R.drawable.coach_icon_default);
        this.setErrorImageResId(R.drawable.coach_icon_default);
    }

    public void initAvatarDefaultImage()
    {
    }

    // 设置默认图片
    public void setDefaultImage(int id)
    {
        // The same id fills both slots, so a view shows one picture before loading finishes and
        // after a failed load.
        this.setDefaultImageResId(id);
        this.setErrorImageResId(id);
    }

    public void setSmallImage()
    {

    }

    public void setColorDefault()
    {
    }
}
