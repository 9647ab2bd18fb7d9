/*
 * Collects the payer's name and ID card number for a cross-border order, switching between an edit
 * panel and a read-only panel. showUser decides the panel from the bound JKGlobalUser. Saving
 * validates the input and posts it to the real-name identities endpoint, then shows the user the
 * server returns. The card-photo areas start the camera (request 16) or gallery (request 17)
 * through the host Activity. The host later passes the upload result to showIdCardPhoto, which
 * reads behindSide and globalUser. checkIdentity lets the host stop settlement while the edit
 * panel is open.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmPresenter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKGlobalUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKIdCardPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全球购支付人的身份证上传
 */
public class OrderConfirmGlobalBuyIdentityView extends OrderConfirmBaseView implements View.OnClickListener {
    @BindView(R2.id.view_globalbuy_identity_info_edit)
    public View mEditView;
    @BindView(R2.id.view_globalbuy_identity_info_show)
    public View mShowView;
    @BindView(R2.id.et_id_num)
    public EditText mIdCardEt;
    @BindView(R2.id.et_name)
    public EditText mNameEt;
    @BindView(R2.id.tv_save)
    public TextView mSaveTv;
    @BindView(R2.id.globalbuy_identity_info_success_edit_iv)
    public ImageView mEditIv;
    @BindView(R2.id.globalbuy_identity_info_success_tv)
    public TextView mShowTv;
    @BindView(R2.id.lyt_idcard_pic)
    public LinearLayout mIdcardPicLyt;
    @BindView(R2.id.lyt_idcard_front)
    public RelativeLayout mIdcardFrontLyt;
    @BindView(R2.id.lyt_idcard_behind)
    public RelativeLayout mIdcardBehindLyt;
    @BindView(R2.id.iv_idcard_front)
    public ImageView mIvFront;
    @BindView(R2.id.iv_idcard_behind)
    public ImageView mIvBehind;

    /**
     * Last known name, from the bound user or from the latest save attempt; the edit icon copies
     * it back into mNameEt.
     */
    private String name;
    /**
     * ID number from the bound or returned user; a save whose input equals it, ignoring case,
     * skips the format check.
     */
    private String idCardNumber;
    /**
     * Upper-cased ID number from the latest save attempt, read by the host through
     * getInputIdCardNumber.
     */
    private String inputIdCardNumber;
    /**
     * Receives updateUI before an upload and dismissLoading when the response is handled.
     */
    private OrderConfirmPresenter callback;
    /**
     * Which card side the next photo result belongs to: false for front, true for back.
     */
    private boolean behindSide = false;
    /**
     * Source of the id sent with a save and of the photo URL fields; showIdCardPhoto and getUserId
     * need it to be non-null.
     */
    private JKGlobalUser globalUser;
    /**
     * The camera's file of the card side being taken; the screen uploads it when the camera
     * returns (request 16).
     */
    public File photoFile;

