package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view;

/**
 * 描述:
 * 上级类
 */

public abstract class BaseDetailView<T> {

}
