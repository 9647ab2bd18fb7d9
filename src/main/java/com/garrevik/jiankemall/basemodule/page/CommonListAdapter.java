package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

/**
 * RecyclerView 单布局列表适配器：同 CommonAdapter2，从空列表开始，数据用 setData 整体替换。
 */
public abstract class CommonListAdapter<T> extends CommonAdapter2<T> {

    public CommonListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
