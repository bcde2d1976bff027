/*
 * Abstract callback whose onComplete receives the response as a raw string.
 */
package com.landavik.jdriver.network;

/**
 * @Description TODO(网络参访回调)
 */
public abstract class NetWorkCallBack<T extends BaseResult> extends NetWorkCallBackFather<T> {
	public abstract void onComplete(String dataStr);
}
