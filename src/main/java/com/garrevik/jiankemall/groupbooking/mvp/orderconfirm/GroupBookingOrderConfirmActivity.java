/*
 * Group-booking checkout screen built around one GroupBookingOrderConfirmBean that many callbacks
 * read and fill. initView copies the product from the intent into it, and initData hands it to the
 * presenter. getAddress then adds the sections in order: address, prescription for Rx products,
 * product, invoice, total and expiry tip. Address, invoice and photo choices come back through
 * onActivityResult or an EventBus event and are written into the bean. onCommitOrder checks it and
 * submits it, and payOnline or existPayingOrder handle the outcome.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppStateUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view.GroupBookingOrderConfirmCallback;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view.GroupBookingOrderConfirmInvoiceView;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view.GroupBookingOrderConfirmPrescriptionView;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view.GroupBookingOrderConfirmProductView;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice.OrderConfirmInvoiceActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmAddressView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBookingOrderConfirmActivity extends JKTitleBarBaseActivity<GroupBookingOrderConfirmPresenter> implements GroupBookingOrderConfirmView, GroupBookingOrderConfirmCallback, OrderConfirmAddressView.AddressClickListener{

    @BindView(R2.id.order_confirm_container)
    LinearLayout mOrderConfirmInfoContainer;

    @BindView(R2.id.tv_settle_total)
    TextView mTotalPriceTv;

    @BindView(R2.id.lyt_bottom_tip)
    LinearLayout mBottomTipLyt;

    @BindView(R2.id.tv_expire_tip)
    TextView mExpireTimeTv;

    @BindView(R2.id.lyt_order_confirm_bottom)
    LinearLayout mBottomView;

    private OrderConfirmAddressView addressView;

    /**
     * Created with the activity, so callbacks never see it null; the sections read and write its
     * fields.
     */
    private GroupBookingOrderConfirmBean orderBean = new GroupBookingOrderConfirmBean();
    private GroupBookingOrderConfirmPrescriptionView prescriptionView;
    private GroupBookingOrderConfirmInvoiceView invoiceView;
    /**
     * Set when the camera is launched and read on request code 4. It is kept in the saved state so
     * it survives the activity being recreated.
     */
    private File photoFile = null;

    @Override
    public int getChildrenViewId() {
        return R.layout.groupbooking_activity_order_confirm;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so a returning capture can
        // still be uploaded.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file_path") != null) {
            photoFile = new File(savedInstanceState.getString("photo_file_path"));
        }
        // Needed for onEvent to receive SelectableMedicineUser; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file_path", photoFile.getPath());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        AnalyticsHelper.trackEventAll("brow_groupordersettle", null);
        setJKTitleText("订单确认");
        if (getIntent() != null) {
            // A missing extra leaves product null; mRxExist then keeps its default and no price or
            // expiry is shown.
            orderBean.product = (GroupBookingOrderConfirmProduct)getIntent().getSerializableExtra("groupbooking_product");
            if (orderBean.product != null) {
                // This flag decides whether getAddress adds the prescription section and whether
                // commit runs its check.
                orderBean.mRxExist = orderBean.product.isRx;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter != null) {
            // The bean passed here is the same instance the screen keeps updating, so later
            // changes reach the presenter.
            mPresenter.init(orderBean);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SensorsDataInstrumented
    @OnClick({R2.id.btn_settle_commit})
    public void onClick(View view) {
        int i = view.getId();
        // Only the commit button is routed here; the analytics call below runs for any view passed
        // in.
        if (i == R.id.btn_settle_commit) {
            onCommitOrder();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onFailure(String errorMsg, int requestType) {
        // Request type 2 fails without a toast; every other type shows the message.
        if (requestType == 2) {
            return;
        }
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onSuccess(Object object, int requestType) {

    }

    @Override
    public void onError(String exceMsg, int requestType) {
        // Same filter as onFailure: request type 2 is silent.
        if (requestType == 2) {
            return;
        }
        ToastUtils.show(exceMsg);
    }

    @Override
    public void onUpdateUI(Object showObj, int showType) {
        switch (showType) {
            // Show type 0 shows the loading dialog and 1 dismisses it; any other value does
            // nothing.
            case 0:
                showLoadingDialog();
                break;
            case 1:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void noRecord(int requestType) {

    }

    @Override
    public void onAddressClick(OrderReceiveAddress addressBean) {
        AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "选择地址");
        Bundle b = new Bundle();
        if (addressBean != null) {
            // Passing the current id lets the address list know the active choice; with no
            // address, only "fromOrder" is sent.
            b.putString("addressId", addressBean.addressId);
        }
        b.putBoolean("fromOrder", true);
        // Request code 7 is one of the two codes that onActivityResult treats as an address
        // result.
        startModuleActivityForResult("/jiankemall/start_address_list_activity", b, 7);
    }

    @Override
    public void onInvoiceClick(JKInvoiceInfo invoiceInfo) {
        AnalyticsHelper.trackEventWithParam("click_groupordersettle_invoice", "type", "选择发票");
        Bundle invoiceBundle = new Bundle();
        if (invoiceInfo == null) {
            // A first-time click starts from a blank invoice, so the receiver name below can
            // always be set.
            invoiceInfo = new JKInvoiceInfo();
        }
        // Uses the name of the currently chosen address, or "" if none, for the invoice screen.
        // The result returns on request code 1.
        invoiceInfo.mReceiverName = orderBean.address != null ? orderBean.address.receiveName : "";
        invoiceBundle.putSerializable("invoice_info", invoiceInfo);
        startTargetActivityForResult(OrderConfirmInvoiceActivity.class, invoiceBundle, 1);
    }

    @Override
    public void getAddress(OrderReceiveAddress addressBean) {
        // The bottom bar with total and commit stays hidden until an address arrives.
        mBottomView.setVisibility(View.VISIBLE);
        // Runs before the other sections are added, so on the first call the address view is the
        // container's first child.
        updateAddress(addressBean);

        if (mPresenter != null) {
            mPresenter.initPatientIfNeeded();
        }

        if (orderBean.mRxExist) {
            prescriptionView = new GroupBookingOrderConfirmPrescriptionView(mContext, this);
            mOrderConfirmInfoContainer.addView(prescriptionView);

        }

        //商品
        GroupBookingOrderConfirmProductView productView = new GroupBookingOrderConfirmProductView(mContext);
        productView.bindProduct(orderBean.product);
        // Extra products join the product section only when the list is non-empty.
        if (CollectionUtils.isListNotEmpty(orderBean.product.extendProducts)) {
            productView.bindProducts(orderBean.product.extendProducts);
        }
        mOrderConfirmInfoContainer.addView(productView);

        //发票
        invoiceView = new GroupBookingOrderConfirmInvoiceView(mContext, orderBean, this);
        mOrderConfirmInfoContainer.addView(invoiceView);

        //价格
        if (orderBean.product != null) {
            // 拼团商品发起应付总额
            int total = NumberParser.parseInt(orderBean.product.pPrice) *  orderBean.product.pAmount;
            if (CollectionUtils.isListNotEmpty(orderBean.product.extendProducts)) {
                for (Product p : orderBean.product.extendProducts) {
                    total += NumberParser.parseInt(p.pPrice) *  p.pAmount;
                }
            }
            mTotalPriceTv.setText("￥"+ CommonUtils2.formatCents("" + total));

            //时间
            showExpireTime(orderBean.product.expireTime);
        }

    }

    @Override
    public void getMedicineUser(JKMedicineUser medicineUser) {
        // Stored even when no prescription section exists, so the bean still carries the user at
        // submit.
        orderBean.mMedicineUser = medicineUser;
        if (prescriptionView != null) {
            prescriptionView.bindOrderBean(orderBean);
        }
    }

    @Override
    public void payOnline(final GroupBookingOrderDetailBean payParams) {
        // Clears app state and closes the top activity before handing the order details to the
        // pay-confirm screen.
        AppStateUtils.clearAppState();
        ActivityStackManager.getInstance().finishTopActivity();
        GroupBookingOrderConverter.openPayConfirm(payParams);
    }

    @Override
    public void existPayingOrder(String message) {
        DialogHelper2 dialogHelper2 = new DialogHelper2(mContext);
        // The right button opens the order list with orderType 0 and orderListType 1, then closes
        // the top activity.
        dialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                Bundle b = new Bundle();
                b.putInt("orderType",0);
                b.putInt("orderListType", 1);
                startModuleActivity("/groupbooking/JKOrderListActivity", b);
                ActivityStackManager.getInstance().finishTopActivity();
            }
        });
        dialogHelper2.showTwoButtonSimple(message,"取消", "去支付").show();
    }

    @Override
    public void uploadPhotoDone(String imgPath, String imgId) {
        if (prescriptionView != null) {
            prescriptionView.showPrescriptionImage(imgPath, imgId);
        }
    }

    @Override
    public void onConsultClick() {
        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 拼团订单确认");
        Bundle bundle = new Bundle();
        // Marks the chat as Rx and titles it with the header text from JKRXSettingManager.
        bundle.putString("jk_chat_title", JKRXSettingManager.getEcommerceHeaderInfo());
        bundle.putBoolean("isRx", true);
        startModuleActivity("/jiankemall/JkChatActivity", bundle);
    }

    @Override
    public void onUploadPrescriptionImageClick() {
        final DialogHelper2 dialog = new DialogHelper2(mContext);
        dialog.setTakePhotoListener(new DialogHelper2.TakePhotoListener() {
            @Override
            public void onTakePhoto() {
                // The file and intent are built only after camera permission is granted.
                PermissionUtils.requestCameraPermission(mContext, new PermissionUtils.DefaultPermissionCallback(){
                    @Override
                    public void onGranted() {
                        Intent intent;
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file name comes from the presenter; the camera writes to this file,
                        // and its path is read back on request code 4.
                        photoFile = new File(Environment.getExternalStorageDirectory(), mPresenter.createImageFileName());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(intent, 4);
                    }
                });
            }
        });
        dialog.setSelectPhotoListener(new DialogHelper2.PhotoSelectListener() {
            @Override
            public void onSelectPhoto() {
                try {
                    // Gallery pick limited to images, result on request code 5; a failure to start
                    // it is only printed.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.showPhotoSelectDialog().show();
    }

    @Override
    public void onCommitOrder() {
        // A chosen address is the first requirement; without one, a toast is shown and nothing is
        // sent.
        if (orderBean.address == null) {
            ToastUtils.show("请选择收货地址！");
            return;
        }


        // The prescription check runs only for Rx orders whose section was added; returning false
        // blocks the submit.
        if (orderBean.mRxExist && prescriptionView != null) {
            if (!prescriptionView.checkBeforeCommit()) {
                return;
            }
        }
        if (mPresenter != null) {
            mPresenter.submitOrder(orderBean);
        }
    }


    private void showExpireTime(long expireTime) {
        // Splits a millisecond span into whole hours and leftover whole minutes. For example,
        // 5,400,000 gives hours 1 and minutes (5,400,000 − 3,600,000) / 60,000 = 30, so the text
        // starts "1小时30分". A zero part is left out, and seconds are dropped.
        int hours = (int)(expireTime/(1000 * 60 * 60));
        int minutes = (int)((expireTime - hours * 60 * 60 * 1000)/ (60 * 1000));
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分");
        }
        // The tip text depends on whether the order has extra products.
        if (orderBean.product != null && CollectionUtils.isListNotEmpty(orderBean.product.extendProducts)) {
            //有加购商品
            builder.append("内拼团人数不足，拼团商品将自动退款回原支付账号，但加购商品将正常发货");
        } else {
            builder.append("内拼团人数不足，将自动退款回原支付账户。");
        }

        mExpireTimeTv.setText(builder.toString());
    }

    private void updateAddress(OrderReceiveAddress addressBean) {
        // The view is created and added once; later addresses only refresh it, so the container
        // never gets a second address row.
        if (addressView == null) {
            addressView = new OrderConfirmAddressView(mContext, this);
            addressView.setAddress(addressBean);
            mOrderConfirmInfoContainer.addView(addressView.getRootView());
        } else {
            addressView.setAddress(addressBean);
        }
        // The bean is updated after the view, so onCommitOrder and onInvoiceClick see the latest
        // address.
        orderBean.address = addressBean;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before RESULT_OK: result codes 177 or 178 on request 7 or 8 count as an address
        // pick, whatever else the result holds.
        if ((resultCode == 177 || resultCode == 178) && (requestCode == 7 || requestCode == 8)) {
            Object object = data.getSerializableExtra("intent_extra_address_model");
            convertAddress(object);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 1:
                    try {
                        // The cast is wrapped in try, so a bad extra is printed and leaves the
                        // invoice unchanged.
                        JKInvoiceInfo invoiceInfo = (JKInvoiceInfo)data.getSerializableExtra("invoice_info");
                        orderBean.invoiceInfo = invoiceInfo;
                        invoiceView.setInvoiceInfo(invoiceInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Uploads from photoFile, which the camera branch set or which was restored
                    // from saved state.
                    mPresenter.uploadPhoto(photoFile.getPath());
                    break;
                case 5:
                    if (data != null) {
                        // The presenter handles the picked image; a null data intent is ignored.
                        mPresenter.onImageSelected(mContext, data);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectableMedicineUser medicineUser) {
        if (medicineUser != null && medicineUser.getUser() != null) {
            // Unlike getMedicineUser, this stores the user only when a prescription section
            // exists.
            if (prescriptionView != null) {
                orderBean.mMedicineUser = medicineUser.getUser();
                prescriptionView.bindOrderBean(orderBean);
            }

        }
    }

    private void convertAddress(Object addressBean) {
        OrderReceiveAddress orderReceiveAddress = new OrderReceiveAddress();
        try {
            // If the cast or a getter throws, the rest of the copy is skipped and the fields not
            // yet copied keep their defaults; updateAddress still runs with this object.
            JKAddressBean addr = (JKAddressBean) addressBean;
            orderReceiveAddress.receiveName = addr.getName();
            orderReceiveAddress.addressId = addr.getAddressId();
            orderReceiveAddress.contactPhone = addr.getPhone();
            orderReceiveAddress.provinceName = addr.getProvince();
            orderReceiveAddress.provinceCode = addr.getProvinceId();
            orderReceiveAddress.cityName = addr.getCity();
            orderReceiveAddress.regionName = addr.getArea();
            orderReceiveAddress.isDefaultAddress = addr.isDefault();
            orderReceiveAddress.detailAddress = addr.getDeliveryAddress();
            orderReceiveAddress.customArea = addr.getDetailAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateAddress(orderReceiveAddress);
    }
}
