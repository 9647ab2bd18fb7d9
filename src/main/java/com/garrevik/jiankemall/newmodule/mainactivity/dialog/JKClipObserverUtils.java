/*
 * Looks for a group-buying share code on the clipboard, fetches that group from the server, and
 * shows a join dialog, reporting through ClipCallback whether a dialog appeared. startCheck reads
 * the first clip item. handleContent cuts out the text between the $JK and JK$ markers, and
 * handleGroup parses it as ClipContentInfo. When it holds a group id, getGroupInfo requests the
 * group, and the network callbacks make the report and open showGroupDialog. The countdown timer
 * and mRemainTime are state shared by showGroupDialog, its timer and cancelTimer.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.ClipContentInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 监听剪贴板
 */

public class JKClipObserverUtils {


    private Context mContext;

    private ClipCallback mCallback;
    /**
     * At most one countdown is held at a time. cancelTimer nulls it so a later dialog can start a
     * fresh one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Milliseconds left on the countdown: updated on each tick and set to zero when the countdown
     * ends.
     */
    private long mRemainTime;
    /**
     * Lazy capture between a literal $JK and JK$. For the text hi $JK{"groupId":"g1"}JK$ bye,
     * group 1 is {"groupId":"g1"}. Because . does not match line breaks, a payload split across
     * lines is not found.
     */
    private static final String GROUP_REGULAR = "\\$JK(.*?)JK\\$";//拼团

    /**
     * true means a group dialog was shown; false means the clipboard had nothing usable or the
     * lookup did not succeed.
     */
    public interface ClipCallback {

        void onResult(boolean isNext);
    }

    public static JKClipObserverUtils newInstance(Context context, ClipCallback callback) {
        return new JKClipObserverUtils(context, callback);
    }

    public JKClipObserverUtils(Context context, ClipCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Reports false at once when there is no clipboard service or no clip. When a share code is
     * found, no result is reported here; the network callbacks in getGroupInfo report it later.
     */
    public void startCheck() {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            handleResult(false);
            return;
        }
        ClipData clip = manager.getPrimaryClip();
        // 如果剪切板为空，直接回调空
        if (clip == null || clip.getItemCount() <= 0) {
            handleResult(false);
            return;
        }

        boolean isNext = false;
        try {
            // Only the first item is read. A non-text item gives null text, and the resulting
            // NullPointerException is caught below and reported as false.
            String source = clip.getItemAt(0).getText().toString();
            isNext = handleContent(source);
            if (isNext) {
                // The clip is replaced with empty text, so the same share code is not found again
                // on the next check.
                manager.setPrimaryClip(ClipData.newPlainText(null, ""));
            } else {
                handleResult(false);
            }
        } catch (Exception e) {
            // This catch also covers failures inside handleGroup and getGroupInfo, such as a
            // context that is not an Activity, and turns them into false.
            e.printStackTrace();
            handleResult(false);
        }
    }

    private boolean handleContent(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        String keyRegex = GROUP_REGULAR;
        // Only the first match in the text is used; any later marker pair is ignored.
        Pattern p = Pattern.compile(keyRegex);
        Matcher m = p.matcher(content);
        if (m.find()) {
            String group = m.group(1);
            return handleGroup(group);
        }
        return false;
    }

    private boolean handleGroup(String group) {
        // If parsing gives null or an empty groupId, nothing is requested and false is returned.
        // If parsing throws, startCheck's catch reports false.
        ClipContentInfo contentInfo = (ClipContentInfo) JsonUtils.fromJson(group, (Type) ClipContentInfo.class);
        boolean isNext = false; //下一步，内容合格，跳转进入页面
        if (contentInfo != null && StringUtils.isNotEmpty(contentInfo.groupId)) { //合格内容
            // true here means a request is now in flight, and its callbacks will deliver the
            // result.
            isNext = true;
            String groupid = contentInfo.groupId;
            long joinTime = contentInfo.joinTime;
            long nowTime = System.currentTimeMillis();
            getGroupInfo(groupid);
        }
        return isNext;
    }

