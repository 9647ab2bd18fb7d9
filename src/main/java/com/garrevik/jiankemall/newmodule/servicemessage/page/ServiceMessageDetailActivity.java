/*
 * Screen that lists the stored service messages of one type, taken from the msg_type intent extra.
 * initView reads that type and builds the list adapter, and initData asks the presenter to load
 * the messages. The presenter answers through onSuccess with the list, or through noRecord when
 * there is nothing to show. Only the logistics type gets a row layout and an adapter. A loaded
 * list goes into that adapter, and the no-data state is shown in the bound error view.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类说明：服务中心消息详情
 */
public class ServiceMessageDetailActivity extends JKTitleBarBaseActivity<ServiceMessageDetailPresenter> implements ServiceMessageDetailView {

    @BindView(R.id.rv_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.error_view)
    SMErrorView mErrorView;

    private CommonAdapter2<MessageCenterInfo> mAdapter;
    private String msgType;

    @Override
    protected void initView() {
        super.initView();

        setJKTitleText("消息列表");
        // msgType is read here and then used by initData, so this must run before the load
        // request. An empty type only shows a toast and the screen carries on; the model then
        // reports no record for it.
        msgType = getIntent().getStringExtra("msg_type");
        if (StringUtils.isEmpty(msgType)) {
            ToastUtils.show("消息类型msgType为空");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 物流消息
        if ("cbTransportMesage".equals(msgType)) {
            setJKTitleText("物流消息");
            mAdapter = new CommonAdapter2<MessageCenterInfo>(this, R.layout.item_layout_servicemessage_detail_transport_msg) {
                @Override
                protected void convert(ViewHolder holder, final MessageCenterInfo messageCenterInfo, int position) {
                    holder.setText(R.id.tv_style5_title, messageCenterInfo.getTitle());
                    holder.setText(R.id.tv_style5_content, messageCenterInfo.getSubTitle());
                    // otherContent may be null, so an empty string is shown in its place.
                    holder.setText(R.id.tv_style5_other, messageCenterInfo.otherContent == null ? "" : messageCenterInfo.otherContent);

                    ImageView imageView = holder.getView(R.id.iv_style5_pic);
                    ImageLoader2.getInstance().load(mContext, imageView, ImageUrlHelper.normalizeImageUrl(messageCenterInfo.getIconUrl()));

                    holder.setText(R.id.tv_style5_time, messageCenterInfo.getTime());

                    holder.itemView.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onDoClick(View v) {
                            // The URL action service is looked up by route path on each click, and
                            // the message's action is passed to it with the context. If the route
                            // does not resolve, the click does nothing.
                            UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
                            if (service != null) {
                                service.dealAction(mContext, messageCenterInfo.getAction(), "1", null);
                            }
                        }
                    });
                }
            };
        }
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (mPresenter != null) {
            mPresenter.getMessageList(this, msgType);
        }
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_servicemessage_detail;
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected ViewGroup getRootErrorView() {
        return null;
    }

    @Override
    public void onSuccess(Object obj, int requestCode) {
        // Only the message list request is handled here. obj is the list of MessageCenterInfo that
        // the model passes to onLoadSuccess, cast without a check.
        if (requestCode == ServiceMessageDetailModel.TYPE_GET_MESSAGE_LIST_DATA) {
            if (mAdapter != null) {
                mAdapter.setData((List<MessageCenterInfo>) obj);
            }
        }
    }

    @Override
    public void onUpdateUI(Object obj, int requestCode) {

    }

    @Override
    public void onError(String err, int requestCode) {

    }

    @Override
    public void onFailure(String exception, int requestCode) {

    }

    @Override
    public void noRecord(int requestCode) {
        // Puts the error view into its no-data state: the no-messages text and image, with the
        // refresh button hidden.
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setNoData();
        }
    }
}
