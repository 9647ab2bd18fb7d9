/*
 * Drives the group-buying order confirmation screen. init starts the address load and, for orders
 * with prescription drugs, the default patient load. It counts the outstanding loads in
 * pendingCount so the view receives address and patient together once both have returned. Every
 * model outcome, including errors and empty results, is funnelled into onLoadSuccess, with a null
 * result in those cases. There the loading state is ended and the request-type tag selects the
 * view update. Picking an image from the gallery is also handled here: the file path is resolved,
 * the extension is checked, and the upload is started.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.bean.response.OrderDetailResponse;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmBean;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能:团购订单确认Presenter
 */
public class GroupBookingOrderConfirmPresenter extends
        com.garrevik.jiankemall.basemodule.mvp.BasePresenter2<com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.GroupBookingOrderConfirmView, com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.GroupBookingOrderConfirmModel> {

    /**
     * Shared with the view's flow: onLoadSuccess writes the loaded address and patient into it,
     * and onRequestFinished reads them from it.
     */
    private GroupBookingOrderConfirmBean confirmBean;
    /**
     * Raised by loadAddress and loadPatientIfNeeded, lowered only for tags 2 and 6. For example, a
     * prescription order starts 2 loads, so the first reply only moves the count to 1 and the
     * second reaches 0 and updates the view.
     */
    private int pendingCount = 0;

    /**
     * 初始化组件
     */
    public void init(GroupBookingOrderConfirmBean confirmBean) {
        if (confirmBean == null) {
            return;
        }
        this.confirmBean = confirmBean;
        //加载地址
        loadAddress();
        //检测加载默认就诊人
        loadPatientIfNeeded(confirmBean);
    }

    /**
     * An empty result still runs the tag's normal path with null, so counted loads are still
     * counted down.
     */
    @Override
    public void onLoadNoRecord(int requestType) {
        onLoadSuccess(null, requestType);
    }

    @Override
    public void onLoadError(String error, int requestType) {
        // After the base handling, the null success keeps the loading-state update and the pending
        // count consistent on failure.
        super.onLoadError(error, requestType);
        onLoadSuccess(null, requestType);
    }

    @Override
    public void onLoadFailure(String error, int requestType) {
        super.onLoadFailure(error, requestType);
        onLoadSuccess(null, requestType);
    }

    @Override
    public void onLoadSuccess(Object result, int requestType) {
        // With the view detached, nothing runs, including the pendingCount decrement for tags 2
        // and 6.
        if (mView == null) {
            return;
        }
        // Ends the loading state begun with onUpdateUI(null, 0) before each request, whatever the
        // tag.
        mView.onUpdateUI(null, 1);
        switch (requestType) {
            case 2:    // 地址
                OrderReceiveAddress orderReceiveAddress;
                if (result != null) {
                    // The model passes the address body as a raw string, so it is parsed here; a
                    // null result clears any previous address.
                    orderReceiveAddress = (OrderReceiveAddress) JsonUtils.fromJson((String) result, (Type) OrderReceiveAddress.class);
                } else {
                    orderReceiveAddress = null;
                }
                confirmBean.address = orderReceiveAddress;
                onRequestFinished();
                break;
            case 3:     // 提交订单
                // A null result means submission did not succeed, so the view is not asked to pay.
                if (result == null) {
                    break;
                }
                OrderDetailResponse response = (OrderDetailResponse) JsonUtils.fromJson((String) result, (Type) OrderDetailResponse.class);
                if (response != null) {
                    GroupBookingOrderDetailBean bean = GroupBookingOrderConverter.toOrderDetailBean(response);
                    mView.payOnline(bean);
                }
                break;
            case 4:     // 已存在待支付的团购订单
                mView.existPayingOrder((String) result);
                break;
            case 5:     // 初始化就诊人
                // Tag 5 comes from initPatient, which is not counted, so the view is updated
                // directly without touching pendingCount.
                if (result != null) {
                    confirmBean.mMedicineUser = (JKMedicineUser) result;
                    mView.getMedicineUser(confirmBean.mMedicineUser);
                }
                break;
            case 6:     // 就诊人详情
                // A failed lookup keeps whatever patient was already set, but still counts down.
                if (result != null) {
                    confirmBean.mMedicineUser = (JKMedicineUser) result;
                }
                onRequestFinished();
                break;
            case 7:     // 上传处方笺
                JKPhotoUploadResponse uploadResponse = (JKPhotoUploadResponse) result;
                if (uploadResponse != null) {
                    //拿到picUrl，刷新界面
                    mView.uploadPhotoDone(uploadResponse.photoPath, uploadResponse.picUrl);
                }
                break;
        }
    }

    /**
     * 请求结束
     */
    private void onRequestFinished() {
        // The view receives both values only when the last counted load has returned.
        pendingCount--;
        if (pendingCount != 0) {
            return;
        }
        if (mView != null) {
            mView.getAddress(confirmBean.address);
            mView.getMedicineUser(confirmBean.mMedicineUser);
        }
    }

    /**
     * 加载地址
     */
    public void loadAddress() {
        if (mModel != null) {
            if (mView != null) { // 加载中
                mView.onUpdateUI(null, 0);
            }
            mModel.loadDeliveryAddress(mActivity, this);
            pendingCount++;
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder(GroupBookingOrderConfirmBean confirmBean) {
        if (mModel != null) {
            if (mView != null) {
                mView.onUpdateUI(null, 0);
            }
            mModel.submitOrder(mActivity, confirmBean, this);
        }
    }

    /**
     * 上传图片
     */
    public void uploadPhoto(String imagePath) {
        if (mModel != null) {
            //加载进度框
            if (mView != null) {
                mView.onUpdateUI(null, 0);
            }
            //图片上传成功 返回图片的picUrl,构造bean,刷新界面
            mModel.uploadPrescriptionImage(mActivity, imagePath, this);
        }
    }

    /**
     * 含处方药时加载默认就诊人
     */
    public void loadPatientIfNeeded(GroupBookingOrderConfirmBean bean) {
        if (mModel != null) {
            // The bean must be non-null here; only orders flagged with prescription drugs load a
            // patient and add to the count.
            if (bean.mRxExist) {
                mModel.loadDefaultPatient(mActivity, this);
                pendingCount++;
            }
        }
    }

    /**
     * 首次添加选择就诊人初始化
     */
    public void initPatientIfNeeded() {
        // Runs only for prescription orders that still have no patient, and only after init has
        // stored a bean.
        if (mModel != null && confirmBean != null && confirmBean.mMedicineUser == null && confirmBean.mRxExist) {
            mModel.initPatient(mActivity, this);
        }
    }

    public String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, followed by the current time in the default locale and
        // time zone, then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(date);
        timeStamp = timeStamp + ".jpg";
        return timeStamp;
    }

    /**
     * 选择图片回来的
     */
    public void onImageSelected(Context context, Intent data) {
        String uploadPath = "";
        try {
            ContentResolver cr = context.getContentResolver();
            // The path is first read from the content resolver's "_data" column; any exception
            // leaves the path empty.
            Cursor cursor = cr.query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                uploadPath = path;
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadPath = "";
        }
        // file 形式的 Uri 直接取路径
        if (StringUtils.isEmpty(uploadPath) && data.getData() != null
                && "file".equalsIgnoreCase(data.getData().getScheme())) {
            uploadPath = data.getData().getPath();
        }
        //判断本地文件路径是否有效
        boolean isPathExist = true;
        if (StringUtils.isEmpty(uploadPath)) {
            isPathExist = false;
        }
        if (!isPathExist) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
            return;
        }
        try {
            //获取图片后缀
            String fileName = new File(uploadPath).getName();
            // The extension is taken after the last dot and compared case-insensitively. For
            // example, "photo.PNG" gives "PNG" and is accepted, while "photo" has no dot, so
            // lastIndexOf is -1, the whole name "photo" is compared, and it is rejected.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            if ("jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType)
                    || "png".equalsIgnoreCase(fileType)) {
                //发起网络请求上传处方笺
                uploadPhoto(uploadPath);
            } else {
                ToastUtils.show(context, "只支持jpg或png格式图片,请重新选择图片！");
            }
        } catch (Exception e) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
        }
    }
}
