/*
 * Callback that receives a success flag together with the returned data string.
 */
package com.landavik.jdriver.network;

public interface NetWorkStringCallBack {

	void onComplete(boolean isSuccess, String dataStr);

}
