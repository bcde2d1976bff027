package com.landavik.jdriver.network;

/**
 * @Description TODO(网络参访回调的父类)
 */
public class NetWorkCallBackFather<T> {
}
