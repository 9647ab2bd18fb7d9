/*
 * Category screen contract that adds nothing to BaseView, whose onSuccess receives the built list.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface DiseaseCategoryView extends BaseView {
}