    private void getGroupInfo(String groupId) {
        // The id becomes the last path segment, e.g. g1 gives ACGI_AC_HOST +
        // /v1/group-buying/order-groups/g1.
        String url = RequestUrlUtils.ACGI_AC_HOST + "/v1/group-buying/order-groups/" + groupId;
        Map<String, String> map = new HashMap<>();
        // The stored access token is sent as a bearer Authorization header.
        map.put("Authorization", "bearer " + AppPreferences.getAccessToken(BaseApplication.getInstance()));
        // The context is cast to Activity here, so the caller must construct this helper with an
        // Activity.
        HttpRequest.create((Activity) mContext, url, map, null, null)
                .execute(new StringHttpCallback(null, 0, "message") {

                    // Set by whichever result callback runs, so onFinish does not send a second
                    // result.
                    private boolean reported;

                    @Override
                    public void onSuccess(String responseBody) {
                        reported = true;
                        CollageInfoBean collageInfo = (CollageInfoBean) JsonUtils.fromJson(responseBody, (Type) CollageInfoBean.class);
                        // A response without a product counts as failure, because the dialog reads
                        // product fields throughout.
                        if (collageInfo == null || collageInfo.getProduct() == null){
                            handleResult(false);
                            return;
                        }

                        //补齐类型
                        if (collageInfo.getProduct() != null){
                            collageInfo.getProduct().setActivityType(collageInfo.activityType);
                        }
                        showGroupDialog(collageInfo);
                        // onFinish below reports false only when no other callback has
                        // reported a result.
                        handleResult(true);
                    }

                    @Override
                    public void onError(String errorResponse) {
                        reported = true;
                        handleResult(false);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        reported = true;
                        handleResult(false);
                    }

                    @Override
                    public void onFinish() {
                        if (!reported) {
                            handleResult(false);
                        }
                    }

                });
    }

    /**
     * Builds and shows the share dialog: the product name with optional tags, the sharer's name,
     * the product image and remark, and a join button that either counts down or shows the
     * too-late text. Joining opens the group detail screen, passing the group uuid under
     * GROUPBOOK_KEY_GROUPUUID.
     */
    private void showGroupDialog(final CollageInfoBean info) {
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.jk_dialog_word_group, null);
        final Dialog dialog = DialogFactory.createDialog(mContext, dialogContentView);
        TextView tvShareName = (TextView) dialogContentView.findViewById(R.id.tv_share_name);
        ImageView ivProductImage = (ImageView) dialogContentView.findViewById(R.id.iv_product_image);
        TagTextView tvProductName = (TagTextView) dialogContentView.findViewById(R.id.tv_product_name);
        TextView tvProductPacking = (TextView) dialogContentView.findViewById(R.id.tv_product_packing);
        final TextView tvGroupJoin = (TextView) dialogContentView.findViewById(R.id.tv_group_join);
        // Cancelling the dialog stops the countdown, so the timer no longer writes to this
        // dialog's button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelTimer();
            }
        });
        dialogContentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                AnalyticsHelper.trackEventWithParam("click_commandgrouppop_close", "groupId", info.getOrderGroupUuid());
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvGroupJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                AnalyticsHelper.trackEventWithParam("click_commandgrouppop_joingroup", "groupId", info.getOrderGroupUuid());
                Bundle bundle = new Bundle();
                bundle.putString("GROUPBOOK_KEY_GROUPUUID", info.getOrderGroupUuid());
                RouteNavigator.navigate("/groupbooking/GroupBookingCollageDetailActivity", bundle);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The product is checked in onSuccess before this dialog is shown.
        List<TagTextView.TagItem> tags = info.getProduct().getActivityTags();
        if (CollectionUtils.isNotEmpty(tags)) {
            //带标签，设置text size 小一号
            tvProductName.setTagTextSize(13);
            tvProductName.appendTags(info.getProduct().getProductName(), tags);
        } else {
            tvProductName.setText(info.getProduct().getProductName());
        }

        tvShareName.setText("你的好友" + info.getAccountName() + "分享给你的团");
        ImageLoader2.getInstance().load(mContext, ivProductImage, ImageUrlHelper.getLargeUrl(info.getProduct().getProductImageUrl()));
        tvProductPacking.setText(info.getProduct().getRemark());
        mRemainTime = info.getRemainTime();
        // Counts down only for status 1 with time left. For example, status 1 and 90000 gives a
        // 90-second countdown that updates the button once per second; any other status, or zero
        // time, shows the too-late text immediately.
        if (info.getStatus() == 1 && mRemainTime != 0) {
            // If a timer is already held, no new one is created or started.
            if (mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimer(mRemainTime, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mRemainTime = millisUntilFinished;
                        //正在开团活动中
                        tvGroupJoin.setText("立即参团  " + GroupBookingTextUtils.formatCountdown(mRemainTime) + "结束");
                    }

                    @Override
                    public void onFinish() {
                        //结束倒计时
                        mRemainTime = 0;
                        tvGroupJoin.setText("很遗憾，来晚了");
                        // Clears the field so the next dialog can create its own timer.
                        cancelTimer();
                    }
                };
                mCountDownTimer.start();
            }
        } else {
            //暂无活动
            tvGroupJoin.setText("很遗憾，来晚了");
        }
        dialog.show();
        // Logged after show, so the view event is recorded only once the dialog is actually
        // displayed.
        AnalyticsHelper.trackEventWithParam("brow_commandgrouppop", "groupId", info.getOrderGroupUuid());
    }


    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Forwards the result only when a callback was given.
     */
    private void handleResult(boolean isNext) {
        if (mCallback != null) {
            mCallback.onResult(isNext);
        }
    }
}
