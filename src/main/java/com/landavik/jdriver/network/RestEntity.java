/*
 * Holds one request as plain data (type, url and form params) that NetWorkUtils.work reads to send
 * it. The params map is never null: the two-argument constructor and a null map both give an empty
 * one. The given map is stored by reference, not copied.
 */
package com.landavik.jdriver.network;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One request to the server: type 0 = GET of the url, 1 = POST of the params to the url.
 */
public class RestEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int GET = 0;
	public static final int POST = 1;

	private int type;
	private String url;
	private HashMap<String, String> params;

	public RestEntity(int type, String url) {
		this(type, url, new HashMap<String, String>());
	}

	public RestEntity(int type, String url, HashMap<String, String> params) {
		this.type = type;
		this.url = url;
		this.params = params == null ? new HashMap<String, String>() : params;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	@Override
	public String toString() {
		return "RestEntity [type=" + type + ", url=" + url + ", params=" + params + "]";
	}
}
