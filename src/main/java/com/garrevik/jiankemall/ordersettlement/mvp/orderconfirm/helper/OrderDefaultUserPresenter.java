/*
 * Fills the order bean with the default receiving address, real-name identity and patient before
 * settlement. load sends one combined request whose user type is chosen from the bean's flags.
 * Sections missing from its response, or the whole response if it fails, are fetched by separate
 * requests. pendingCount counts outstanding requests the same way as in OrderConfirmPresenter.
 * When it returns to zero with the screen still alive, onConfirmReady receives the filled bean.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDefaultFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmModel;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKGlobalUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;

import java.util.List;

/**
 * 默认用户信息Presenter
 */
public class OrderDefaultUserPresenter {

    private Context context;
    private JKOrderConfirmBean confirmBean;
    private OrderConfirmModel dataSource;
    private DefaultUserCallback listener;

    /**
     * Raised by each request method after calling the model, and lowered by notifyFinished for
     * every response whatever its outcome.
     */
    private int pendingCount = 0;

    public interface DefaultUserCallback {
        void onConfirmReady(JKOrderConfirmBean bean);
    }

    public OrderDefaultUserPresenter(Context context, JKOrderConfirmBean confirmBean, OrderConfirmModel dataSource, DefaultUserCallback callback) {
        this.context = context;
        this.confirmBean = confirmBean;
        this.dataSource = dataSource;
        this.listener = callback;
    }

    public void load() {
        if (dataSource != null) {
            dataSource.loadDefaultOrderInfo(context, resolveUserType(), loadCallback);
            pendingCount++;
        }
    }

    private void requestAddress() {
        if (dataSource != null) {
            dataSource.loadDefaultAddress(context, loadCallback);
            pendingCount++;
        }
    }

    /**
     * Sent only for orders with Rx products; requestGlobalUser below likewise needs mGlobalExist.
     */
    private void requestMedicineUser() {
        if (dataSource != null && confirmBean != null && confirmBean.mRxExist) {
            dataSource.loadDefaultPatient(context, loadCallback);
            pendingCount++;
        }
    }

    private void requestGlobalUser() {
        if (dataSource != null && confirmBean != null && confirmBean.mGlobalExist) {
            dataSource.loadRealNameIdentities(context, loadCallback);
            pendingCount++;
        }
    }

    /**
     * global takes precedence, so an order with both flags set is sent as global. rx is used only
     * with Rx products and no global ones, and normal otherwise or when there is no bean.
     */
    private String resolveUserType() {
        if (confirmBean != null) {
            if (confirmBean.mGlobalExist) {
                return "global";
            }
            if (confirmBean.mRxExist) {
                return "rx";
            }
        }
        return "normal";
    }

    /**
     * Decrements before the checks, so a response that arrives after the Activity starts finishing
     * is still counted. onConfirmReady is sent only by the response that brings the count to zero
     * while the context is live.
     */
    private void notifyFinished() {
        pendingCount--;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (pendingCount != 0) {
            return;
        }
        if (listener != null) {
            listener.onConfirmReady(confirmBean);
        }
    }

    // Shared listener for all model requests; each branch handles one request code.
    private LoadListener loadCallback = new LoadListener() {
        @Override
        public void onLoadNoRecord(int requestCode) {
            notifyFinished();
        }

        @Override
        public void onLoadFailure(String errCode, int requestCode) {
            // Failure of the combined request (code 23) falls back to every separate request
            // before being counted finished, so the count stays above zero until they answer.
            // Other codes just finish and leave their bean field unchanged.
            if (requestCode == 23) {
                requestAllUsers();
            }
            notifyFinished();
        }

        @Override
        public void onLoadError(String errCode, int requestCode) {
            if (requestCode == 23) {
                requestAllUsers();
            }
            notifyFinished();
        }

        @Override
        public void onLoadSuccess(Object result, int requestCode) {
            // Codes 2, 18 and 21 answer the separate requests and store the address, patient and
            // identity on the bean.
            if (requestCode == 2) {
                if (confirmBean != null) {
                    confirmBean.mAddress = (OrderReceiveAddress) result;
                }
                notifyFinished();
            } else if (requestCode == 18) {
                if (confirmBean != null) {
                    confirmBean.mMedicineUser = (JKMedicineUser) result;
                }
                notifyFinished();
            } else if (requestCode == 21) {
                if (confirmBean != null) {
                    confirmBean.mGlobalUser = (JKGlobalUser) result;
                }
                notifyFinished();
            } else if (requestCode == 23) {
                // Code 23 carries the combined response. Example: take a bean with mGlobalExist
                // true and mRxExist false, and a response lacking address and identities. The
                // address and identity requests take the count from 1 to 3, and the patient
                // request is skipped because mRxExist is false. This branch lowers the count to 2,
                // and the two answers bring it to 0.
                if (result == null) {
                    requestAllUsers();
                    notifyFinished();
                    return;
                }
                OrderConfirmDefaultFeAcgiResponse response = (OrderConfirmDefaultFeAcgiResponse) result;
                if (OrderConfirmMapper.hasAddress(response.data.address)) {
                    if (confirmBean != null) {
                        confirmBean.mAddress = OrderConfirmMapper.extractAddress(response.data.address);
                    }
                } else {
                    requestAddress();
                }
                if (OrderConfirmMapper.hasIdentities(response.data.identities)) {
                    if (confirmBean != null) {
                        List users = OrderConfirmMapper.extractIdentities(response.data.identities);
                        if (CollectionUtils.isListNotEmpty(users)) {
                            // Only the first identity in the list is kept.
                            confirmBean.mGlobalUser = (JKGlobalUser) users.get(0);
                        }
                    }
                } else {
                    requestGlobalUser();
                }
                if (OrderConfirmMapper.hasPatients(response.data.patients)) {
                    if (confirmBean != null) {
                        confirmBean.mMedicineUser = OrderConfirmMapper.extractPatients(response.data.patients);
                    }
                } else {
                    requestMedicineUser();
                }
                notifyFinished();
            }
        }
    };

    /**
     * requestAddress always sends when a model exists. The identity and patient requests depend on
     * mGlobalExist and mRxExist, so this adds at most three to the count.
     */
    private void requestAllUsers() {
        requestAddress();
        requestGlobalUser();
        requestMedicineUser();
    }
}
