/*
 * Shows the signed-in user's profile and lets the user edit it: avatar, nickname, gender,
 * birthday, bound phone, password, receiving address, member level and a health-account link. On
 * creation every field is filled from AppPreferences or a cache, and a GET request decides whether
 * the health-account row is shown. Some edits only open other screens. Gender, birthday and avatar
 * edits post one field to the same member endpoint with a bearer token, and on success store the
 * server's value back in AppPreferences. An avatar comes either from four preset URLs picked in a
 * dialog, or from a photo that goes through crop, scaling, a JPEG file and an upload, whose
 * returned URL is then sent to the member endpoint. Results come back through onActivityResult:
 * INTENT_REQUEST_CODE_START_SEX for gender, and request codes 1, 2 and 3 for camera, gallery and
 * crop.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ACacheUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.FileUtils;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.personalcenter.PCDataBean;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserAvatar;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserVipLevel;
import com.garrevik.jiankemall.newmodule.utils.SPJKDatas;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.RequestBody;

import org.json.JSONObject;

/*
 * 修改资料界面
 */
public class PCUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMenu;
    private ImageView ivUserHead;
    private RelativeLayout rlUserHead;
    private RelativeLayout rlChangeNickName;
    private RelativeLayout rlChangePass;
    private RelativeLayout rlUserSvip;
    private TextView tvName;
    private TextView tvUserVipLevel;

    private Context mContext;
    private LinearLayout llBindPhone;

    private TextView tvBindPhone;
    private TextView tvOperation;
    private RelativeLayout rlReceiverAddress;

    private TextView txtSex;
    /**
     * Request code for the gender screen, matched again in onActivityResult; its value cannot
     * collide with the photo codes 1 to 3 handled in the same method.
     */
    public static int INTENT_REQUEST_CODE_START_SEX = 0x103;


    private TextView txtBirthday;
    private RelativeLayout rlyHealth;// 我的健康号
    private RelativeLayout rlBirthday;

    /**
     * Null until handleHealthData sees a non-zero id; the health row click passes it as the "url"
     * extra, so it is only meaningful once that row has been made visible.
     */
    public String mHealthUrl;// 健康号跳转url

    /**
     * Set by cropImage to the same URI that is handed to the cropper as source and output, then
     * read on request code 3 to decode the cropped result.
     */
    private Uri cropUri;

    /**
     * Snapshot of the gender text taken in initViews; onActivityResult compares the returned value
     * with it to decide whether updateSex is called.
     */
    private String sexBeforeEdit = null;// 修改之前性别
    /**
     * Stays null when no birthday is stored, because initViews only assigns it when the stored
     * date is non-empty.
     */
    private String birthdayBeforeEdit = null;// 修改之前生日

    /**
     * Filled by the birthday dialog's confirm handler; the month is kept 1-based, one more than
     * what the dialog reports.
     */
    public int birthday_year;
    public int birthday_month;
    public int birthday_day;
    /**
     * The scaled avatar JPEG written on the crop result, in the external storage root, under a
     * timestamp name from generateImageName.
     */
    File photoFile = null;
    /**
     * Read when request code 1 returns, as the source image for cropping.
     */
    File cameraTempFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_user_info);
        mContext = this;
        // initViews must run before loadHealthData, because the health response handler sets the
        // visibility of rlyHealth, which initViews binds.
        initViews();
        loadHealthData();
    }

    /**
     * 获取健康号
     */
    private void loadHealthData() {
        Map<String, String> headerMap = new HashMap<>();
        // The token is read through the application instance and sent as a bearer Authorization
        // header, the same scheme the update methods use.
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The raw string response is handed unchanged to handleHealthData; no failure handling is
        // attached, so a failed request leaves the health row as it is.
        HttpRequest.get(this, RequestUrlUtils.HEALTHS_HOST + "/produce/oauth/healths", headerMap, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        PCUserInfoActivity.this.handleHealthData(response);
                    }
                });
    }

    private void handleHealthData(Object response) {
        // A missing body, missing data or an id of 0 all count as having no health account. For id
        // 12345 the URL becomes the headline domain plus
        // "/health/12345?typeheader=3&agentfrom=app".
        HealthDataBean healthData = (HealthDataBean) JsonUtils.fromJson((String) response, (Type) HealthDataBean.class);
        if (healthData != null && healthData.data != null && healthData.data.id != 0) {
            rlyHealth.setVisibility(View.VISIBLE);
            mHealthUrl = SPJKDatas.getMyHeadlineDomain(this) + "/health/" + healthData.data.id + "?typeheader=3&agentfrom=app";
        }
    }

    /**
     * Binds each view, registers this activity as the click listener for each editable row, and
     * fills the values stored in AppPreferences; rows with no stored value keep their layout
     * defaults.
     */
    private void initViews() {
        ivBack = generateFindViewById(R.id.btnBack);
        ivBack.setOnClickListener(this);
        tvTitle = generateFindViewById(R.id.tvTitle);
        tvTitle.setText("我的资料");

        ivMenu = generateFindViewById(R.id.btnMenu);
        ivMenu.setOnClickListener(this);

        txtSex = (TextView) findViewById(R.id.txt_sex);
        txtSex.setText(AppPreferences.getGender(this));
        // Captures what is displayed, not a code, as the baseline for the later gender comparison.
        sexBeforeEdit = txtSex.getText().toString();

        txtBirthday = (TextView) findViewById(R.id.txt_birthday);
        // An empty stored birthday leaves the layout's placeholder text in place.
        if (!AppPreferences.getDateOfBirth(this).equals("")) {
            txtBirthday.setText(AppPreferences.getDateOfBirth(this));
            birthdayBeforeEdit = txtBirthday.getText().toString();
        }
        tvUserVipLevel = generateFindViewById(R.id.tv_user_vip_level);
        generateFindViewById(R.id.rl_user_vip).setOnClickListener(this);
        rlUserSvip = generateFindViewById(R.id.rl_user_svip);
        rlUserSvip.setOnClickListener(this);
        // The SVIP row is shown only for SVIP users and removed from layout otherwise.
        if (AppPreferences.isSvip(this)) {
            rlUserSvip.setVisibility(View.VISIBLE);
        } else {
            rlUserSvip.setVisibility(View.GONE);
        }

        ivUserHead = generateFindViewById(R.id.rivUserHead);
        rlUserHead = generateFindViewById(R.id.rlUserHead);
        rlUserHead.setOnClickListener(this);

        rlChangeNickName = generateFindViewById(R.id.rlChangeNickName);
        rlChangeNickName.setOnClickListener(this);

        tvName = (TextView) generateFindViewById(R.id.tvName);

        llBindPhone = generateFindViewById(R.id.llBindPhone);
        llBindPhone.setOnClickListener(this);
        tvBindPhone = (TextView) generateFindViewById(R.id.tvBindPhone);

        tvOperation = (TextView) generateFindViewById(R.id.tvOperation);

        rlChangePass = (RelativeLayout) generateFindViewById(R.id.rlayout_change_pass);
        rlChangePass.setOnClickListener(this);
        // 第三方登录或手机验证码登录的, 隐藏修改密码项
        if (AppPreferences.isThirdLogin(this) || "true".equals(AppPreferences.getSmsLogin(this))) {
            rlChangePass.setVisibility(View.GONE);
        }

        rlReceiverAddress = (RelativeLayout) generateFindViewById(R.id.rlRecieverAddress);
        rlReceiverAddress.setOnClickListener(this);

        generateFindViewById(R.id.rlayout_sex).setOnClickListener(this);

        // 加载用户头像
        ImageLoader2.getInstance().loadWithPlaceholders(this, ivUserHead, AppPreferences.getHeadPic(this),
                getResources().getDrawable(R.drawable.default_headportrait),
                getResources().getDrawable(R.drawable.default_headportrait), true);

        tvName.setText(AppPreferences.getNickName(this));
        tvOperation.setText(AppPreferences.getLoginAccount(this));
        rlBirthday = (RelativeLayout) generateFindViewById(R.id.rlayout_birthday);
        rlBirthday.setOnClickListener(this);

        rlyHealth = (RelativeLayout) generateFindViewById(R.id.rly_health);
        rlyHealth.setOnClickListener(this);

        // The member level is a cached object keyed by access token plus "user_vip_level"; with no
        // cache entry the level text keeps its layout default.
        UserVipLevel vipLevel = (UserVipLevel) ACacheUtils.get(this).getAsObject(AppPreferences.getAccessToken(this) + "user_vip_level");
        if (vipLevel != null) {
            tvUserVipLevel.setText(vipLevel.getLevelName());
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; every branch, and any unmatched id, ends in the
        // tracking call after the switch.
        switch (view.getId()) {
            case R.id.btnBack:  // 返回
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, ivMenu, "type7");
                break;
            case R.id.llBindPhone: // 修改绑定手机号
                // Changing the bound phone first opens a password check screen instead of editing
                // the number here.
                startActivity(new Intent(this, PCCheckThePassWordActivity.class));
                break;
            case R.id.rlayout_change_pass: // 修改密码
                startActivity(new Intent(this, PCChangePassWordActivity.class));
                break;
            case R.id.rlChangeNickName:// 修改昵称
                startActivity(new Intent(this, PCChangeNickNameActivity.class));
                break;
            case R.id.rlUserHead:// 更换头像
                showAvatarDialog();
                break;
            case R.id.rl_user_vip:
                AnalyticsHelper.trackEventWithParam("module_memberLevelDetail", "entrance", "app我的-个人资料-会员等级");
                AnalyticsHelper.trackEventWithParam("click_personalcenter_memberleveldetail", "entrance", "app我的-个人资料-会员等级");
                // Both analytics events are recorded before the member centre action is
                // dispatched.
                JKMemberUtils.dealMemberAppAction(this, "memberCentre", null);
                break;
            case R.id.rl_user_svip:
                AnalyticsHelper.trackEventAll("click_userinfo_svipclick", null);
                RouteNavigator.dispatchLoadUrl(this, AppPreferences.getSvipContentUrl(), "", null);
                break;
            case R.id.rlRecieverAddress: // 收货地址
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromOrder", false);
                startTargetActivity(AddressManagerActivity.class, bundle);
                break;
            case R.id.rlayout_sex: // 修改性别
                // The current displayed gender is passed as the "sex" extra, and the screen is
                // started for a result so onActivityResult can apply the choice.
                Intent intent = new Intent(this, PCChangeSexActivity.class);
                intent.putExtra("sex", txtSex.getText().toString());
                startActivityForResult(intent, INTENT_REQUEST_CODE_START_SEX);
                break;
            case R.id.rlayout_birthday: // 出生日期
                // Declared final so the confirm callback can read the picked year, month and day
                // from the same dialog.
                final DialogManager dialog = new DialogManager(
                        PCUserInfoActivity.this);
                dialog.setSureListener(new DialogManager.SureListener() {

                    @Override
                    public void onClick() {
                        birthday_year = dialog.getYear();
                        // The dialog's month is zero-based, so 1 is added; a dialog month of 2
                        // becomes March, 3.
                        birthday_month = dialog.getMonth() + 1;
                        birthday_day = dialog.getDay();

                        // A date that is not strictly before today is rejected with a toast and
                        // nothing is saved or shown.
                        if (isFutureDate(birthday_year, birthday_month,
                                birthday_day)) {
                            ToastUtils.show(PCUserInfoActivity.this.getApplication(),
                                    "出生日期必须小于等于当前日期");
                        } else {
                            // 小于10的月份和日期前加上0
                            if (birthday_month < 10
                                    && birthday_day < 10) {
                                txtBirthday.setText(birthday_year + "-0"
                                        + birthday_month + "-0"
                                        + birthday_day);
                                updateBirthday(birthday_year + "-" + birthday_month
                                        + "-" + birthday_day);
                            } else if (birthday_month < 10
                                    && birthday_day >= 10) {
                                txtBirthday.setText(birthday_year + "-0"
                                        + birthday_month + "-"
                                        + birthday_day);
                                updateBirthday(birthday_year + "-" + birthday_month
                                        + "-" + birthday_day);
                            } else if (birthday_month >= 10
                                    && birthday_day < 10) {
                                txtBirthday.setText(birthday_year + "-"
                                        + birthday_month + "-0"
                                        + birthday_day);
                                updateBirthday(birthday_year + "-" + birthday_month
                                        + "-" + birthday_day);
                            } else {
                                txtBirthday.setText(birthday_year + "-"
                                        + birthday_month + "-"
                                        + birthday_day);
                                updateBirthday(birthday_year + "-" + birthday_month
                                        + "-" + birthday_day);
                            }
                        }
                    }
                });
                // The empty first argument and the "birthday" mode are passed to the dialog
                // helper, which returns a dialog that is then shown.
                dialog.showCustomDialog("", "birthday", "取消", "确定")
                        .show();
                break;
            case R.id.rly_health:
                AnalyticsHelper.trackEventWithParam("module_jktt", "entrance", "我的健康号");
                Intent intent2 = new Intent(this, HPAdvertiseDetialsActivity.class);
                intent2.putExtra("url", mHealthUrl);
                startActivity(intent2);
                break;
        }
        // Runs after every branch, so each click is reported to analytics whether or not its id
        // matched a case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 展示用户自定义头像弹窗
     */
    private void showAvatarDialog() {
        final List<UserAvatar> list = new ArrayList<>();
        UserAvatar avatar = new UserAvatar(
                "https://img.cdn.example/mall/vmall/index/202006/f097fce78da840cd99b985bcec92c35a.png",
                true);
        list.add(avatar);
        list.add(new UserAvatar(
                "https://img.cdn.example/mall/vmall/index/202006/83cc1989af504a67b3ed08699c46d1c0.png"));
        list.add(new UserAvatar(
                "https://img.cdn.example/mall/vmall/index/202006/2018845322db4bb1978e9eb7be69b8bb.png"));
        list.add(new UserAvatar(
                "https://img.cdn.example/mall/vmall/index/202006/dea4d108c6dc4ad48eced138a14a8ada.png"));
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_user_avatar, null);
        final Dialog dialog = DialogFactory.createDialog(mContext, inflate);
        RecyclerView rv = inflate.findViewById(R.id.rv_avatar);
        // Tapping the dim background closes the dialog the same way as the close icon.
        inflate.findViewById(R.id.lyt_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View view) {
                UserAvatar currentSelAvatar = null;
                // The loop keeps the last selected entry; since the item click clears all flags
                // first, at most one entry is selected.
                for (UserAvatar avatar : list) {
                    if (avatar.selected) {
                        currentSelAvatar = avatar;
                    }
                }
                // Guard for the case where no entry carries the selected flag; it keeps the dialog
                // open with a prompt.
                if (currentSelAvatar == null) {
                    ToastUtils.show("请选择一个头像");
                    return;
                }
                // The URL is written to AppPreferences before the request, because updateAvatar's
                // success handler reloads the image from AppPreferences rather than from its
                // argument.
                AppPreferences.setHeadPic(mContext, currentSelAvatar.url);
               updateAvatar(currentSelAvatar.url);
                dialog.dismiss();
            }
        });
        // Two columns, matching the span count 2 given to the spacing decoration below.
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        final CommonAdapter2 adapter = new CommonAdapter2<UserAvatar>(mContext
                , R.layout.dialog_item_change_user_avatar, list) {
            @Override
            protected void convert(ViewHolder holder, UserAvatar o, int position) {
                bindAvatar(holder, o, position);
            }

            // The check mark is shown only on the selected item, so a full redraw is enough to
            // move it.
            protected void bindAvatar(ViewHolder holder, UserAvatar item, int position) {
                ImageView ivUserAvatar = holder.getView(R.id.iv_avatar);
                ImageView ivUserAvatarSelectState = holder.getView(R.id.iv_selected);
                ivUserAvatarSelectState.setVisibility(item.selected?View.VISIBLE:View.GONE);
                ImageLoader2.getInstance().load(mContext, ivUserAvatar, item.url);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears every flag, marks the clicked position, then redraws every item so the
                // old check mark disappears.
                for (UserAvatar avatar : list) {
                    avatar.selected = false;
                }
                list.get(position).selected = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed and unhandled.
                return false;
            }
        });
        rv.setAdapter(adapter);
        // Spacing of one dimension resource between the two columns; the last argument is passed
        // as false.
        rv.addItemDecoration(new SpacingItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size14), false));
        dialog.show();
    }


    /**
     * 判断选择的出生日期是否不早于当前日期
     */
    private boolean isFutureDate(int year, int month, int day) {
        // Compares year, then month, then day against DateUtils' current values and returns false
        // only for a date strictly earlier than today. With current year Y, any year below Y
        // returns false at once; the same year with an earlier month, or the same month with an
        // earlier day, also returns false. Today's date and every later date return true, and the
        // caller passes a 1-based month.
        if (year < DateUtils.getCurrentYear()) {
            return false;
        } else if (year == DateUtils.getCurrentYear()
                && month < DateUtils.getCurrentMonth()) {
            return false;
        } else if (year == DateUtils.getCurrentYear()
                && month == DateUtils.getCurrentMonth()
                && day < DateUtils.getCurrentDay()) {
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies only when the gender screen finishes with its own result code; "1" is shown as
        // 男, "2" as 女, and any other value leaves the text unchanged.
        if (requestCode == INTENT_REQUEST_CODE_START_SEX) {
            if (resultCode == PCChangeSexActivity.INTENT_RESULT_CODE_START_SEX) {
                String sex = data.getStringExtra("sex");

                if ("1".equals(sex)) {
                    txtSex.setText("男");
                } else if ("2".equals(sex)) {
                    txtSex.setText("女");
                }

                // The server update is sent only when the returned value differs from the snapshot
                // taken in initViews.
                if (!sexBeforeEdit.equals(sex)) {
                    updateSex(sex);
                }
            }
        }

        // 拍照、相册选择与裁剪的返回
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Camera result: the temp file is cropped to a 300 by 300 square.
                    cropImage(Uri.fromFile(cameraTempFile), 300);
                    break;
                case 2:
                    // 从相册返回
                    if (data != null) {
                        cropImage(data.getData(), 300);
                    }
                    break;
                case 3:
                    Bitmap photoBmp = null;
                    try {
                        // Decodes the crop output from the URI written by the cropper; a missing
                        // file is only logged and leaves photoBmp null.
                        photoBmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The original is recycled only after the 250 by 250 copy has been made from
                    // it.
                    Bitmap scaledBmp = ImageUtils.decodeScaled(photoBmp, 250, 250);

                    if (photoBmp != null) {
                        photoBmp.recycle();
                    }
                    // A new timestamp-named file is created for each crop, so earlier avatars are
                    // not overwritten unless two crops fall within the same second.
                    photoFile = new File(Environment.getExternalStorageDirectory(), generateImageName());
                    String fileImagePath = photoFile.getPath();

                    //保存Bitmap到文件
                    ImageUtils.saveBitmapAsJpeg(scaledBmp, fileImagePath);

                    //上传头像文件
                    uploadAvatar(fileImagePath, scaledBmp);
            }
        }
    }


    /**
     * 裁剪图片
     *
     * @param uri    图片Uri
     * @param output 输出像素
     */
    private void cropImage(Uri uri, final int output) {
        // The crop intent is built only after both storage permissions are granted; without them
        // nothing happens here.
        PermissionUtils.requestPermissionsStrict(
                this,
                new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent("com.android.camera.action.CROP");

                        Uri sourceUri = uri;
                        // A URI whose string contains that gallery marker is turned into a real
                        // file path and wrapped again through FileUtils.getUriForFile before
                        // cropping.
                        if (sourceUri.toString().contains("com.miui.gallery.open")) {
                            sourceUri = FileUtils.getUriForFile(PCUserInfoActivity.this, new File(FileUtils.getRealPath(PCUserInfoActivity.this, uri)));
                        }
                        intent.setDataAndType(sourceUri, "image/*");
                        intent.putExtra("crop", "true");
                        // A 1:1 aspect ratio with outputX equal to outputY forces a square, for
                        // example 300 by 300 from both callers.
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", output);
                        intent.putExtra("outputY", output);
                        // 裁剪结果写回源图片地址
                        cropUri = sourceUri;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        intent.putExtra("noFaceDetection", false);

                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                        // Request code 3 sends the crop result to the decode, scale and upload
                        // step in onActivityResult.
                        startActivityForResult(intent, 3);
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String generateImageName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal, so names take the form IMG_ followed by the eight-digit
        // date, an underscore and the six-digit time, then ".jpg".
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return format.format(date) + ".jpg";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the nickname from AppPreferences each time the screen returns to the
        // foreground, so a value stored while another screen was on top is shown.
        tvName.setText(AppPreferences.getNickName(this));
    }

    /**
     * 修改性别
     */
    private void updateSex(final String sex) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));

        Map<String, Object> param = new HashMap<>();
        param.put("sex", sex);

        RequestBody requestBody = RequestBodies.toBody(param);

        new HttpRequest.HttpRequestBuilder()
                .url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo")
                .headers(headerMap)
                .body(requestBody)
                .context(this)
                .build()
                .submit(new HttpCallback() {

                    // The start and finish hooks are empty, so no loading indicator is shown for
                    // this request.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onFailure(Object response) {
                        handleFailure((String) response);
                    }

                    @Override
                    public void onError(Object response) {
                        handleError((String) response);
                    }

                    public void handleSuccess(String response) {
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }

                        PCDataBean dataBean = (PCDataBean) JsonUtils.fromJson(response, (Type) PCDataBean.class);
                        // Concatenating with "" stores the server's sex value as a string.
                        AppPreferences.setGender(getApplication(), "" + dataBean.sex);
                        ToastUtils.show(getApplication(), "修改成功");
                        JKDoctorManager.accountUpdate();
                    }

                    public void handleError(String error) {
                        ToastUtils.show(getApplication(), error);
                    }

                    public void handleFailure(String error) {
                        ToastUtils.show(getApplication(), error);
                    }
                });
    }

    /**
     * 修改生日
     *
     * @param birthday 生日
     */
    private void updateBirthday(String birthday) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));

        long time = 0;
        try {
            time = DateUtils.parseDateOrDefault(birthday, DateUtils.DATE_PATTERN).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> param = new HashMap<>();
        // Milliseconds are sent as a decimal string, for example "" + time.
        param.put("birthday", "" + time);

        RequestBody requestBody = RequestBodies.toBody(param);

        new HttpRequest.HttpRequestBuilder()
                .url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo")
                .headers(headerMap)
                .body(requestBody)
                .context(this)
                .build()
                .submit(new HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onFailure(Object response) {
                        handleFailure((String) response);
                    }

                    @Override
                    public void onError(Object response) {
                        handleError((String) response);
                    }

                    public void handleSuccess(String response) {
                        if (StringUtils.isEmpty(response)) {
                            return;
                        }

                        PCDataBean dataBean = (PCDataBean) JsonUtils.fromJson(response, (Type) PCDataBean.class);
                        String birthdayStr = "";
                        try {
                            // If formatting the server value throws, an empty birthday string is
                            // stored.
                            birthdayStr = DateUtils.parseTime(dataBean.birthday, DateUtils.DATE_PATTERN);
                        } catch (Exception e) {

                        }
                        AppPreferences.setDateOfBirth(getApplication(), birthdayStr);
                        ToastUtils.show(getApplication(), "修改成功");
                        JKDoctorManager.accountUpdate();
                    }

                    public void handleError(String error) {
                        ToastUtils.show(getApplication(), error);
                    }

                    public void handleFailure(String error) {
                        ToastUtils.show(getApplication(), error);
                    }
                });
    }

    /**
     * 上传头像并修改
     *
     * @param filePath 文件的地址
     * @param bitmap   头像Bitmap
     */
    private void uploadAvatar(String filePath, final Bitmap bitmap) {
        String host = RequestUrlUtils.UPLOADER_HOST + "/upload";
        final FinalHttp fh = new FinalHttp();
        fh.addHeader("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));
        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("file", new File(filePath));
            ajaxParams.put("module", "avatar");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        fh.post(host,
                ajaxParams,
                new AjaxCallBack() {

                    @Override
                    public void onStart() {
                        // The inherited loading dialog is shown only while this activity is on top
                        // of the stack.
                        if (ActivityStackManager.getInstance().isTopActivity(PCUserInfoActivity.this)) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(getApplication(), "修改头像失败");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleUploadResponse((String) object);
                    }

                    public void handleUploadResponse(String response) {
                        loadingDialog.dismiss();

                        try {
                            // A response that is not JSON is only logged; the loading dialog is
                            // already dismissed and no toast appears.
                            JSONObject jsonObject = new JSONObject(response);
                            // An empty or absent "url" counts as a failed upload.
                            if (StringUtils.isNotEmpty(jsonObject.optString("url"))) {
                                //设置头像
                                String headImgUrl = jsonObject.optString("url");
                                AppPreferences.setHeadPic(getApplication(), headImgUrl);

                                updateAvatar(headImgUrl);
                            } else {
                                ToastUtils.show(getApplication(), "修改头像失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 修改头像
     *
     * @param avatar 头像地址
     */
    private void updateAvatar(String avatar) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));

        Map<String, Object> param = new HashMap<>();
        param.put("avatar", avatar);

        RequestBody requestBody = RequestBodies.toBody(param);

        new HttpRequest.HttpRequestBuilder()
                .url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo")
                .headers(headerMap)
                .body(requestBody)
                .context(this)
                .build()
                .submit(new HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onFailure(Object response) {
                        handleFailure((String) response);
                    }

                    @Override
                    public void onError(Object response) {
                        handleError((String) response);
                    }

                    public void handleSuccess(String response) {
                        ImageLoader2.getInstance().loadWithPlaceholders(
                                PCUserInfoActivity.this, ivUserHead, AppPreferences.getHeadPic(PCUserInfoActivity.this),
                                getResources().getDrawable(R.drawable.default_headportrait),
                                getResources().getDrawable(R.drawable.default_headportrait), true);

                        ToastUtils.show(getApplication(), "修改头像成功");
                        JKDoctorManager.accountUpdate();
                    }

                    public void handleError(String error) {
                        ToastUtils.show(getApplication(), error);
                    }

                    public void handleFailure(String error) {
                        ToastUtils.show(getApplication(), error);
                    }
                });
    }


}