    /**
     * data must be a JKOrderConfirmBean, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onDataBound(Object data) {
        setOrderBean((JKOrderConfirmBean) data);
    }

    public OrderConfirmGlobalBuyIdentityView(Context context, OrderConfirmPresenter onCallback) {
        super(context);
        callback = onCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_globalbuy_identity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Hides the keyboard after the save attempt, whether or not validation passed.
        if (view.getId() == R.id.tv_save) {
            submitIdentity();
            CommonUtils2.hideSoftInput(mNameEt);
        } else if (view.getId() == R.id.globalbuy_identity_info_success_edit_iv) {
            mEditView.setVisibility(View.VISIBLE);
            mShowView.setVisibility(View.GONE);
            mIdCardEt.setText(idCardNumber);
            mNameEt.setText(name);
        } else if (view.getId() == R.id.lyt_idcard_front) {
            showPhotoPicker();
            behindSide = false;
        } else if (view.getId() == R.id.lyt_idcard_behind) {
            showPhotoPicker();
            behindSide = true;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void showPhotoPicker() {
        // 拍照、相册选择对话框
        DialogHelper2 helper = new DialogHelper2(context);
        helper.setTakePhotoListener(new DialogHelper2.TakePhotoListener() {
            @Override
            public void onTakePhoto() {
                // 检查拍照权限
                PermissionUtils.requestCameraPermission(context, new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定拍照后保存的路径
                        photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
                        // Passes photoFile to the camera as its output location, so the host can
                        // read the picture from photoFile when request 16 returns.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        // 16: 拍照请求码
                        ((Activity) context).startActivityForResult(intent, 16);
                    }
                });
            }
        });
        helper.setSelectPhotoListener(new DialogHelper2.PhotoSelectListener() {
            @Override
            public void onSelectPhoto() {
                try {
                    // Any failure to start the gallery is printed and ignored, so the dialog
                    // simply does nothing.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 17: 相册选择请求码
                    ((Activity) context).startActivityForResult(intent, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        helper.showPhotoSelectDialog().show();
    }

    /**
     * Click listeners are attached here as well as through binding; all four views go to this
     * class's onClick.
     */
    @Override
    protected void onViewCreated(View contentView) {
        //设置监听
        mSaveTv.setOnClickListener(this);
        mEditIv.setOnClickListener(this);
        mIdcardFrontLyt.setOnClickListener(this);
        mIdcardBehindLyt.setOnClickListener(this);
        //设置TextView中的文字进行大小写转换
        mIdCardEt.setTransformationMethod(new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                char[] lowerCase = new char[1];
                lowerCase[0] = 'x';
                return lowerCase;
            }

            @Override
            protected char[] getReplacement() {
                char[] uppercase = new char[1];
                uppercase[0] = 'X';
                return uppercase;
            }
        });
    }

    /**
     * orderBean must be non-null; a null mGlobalUser leads to the empty edit panel.
     */
    public void setOrderBean(JKOrderConfirmBean orderBean) {
        showUser(orderBean.mGlobalUser);
    }

    private void showUser(JKGlobalUser jkGlobalUser) {
        // With no user, globalUser and the cached name and ID number keep their earlier values.
        if (jkGlobalUser == null) {
            mEditView.setVisibility(View.VISIBLE);
            mShowView.setVisibility(View.GONE);
            return;
        }
        this.globalUser = jkGlobalUser;
        name = jkGlobalUser.name;
        idCardNumber = jkGlobalUser.idCardNumber;
            // The read-only panel needs both the name and the ID number; if either is empty,
            // whatever is known is prefilled into the edit fields.
            if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(idCardNumber)) {
                mEditView.setVisibility(View.GONE);
                mShowView.setVisibility(View.VISIBLE);
                mShowTv.setText(name + "，" + " " + idCardNumber);
            } else {
                mEditView.setVisibility(View.VISIBLE);
                mShowView.setVisibility(View.GONE);
                mIdCardEt.setText(idCardNumber);
                mNameEt.setText(name);
            }
    }

    /**
     * 提交身份证信息
     */
    private void submitIdentity() {
        // Both fields are stored before validation, so a rejected save still overwrites name and
        // inputIdCardNumber.
        inputIdCardNumber = mIdCardEt.getText().toString();
        name = mNameEt.getText().toString();
        if (StringUtils.isEmpty(inputIdCardNumber)) {
            showMessage("身份证号码不能为空！");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            showMessage("姓名不能为空！");
            return;
        }
        //先转成大写，以便校验时使用
        inputIdCardNumber = inputIdCardNumber.toUpperCase();
        // A number that fails the format check is rejected unless it equals the stored
        // idCardNumber ignoring case. For example, resaving the unchanged stored number passes,
        // but editing one digit to an invalid value is rejected.
        if (!StringUtils.isValidIdCard(inputIdCardNumber) &&
                (StringUtils.isEmpty(idCardNumber) || (StringUtils.isNotEmpty(idCardNumber)) && !inputIdCardNumber.equalsIgnoreCase(idCardNumber))) {
            showMessage("抱歉，您输入的身份证号有误，请核对后输入");
            return;
        }

        // With no bound user the id is empty, and uploadIdentity then leaves "id" out of the
        // request body.
        final String userId = globalUser == null ? "" : globalUser.id;
        //上传身份证信息
        uploadIdentity(userId, name, inputIdCardNumber);

    }

    /**
     * 验证身份证信息
     *
     * @return true 验证成功，false 验证失败
     */
    public boolean checkIdentity() {
        // Whenever the edit panel is open this returns false: filled fields get a prompt to save,
        // and an empty field gets the customs explanation.
        if (mEditView.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotEmpty(mIdCardEt.getText().toString()) && StringUtils.isNotEmpty(mNameEt.getText().toString())) {
                showMessage("请保存您填写的身份证信息");
                CommonUtils2.hideSoftInput(mNameEt);
            } else {
                showMessage("因全球购商品涉及入境清关，根据海关规定，需要您完善当前支付人身份证信息");
            }
            return false;
        }
        // Only the read-only panel, shown after a complete user is bound or saved, lets settlement
        // continue.
        return true;
    }

    /**
     * 显示消息弹出框
     */
    private void showMessage(String message) {
        // After the message is confirmed, the first empty field gets focus and the keyboard,
        // checking the name first.
        DialogHelper2 helper = new DialogHelper2(context);
        helper.setConfirmListener(new DialogHelper2.ConfirmListener() {
            @Override
            public void onConfirm() {
                String name = mNameEt.getText().toString();
                String idCard = mIdCardEt.getText().toString();
                //姓名为空优先检测
                if (StringUtils.isEmpty(name)) {
                    showKeyboard(mNameEt);
                } else if (StringUtils.isEmpty(idCard)) {
                    showKeyboard(mIdCardEt);
                }
            }
        });
        helper.showOneButtonDefault(message, "知道了").show();
    }

    public String getInputIdCardNumber() {
        return inputIdCardNumber;
    }

    /**
     * Throws NullPointerException if no user has been bound yet.
     */
    public String getUserId() {

        return globalUser.id;
    }

    /**
     * 自动弹出输入法
     */
    private void showKeyboard(final EditText editText) {
        // Opens the keyboard 300 ms later through the view's message queue, not at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.showSoftInput(context, editText);
            }
        }, 300);
    }

    /**
     * 上传身份信息
     */
    private void uploadIdentity(final String id, final String realName, final String idCard) {
        // Sends a POST with a bearer token from AppPreferences and a body of id (only when
        // non-empty), name and idCardNumber.
        String url = ApiEnvironment.baseUrl + "/real-name/identities";
        Map<String, String> heads = new HashMap<String, String>();
        String tokenCode = "bearer " + AppPreferences.getHeaderAccessToken(context);
        heads.put("Authorization", tokenCode);
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(id)) {
            map.put("id", id);
        }
        map.put("name", realName);
        map.put("idCardNumber", idCard);
        // updateUI runs before the request; handleMessage calls dismissLoading when the response
        // is handled.
        if (callback != null) {
            callback.updateUI();
        }
        // context must be an Activity, or this cast throws ClassCastException.
        HttpRequest request = HttpRequest.post((Activity) context, url, heads, null, RequestBodies.mapToBody(map));
        request.execute(new StringHttpCallback(callback, -1, "message") {
            @Override
            public void onSuccess(String response) {
                String message = response;
                handleMessage(message);
            }

            public void handleMessage(String message) {
                if (OrderConfirmGlobalBuyIdentityView.this.callback != null) {
                    OrderConfirmGlobalBuyIdentityView.this.callback.dismissLoading();
                }
                // An empty response only dismisses loading; the panels and cached values are left
                // as they are.
                if (StringUtils.isEmpty(message)) {
                    return;
                }
                // The response body is parsed as the saved JKGlobalUser and fed to showUser, which
                // sets the panel, globalUser, name and ID number from it.
                JKGlobalUser user = (JKGlobalUser) JsonUtils.fromJson(message, (Type) JKGlobalUser.class);
                showUser(user);
            }
        });
    }

    /**
     * 创建图片文件名称
     *
     * @return Image File Name
     */
    public String createImageFileName() {
        // Builds the name from the literal IMG, the current local date and time to the second in
        // the form yyyyMMdd_HHmmss, and a ".jpg" suffix.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return sdf.format(date)+ ".jpg";
    }

    /**
     * 显示身份证照片 {@link JKIdCardPhotoUploadResponse}
     */
    public void showIdCardPhoto(JKIdCardPhotoUploadResponse jkIdCardPhotoUploadResponse) {
        // A null response changes nothing.
        if (jkIdCardPhotoUploadResponse != null) {
            // The side comes from the last tapped card area, and the result URL is stored on
            // globalUser as well as loaded into that side's ImageView.
            if (behindSide) {
                globalUser.idCardBackImageUrl=jkIdCardPhotoUploadResponse.idCardBackImageUrl;
                ImageLoader2.getInstance().load(context, mIvBehind, jkIdCardPhotoUploadResponse.idCardBackImageUrl);
                mIvBehind.setVisibility(View.VISIBLE);
            } else {
                globalUser.idCardFrontImageUrl=jkIdCardPhotoUploadResponse.idCardBackImageUrl;
                ImageLoader2.getInstance().load(context, mIvFront, jkIdCardPhotoUploadResponse.idCardBackImageUrl);
                mIvFront.setVisibility(View.VISIBLE);
            }
        }
    }
}
