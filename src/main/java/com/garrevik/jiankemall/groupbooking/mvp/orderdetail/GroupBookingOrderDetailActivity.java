/*
 * Shows the detail page of one group-buying order: it reads the order id from the launching
 * intent, asks the presenter to load it, and rebuilds a stack of section views from the returned
 * bean in getOrderDetailData. That bean is kept in orderDetail and read by the
 * OrderDetailButtonListener callbacks, which log an analytics event and then open other pages,
 * share the group, or ask the presenter to cancel or delete the order. Results come back through
 * onSuccess, onFailure, onError and noRecord tagged with an integer type code. A successful delete
 * or cancel is posted on EventBus before the page closes, and an incoming SwitchEvent can trigger
 * a reload.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.ShareBean;
import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.SwitchEvent;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.ShareHelper;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailAmountView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailInvoiceView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailOrderInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailTopAddressView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.bottom.OrderDetailBottomButton;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.merchant.OrderDetailMerchantInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;
import com.garrevik.jiankemall.ordersettlement.bean.JKInvoiceShowInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBookingOrderDetailActivity extends JKTitleBarBaseActivity<GroupBookingOrderDetailPresenter>
        implements GroupBookingOrderDetailView, OrderDetailButtonListener
{
    /**
     * Filled by GroupBookingOrderDetailActivity_ViewBinding. It holds the stacked section views
     * that getOrderDetailData clears and refills on every load.
     */
    @BindView(R2.id.lyt_order_detail_container)
    LinearLayout mOrderDetailContainer;
    /**
     * Holds the single bottom button bar. It is cleared on every load as well, so repeated loads
     * never stack a second bar.
     */
    @BindView(R2.id.lyt_order_detail_bottom_container)
    LinearLayout mOrderDetailBottomContainer;
    /**
     * Returned by getErrorView. It is also the anchor view for the share popup shown in
     * onInviteGroup.
     */
    @BindView(R2.id.order_detail_error_view)
    JKErrorView mErrorView;
    /**
     * Tip row that links to the child order. It is visible only when the order has a child order
     * code and no extended products, and clicking it runs onClick.
     */
    @BindView(R2.id.lyt_add_order)
    LinearLayout mAddBuyOrderTipLyt;


    /**
     * Replaced in initView by the intent extra "orderId", which is null if the extra is absent. It
     * is used for loading, cancel, delete, copy, the logistics and refund pages, and analytics.
     */
    private String orderId = "";
    /**
     * Last bean delivered to getOrderDetailData, and null until the first successful load.
     * onGroupDetail, onBuyAgain, onInviteGroup and onInvoiceCheck check it for null before use.
     */
    private GroupBookingOrderDetailBean orderDetail;

    @Override
    protected ViewGroup getRootErrorView()
    {
        return null;
    }

    @Override
    public int getChildrenViewId()
    {
        return R.layout.groupbooking_activity_orderdetail;
    }

    @Override
    protected void initEvent()
    {
        super.initEvent();
        // Pairs with the unregister in onDestroy. Without this registration, onEvent never
        // receives SwitchEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy, so no further SwitchEvent reaches a page that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void noRecord(int type)
    {
        dismissLoadingDialog();
        // Type 2 is the code the model puts on the order-detail load request. An empty result for
        // it shows the no-network error view; every other type only closes the loading dialog.
        switch (type)
        {
            case 2:
                showErrorViewNoNetwork();
                break;
        }
    }

    @Override
    public void onFailure(String desc, int type)
    {
        dismissLoadingDialog();
        // As in noRecord, only a failed detail load (type 2) switches to the no-network error
        // view.
        switch (type)
        {
            case 2:
                showErrorViewNoNetwork();
                break;
        }
    }

    @Override
    public void onError(String errMsg, int type)
    {
        dismissLoadingDialog();
        // Same handling as onFailure: an error on type 2 shows the no-network view, and other
        // types just close the dialog.
        switch (type)
        {
            case 2:
                showErrorViewNoNetwork();
                break;
        }
    }

    @Override
    public void onSuccess(Object obj, int type)
    {
        dismissLoadingDialog();
        // The codes match the model's requests: 2 for load, 3 for delete, 4 for cancel. Type 2
        // does nothing here beyond closing the dialog.
        switch (type)
        {
            case 2:
                break;
            case 3:
                ToastUtils.show("已删除");
                // The 700 ms delay lets the toast appear before finish(). The delete event sets
                // selected = true plus the order id, while the cancel event below sets only text.
                mOrderDetailContainer.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SwitchEvent event = new SwitchEvent();
                        event.selected = true;
                        event.text = orderId;
                        EventBus.getDefault().post(event); //删除订单成功之后，发送事件通知
                        finish();
                    }
                }, 700);
                break;
            case 4:
                ToastUtils.show("已取消");
                // Cancellation posts a SwitchEvent carrying just the order id after the same 700
                // ms delay, then closes the page.
                mOrderDetailContainer.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SwitchEvent event = new SwitchEvent();
                        event.text = orderId;
                        EventBus.getDefault().post(event); //取消订单成功之后，发送事件通知
                        finish();
                    }
                }, 700);
                break;
        }
    }

    @Override
    public void onUpdateUI(Object obj, int type)
    {
        // Type 0 opens the loading dialog and type 1 closes it; any other type is ignored.
        switch (type)
        {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reached through the binding's debounced listener. It reads orderDetail without a null check,
     * which relies on the row becoming visible only after getOrderDetailData has stored the bean.
     * It opens the normal order detail page for childOrderCode, not for this order's own id.
     */
    @OnClick({R2.id.lyt_add_order})
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        if (v.getId() == R.id.lyt_add_order)
        {
            HashMap<String, Object> props = new HashMap<>();
            props.put("orderId", orderDetail.orderCode);
            props.put("productId", orderDetail.product.pCode);
            props.put("productName", orderDetail.product.pName);
            AnalyticsHelper.trackEventAll("click_grouporderdetail_jumpnormalorder", props);

            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderDetail.childOrderCode);
            startModuleActivity("/ordersettlement/OrderDetailsActivity", bundle);
        }
        // Runs for every click, whether or not the id matched the tip row.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected BaseErrorView getErrorView()
    {
        return mErrorView;
    }

    @Override
    protected void noNetworkRefreshPage()
    {
        // Reloading reuses initData, which loads again with the stored orderId.
        initData();
    }

    @Override
    protected void initView()
    {
        super.initView();
        setJKTitleText("订单详情");
        // Must run before initData, because initData passes this id to the presenter.
        orderId = getIntent().getStringExtra("orderId");
        AnalyticsHelper.trackEventAll("brow_grouporderdetail", new HashMap<String, Object>());
    }

    @Override
    protected void initData()
    {
        super.initData();
        // If there is no presenter, nothing is requested and no error view is shown.
        if (mPresenter != null)
        {
            mPresenter.loadOrderDetail(orderId);
        }
    }

    @Override
    public void getOrderDetailData(GroupBookingOrderDetailBean bean)
    {
        // A null bean shows the no-network view and leaves the previous orderDetail and sections
        // untouched.
        if (bean == null)
        {
            showErrorViewNoNetwork();
            return;
        }

        if (bean.isLotteryOrder())
        {
            AnalyticsHelper.trackEventAll("brow_grouporderdetail_lottery", null);
        }
        // Stored before the views are built, because the button callbacks wired to this activity
        // read it later.
        orderDetail = bean;
        if (orderDetail.isRx)
        {
            // Rx orders replace the plain title set in initView with the text from
            // JKRXSettingManager.
            setJKTitleText(JKRXSettingManager.getOrderDetailHeaderText());
        }
        hideErrorView();
        // Both containers are emptied because this method runs again on every reload, for example
        // after a SwitchEvent. Without this, a second full set of sections and a second bottom bar
        // would be appended.
        mOrderDetailContainer.removeAllViews();
        mOrderDetailBottomContainer.removeAllViews();

        // 顶部地址
        OrderDetailTopAddressView topAddressView = new OrderDetailTopAddressView(mContext);
        topAddressView.bindData(bean);
        mOrderDetailContainer.addView(topAddressView);

        // 订单信息
        OrderDetailOrderInfoView orderInfoView = new OrderDetailOrderInfoView(mContext, this);
        orderInfoView.bindData(bean);
        mOrderDetailContainer.addView(orderInfoView);

        // 发票信息
        OrderDetailInvoiceView invoiceView = new OrderDetailInvoiceView(mContext, this);
        invoiceView.bindData(bean);
        mOrderDetailContainer.addView(invoiceView);

        // 商家信息
        OrderDetailMerchantInfoView merchantInfoView = new OrderDetailMerchantInfoView(mContext, this);
        merchantInfoView.bindData(bean);
        mOrderDetailContainer.addView(merchantInfoView);

        // 金额信息
        OrderDetailAmountView amountView = new OrderDetailAmountView(mContext);
        amountView.bindData(bean);
        mOrderDetailContainer.addView(amountView);

        // 底部
        OrderDetailBottomButton bottomButton = new OrderDetailBottomButton(mContext, this);
        // The bar receives only the order type and the Rx flag, with this activity as its
        // OrderDetailButtonListener.
        bottomButton.setOrderType(bean.orderType);
        bottomButton.setRx(bean.isRx);
        mOrderDetailBottomContainer.addView(bottomButton);

        // Example: an empty extendProducts list with childOrderCode "C1" shows the tip. Any
        // extended product, or an empty child code, hides it.
        if (CollectionUtils.isListEmpty(orderDetail.extendProducts)
                && StringUtils.isNotEmpty(orderDetail.childOrderCode))
        {
            mAddBuyOrderTipLyt.setVisibility(View.VISIBLE);
        } else
        {
            mAddBuyOrderTipLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGroupDetail() // 拼团详情
    {
        btnClickTrack("拼团详情");

        if (orderDetail != null)
        {
            Bundle bundle = new Bundle();
            // The collage detail page is keyed by the group's uuid rather than by the order id.
            bundle.putString("GROUPBOOK_KEY_GROUPUUID", orderDetail.groupUuid);
            startModuleActivity("/groupbooking/GroupBookingCollageDetailActivity", bundle);
        }
    }

    @Override
    public void onLogisticsDetail() // 查看物流
    {
        btnClickTrack("查看物流");
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // Reads orderTypeDes from the loaded detail, so this relies on getOrderDetailData having
        // already run.
        bundle.putString("orderStatus", orderDetail.orderTypeDes);
        startModuleActivity("/jiankemall/LogisticsDetailsActivity", bundle);
    }

    @Override
    public void onRefundDetail() // 退款进度
    {
        btnClickTrack("退款进度");
        Bundle bundle = new Bundle();
        // The refund page takes the order id under its own key, "order_code_intent_value".
        bundle.putString("order_code_intent_value", orderId);
        startModuleActivity("/jiankemall/RefundStatusActivity", bundle);
    }

    @Override
    public void onPay() // 付款
    {
        // The converter builds the payment confirmation from the whole loaded bean, and no click
        // event is tracked here.
        GroupBookingOrderConverter.openPayConfirm(orderDetail);
    }

    @Override
    public void onBuyAgain() // 再次购买
    {
        // The check comes before tracking, so no click is logged when the product is missing.
        // onInviteGroup, by contrast, tracks first.
        if (orderDetail == null || orderDetail.product == null)
        {
            return;
        }
        btnClickTrack("再次购买");
        GBProductDetailsHelper.startGBProductDetails(orderDetail.product.pCode, orderDetail.product.pName, orderDetail.product.pPicture, orderDetail.orderProductType);

    }

    @Override
    public void onInviteGroup() // 邀请好友
    {
        btnClickTrack("邀请好友");
        if (orderDetail == null || orderDetail.product == null)
        {
            return;
        }
        // pPrice is treated as hundredths of a yuan. For example, "1990" parses to 1990, and 1990
        // / 100d puts 19.9 into the title.
        int productPrice = NumberParser.parseInt(orderDetail.product.pPrice);
        String title = "快来" + productPrice / 100d + "元拼" + orderDetail.product.pName;
        String content = orderDetail.product.pName;
        String imgUrl = ImageUrlHelper.getLargeUrl(orderDetail.product.pPicture);
        // This link is used only by the Rx branch below. The mini-program branch builds its own
        // page path from groupUuid.
        String shareUrl = DomainHelper.replaceDomain("http://v.mall.example/group/status?orderGroupUuid=") + orderDetail.groupUuid;
        // Rx orders use the generic share popup anchored at the bottom of the error view. All
        // other orders share a WeChat mini-program card whose link path carries groupUuid.
        if (orderDetail.isRx)
        {
            SharePopupWindow img = new SharePopupWindow((Activity) mContext
                    , title
                    , content
                    , shareUrl
                    , imgUrl);
            img.showAtLocation(getErrorView(), Gravity.BOTTOM, 0, 0);
        } else
        {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setImageUrl(imgUrl);
            String shareUri = "pagescollage/pages/collage/collage?groupUuid=" + orderDetail.groupUuid;
            shareBean.setLinkUrl(shareUri);
            // The listener is empty, so nothing happens after the share returns.
            ShareHelper.shareWeixinMiniProgram((Activity) mContext, shareBean, new ThirdShareListener()
            {
                @Override
                public void thirdShare(Bundle bundle)
                {

                }
            });
        }

    }

    @Override
    public void onOrderCodeCopy()
    {
        AnalyticsHelper.trackEventWithParam("click_grouporderdetail_copyorderid", "orderId", orderId);

        // Copies the intent's orderId, not the bean's orderCode.
        CommonUtils2.copyToClipboard(mContext, orderId);
    }

    @Override
    public void onCancel() // 取消订单
    {
        btnClickTrack("取消订单");
        // Cancelling happens only from the right-hand confirm button. The model tags the cancel
        // request with 4, the case onSuccess handles as a cancellation.
        final DialogHelper2 dialog = new DialogHelper2(mContext);
        dialog.showTwoButtonDefaultTitle("是否确定取消订单？", "取消", "确定", true);
        dialog.setRightListener(new DialogHelper2.RightButtonListener()
        {
            @Override
            public void onClick()
            {
                if (mPresenter != null)
                {
                    mPresenter.cancelOrder(orderId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDelete() // 删除订单
    {
        AnalyticsHelper.trackEventWithParam("click_grouporderdetail_deleteorder", "orderId", orderId);

        // Deleting happens only from the confirm button. The model tags the delete request with 3,
        // which onSuccess answers by posting a SwitchEvent with selected = true and closing the
        // page.
        final DialogHelper2 dialog = new DialogHelper2(mContext);
        dialog.showTwoButtonDefaultTitle("是否确定删除订单？", "取消", "确定", true);
        dialog.setRightListener(new DialogHelper2.RightButtonListener()
        {
            @Override
            public void onClick()
            {
                if (mPresenter != null)
                {
                    mPresenter.deleteOrder(orderId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onConsultPhone() // 电话咨询
    {
        AnalyticsHelper.trackEventWithParam("click_grouporderdetail_phoneconsult", "orderId", orderId);

        // ACTION_DIAL only opens the dialer with the remote-config number filled in. It does not
        // place the call itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + RemoteConfig.getProductPhone())));
    }

    @Override
    public void onConsultOnline() // 在线咨询
    {
        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 拼团订单详情");
        AnalyticsHelper.trackEventWithParam("click_grouporderdetail_onlineconsult", "orderId", orderId);
        Bundle bundle = new Bundle();
        bundle.putString("jkchat_page_ref", "订单详情");
        bundle.putString("jk_chat_title", "在线客服");
        // The chat page receives an order summary that the converter builds from the loaded bean,
        // passed as a Serializable extra.
        bundle.putSerializable("key_jkorder_info", GroupBookingOrderConverter.toChatOrderInfo(orderDetail));
        startModuleActivity("/jiankemall/JkChatActivity", bundle);
    }

    @Override
    public void onLotteryDetail() // 抽奖详情
    {
        btnClickTrack("抽奖详情");
        Bundle bundle = new Bundle();
        // Opens the same collage page as onGroupDetail with the lottery flag added. Unlike
        // onGroupDetail, it reads groupUuid without a null check.
        bundle.putString("GROUPBOOK_KEY_GROUPUUID", orderDetail.groupUuid);
        bundle.putBoolean("key_is_group_lottery", true);
        startModuleActivity("/groupbooking/GroupBookingCollageDetailActivity", bundle);
    }

    @Override
    public void onCouponDetail()//查看卡券
    {
        btnClickTrack("查看卡券");
        // The coupon page is opened with no arguments.
        startModuleActivity("/jiankemall/MyCouponActivity", null);
    }

    @Override
    public void onProductDetail(Product mProduct)
    {
        // Logs the tapped product's code, then reuses onBuyAgain. That opens the loaded order's
        // product, not mProduct.
        AnalyticsHelper.trackEventAll("click_grouporderdetail_productdetail", new ParamMap()
                .put("orderId", orderId).put("productId", mProduct.pCode).getParams());

        this.onBuyAgain();
    }

    @Override
    public void onAddBuyProductDetail(Product mProduct)
    {
        // Extended add-on products open the regular product detail page, using the fields of the
        // tapped product.
        ServiceNavigator.openProductDetail(mProduct.pCode, mProduct.pName, mProduct.pPicture);
    }

    @Override
    public void onInvoiceCheck()
    {
        // If there is no loaded order or no invoice information, the tap does nothing.
        if (orderDetail == null || orderDetail.invoiceInfo == null)
        {
            return;
        }
        JKInvoiceShowInfo invoiceInfo = new JKInvoiceShowInfo();
        invoiceInfo.mOrdersCode = orderDetail.orderCode;
        invoiceInfo.mOrdersTime = DateUtils.formatDateTime(orderDetail.createTime);
        invoiceInfo.mInvoiceStatus = orderDetail.orderStatus;
        invoiceInfo.mInvoice = orderDetail.invoiceInfo.consigneeName;
        invoiceInfo.mTaxPayerNumber = orderDetail.invoiceInfo.taxpayerIdentifier;
        invoiceInfo.mInvoiceContent = orderDetail.invoiceInfo.content;
        // totalAmount is turned into a string by concatenation, so its value is passed on as-is.
        invoiceInfo.mOrdersSum = orderDetail.totalAmount + "";

        Bundle bundle = new Bundle();
        bundle.putSerializable("invoiceInfo", invoiceInfo);
        startModuleActivity("/ordersettlement/JKInvoiceInfoActivity", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event)
    {
        // A null or disabled event is ignored. An enabled and checked one reloads the page, but
        // only if an order id was received.
        if (event == null || !event.enabled)
        {
            return;
        }
        if (event.checked)
        {
            if (StringUtils.isNotEmpty(orderId))
            {
                initData();
            }
        }
    }

    /**
     * Shared by most button handlers, which pass the button's Chinese label as the "type"
     * property.
     */
    public void btnClickTrack(String textName)
    {
        AnalyticsHelper.trackEventAll("click_grouporderdetail_operation", new ParamMap()
                .put("orderId", orderId).put("type", textName).getParams());
    }
}
