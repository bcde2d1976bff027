package com.landavik.jdriver.network;

import java.io.Serializable;

/**
 * The type bound of the network callbacks (NetWorkCallBack<BaseResult>); the replies themselves
 * reach the callbacks as text and JsonUtils reads them.
 */
public class BaseResult implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable as long as this number is kept.
	 */
	private static final long serialVersionUID = 1L;
}
