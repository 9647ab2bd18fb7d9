/*
 * Binds the header row of a group-buying detail list: the product card, member avatars with empty
 * slots, a status badge and text, a rules popup, lottery countdowns, a return-coupon row, and one
 * "more" button whose label and click action follow the group's status. The adapter picks this
 * delegate through isForViewType, and convert passes the item to bindView, which stores it in
 * mCollageInfo for the click handler, timers and share helpers to read. updateMoreButton and the
 * join countdown write actionType and remainTime, and onClick reads them, so a click acts on
 * whatever the button last showed. cancelCountDowns stops both timers; it runs when different info
 * is bound and when the join countdown ends.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.bean.ShareBean;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareHelper;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.GroupBookingCollageDetailActivity;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.popup.CollagePackingPopup;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.GroupBookingHomePageActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * One instance keeps view references, the last bound info and running timers across binds, so its
 * state describes a single header row. tvMore is captured only on the first bind, while ivStatus
 * and tvStatus are re-read on every bind.
 */
public class CollageHeadItemDelegate implements View.OnClickListener,ItemViewDelegate {
    private CollageInfoBean mCollageInfo;
    /**
     * Compared by identity in bindView: only a different object resets the countdowns and the
     * button, so rebinding the same object leaves them alone.
     */
    private CollageInfoBean moreButtonInfo;//更多按钮及倒计时所对应的拼团信息
    /**
     * Milliseconds, as CountDownTimer uses; each tick overwrites it, and the join and open popups
     * in onClick receive the current value.
     */
    private long remainTime;//报名任务剩余时间
    private long lotteryRemainTime;//抽奖任务剩余时间
    /**
     * Null whenever no lottery-wait countdown is held; cancelCountDowns resets it to null, and
     * bindView tests for null before building one.
     */
    private CountDownTimer lotteryCountDownTimer;
    /**
     * Shared by two countdowns: the status-1 join countdown from startJoinCountDown and the
     * wait-for-draw countdown of a successful lottery group. Because both use this field, at most
     * one of them is held at a time.
     */
    private CountDownTimer joinCountDownTimer;
    private Context context;
    private TextView tvStatus;
    private ImageView ivStatus;
    private TextView tvMore;//成团状态
    /**
     * Starts at 4, so until a status sets it, a click on the more button opens the home page.
     */
    private int actionType=4;//1、分享。2、立即参团。3、立即开团。其他、去首页。
    public CollageHeadItemDelegate(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_item_collagedetail_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every list item is a CollageDetailItem; an item of another type throws
        // ClassCastException here.
        return isHeadItem((CollageDetailItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        CollageDetailItem detailItem= (CollageDetailItem) item;
        bindView(holder,detailItem,position);
    }

    public boolean isHeadItem(CollageDetailItem item, int position) {
        return item.type.equals("ITEMTYPE_HEAD");
    }

    public void bindView(final ViewHolder holder, CollageDetailItem item, int position) {

        // Replaced on each bind, so listeners and timers created earlier read the newest info
        // through this field rather than the object they were built with.
        mCollageInfo= (CollageInfoBean) item.data;
        // Null data returns before touching any view, so the holder keeps whatever the previous
        // bind drew.
        if (mCollageInfo==null) {
            return;

        }
        LinearLayout layoutContainer= (LinearLayout) holder.getView(R.id.lyt_product_container);
        // A new product view is built on every bind; removeAllViews just below keeps exactly one
        // in the container.
        GroupBookingCollageProductView collageProductView=new  GroupBookingCollageProductView(context);
        collageProductView.setData(mCollageInfo);
        layoutContainer.removeAllViews();
        layoutContainer.addView(collageProductView);

        final LinearLayout usersLayout = (LinearLayout) holder.getView(R.id.ll_collage_users);

        List<CollageInfoBean.OrderGroupUsersBean> orderGroupUsers=mCollageInfo.getOrderGroupUsers();
        // An empty or null list hides the row; a non-empty list shows it again.
        if (CollectionUtils.isListEmpty(orderGroupUsers)){
            usersLayout.setVisibility(View.GONE);
        }else {
            usersLayout.setVisibility(View.VISIBLE);
        }
        // The layout is cleared before users are added, so a rebind on the same holder never
        // duplicates avatars and always shows the current members.
        usersLayout.removeAllViews();
        for (int i=0;orderGroupUsers != null && i<orderGroupUsers.size();i++){
            // The loop index is passed on, so the first user (index 0) gets the extra header label
            // shown in createUserView.
            View userView = createUserView(mCollageInfo.getOrderGroupUsers().get(i),i);
            usersLayout.addView(userView);
        }
        // Statuses 1 and 3 pad the row with empty-seat placeholders, one per missing member:
        // memberAmount 5 and memberCount 2 give 3 placeholders. When the count is at or above the
        // amount, the loop adds none.
        if(mCollageInfo.getStatus() == 1 || mCollageInfo.getStatus() == 3) {
            for(int i = 0; i < mCollageInfo.getMemberAmount() - mCollageInfo.getMemberCount(); i++) {
                View userView = createUserView(new CollageInfoBean.OrderGroupUsersBean(),-1);
                usersLayout.addView(userView);
            }
        }

        // Posted so it runs after layout, when getWidth is known. If the row is at least as wide
        // as the screen, fresh wrap-content params with NO_GRAVITY replace the old ones, dropping
        // any gravity it had, so the row sits at the parent's top-start.
        usersLayout.post(new Runnable() {
            @Override
            public void run() {
                if(usersLayout.getWidth() >= CommonUtils2.getScreenWidth(context)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.NO_GRAVITY;
                    usersLayout.setLayoutParams(params);
                }
            }
        });

        /*************************************成功／失败及更多**************************************/
         ivStatus = (ImageView) holder.getView(R.id.iv_success_status);//成团／失败标签
        tvStatus = (TextView) holder.getView(R.id.tv_collage_status);
        // Runs on every bind, so a status change in the same info object shows up on rebind even
        // though the more button is not recomputed.
        updateStatusText(mCollageInfo,tvStatus);

        // The more button is wired only on the first bind. Its text, action and countdowns are
        // recomputed whenever other info is bound, then updated by the timers and the lottery
        // branch below; a rebind of the same info keeps the running countdowns.
        if(tvMore == null) {
            tvMore = (TextView) holder.getView(R.id.tv_collage_more);
            tvMore.setOnClickListener(this);
        }
        if(moreButtonInfo != mCollageInfo) {
            moreButtonInfo = mCollageInfo;
            cancelCountDowns();
            updateMoreButton(mCollageInfo,tvMore);
        }

        // The product info area shares onClick with the more button, which tells them apart by
        // view id.
        holder.getView(R.id.ll_collage_info).setOnClickListener(this);

        // Badge choice: status 2 shows the success stamp, 3 the failure stamp, and every other
        // status hides it.
        if(mCollageInfo.getStatus() == 2) {
            //拼团成功
            ivStatus.setImageResource(R.drawable.groupbooking_successful_collage_chapter);
            ivStatus.setVisibility(View.VISIBLE);
        }else if(mCollageInfo.getStatus() == 3) {
            ivStatus.setImageResource(R.drawable.groupbooking_collage_failure_chapter);
            ivStatus.setVisibility(View.VISIBLE);
        }else {
            ivStatus.setVisibility(View.GONE);
        }
        // A prescription flag shrinks the postage and refund labels to 10dp and shows the rx
        // label.
        if (mCollageInfo.rxFlag){
            ((TextView)holder.getView(R.id.tv_service_postage)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            holder.getView(R.id.tv_service_rx).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_service_refund)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        }
        TextView groupRuleView = (TextView) holder.getView(R.id.tv_group_rule);
        // A non-empty play rule shows the tip icon and makes the rule row open a bottom popup;
        // otherwise the icon is hidden and the row's listener is cleared.
        if(StringUtils.isNotEmpty(mCollageInfo.playRule)){

            holder.setVisible(R.id.iv_msg_tip, true);
            holder.setOnClickListener(R.id.ly_group_rule, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The popup receives mCollageInfo as it is at click time and shows its
                    // playRule as scrollable text.
                    new PDBasePopupWindow<CollageInfoBean>(context, mCollageInfo) {

                        @Override
                        protected View getContent() {

                            return createView(R.layout.pd_pop_effect_content_popupwindow);
                        }

                        @Override
                        protected void initEvent() {
                            TextView simpleTextView=(TextView)getRootView().findViewById(R.id.tv_effect_course_popupwindow);
                            simpleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                            simpleTextView.setText(mInfo.playRule);
                        }

                        @Override
                        protected String getTitle() {
                            return "拼团玩法";
                        }
                    }.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            holder.setVisible(R.id.iv_msg_tip,false);
            holder.setOnClickListener(R.id.ly_group_rule,null);
        }

        final LinearLayout lytLotteryTime=(LinearLayout) holder.getView(R.id.lyt_lottery_time);//开奖日期
        final TextView tvLotteryOpenTime=(TextView) holder.getView(R.id.tv_lottery_open_time);
        final TextView tvLotteryOpenTimeWaiting=(TextView) holder.getView(R.id.tv_lottery_open_time_waiting);
        // activityType 3 marks a lottery group: the rule line gets fixed text, a red arrow and red
        // colour.
        if(mCollageInfo.activityType== 3) {
            groupRuleView.setText("成团可参与 · 未成团/未中奖退款 · 中奖发货");
            holder.setImageResource(R.id.iv_msg_tip,R.drawable.right_arrow_red);
            groupRuleView.setTextColor(context.getResources().getColor(R.color.color_red_ff4a4a));

            if(mCollageInfo.getStatus() == 2) {
                //拼团成功
                remainTime = mCollageInfo.getProduct().getRemainTime();
                // lotteryStatus 0 means not drawn yet, so the wait row is shown and counted down.
                // Any other value hides the row and changes the button text.
                if(mCollageInfo.lotteryStatus == 0) {
                    lytLotteryTime.setVisibility(View.VISIBLE);
                    // Earlier timers were cancelled when this info was bound, so this branch
                    // builds and starts a fresh one once; a rebind leaves it running.
                    if (joinCountDownTimer == null) {
                        // Ticks every 1000 ms; each tick rewrites the wait text from the
                        // milliseconds left.
                        joinCountDownTimer = new CountDownTimer(remainTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                remainTime = millisUntilFinished;
                                String encourageTime =GroupBookingTextUtils.formatCountdown(remainTime);
                                tvLotteryOpenTime.setText("等待"+encourageTime+"后自动抽奖");
                            }

                            @Override
                            public void onFinish() {
                                lytLotteryTime.setVisibility(View.GONE);
                                // Written into the shared info, so a later bind of the same object
                                // takes the already-drawn branch instead of restarting a
                                // countdown.
                                mCollageInfo.lotteryStatus = 1;
                                tvMore.setText("已开奖，去查看");
                            }
                        };
                        joinCountDownTimer.start();
                    }
                }else{
                    lytLotteryTime.setVisibility(View.GONE);
                    tvMore.setText("已开奖，去查看");
                }

            }else {
                lytLotteryTime.setVisibility(View.GONE);

                // A running group (status 1) seen by a non-participant shows a waiting countdown
                // based on the product's remaining time.
                if (mCollageInfo.getStatus()==1&&!mCollageInfo.isIsParticipant()){
                    lotteryRemainTime = mCollageInfo.getProduct().getRemainTime();
                    tvLotteryOpenTimeWaiting.setVisibility(View.VISIBLE);
                    // Built and started once for this info; a rebind leaves it running.
                    if(lotteryCountDownTimer == null) {
                        lotteryCountDownTimer = new CountDownTimer(lotteryRemainTime,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                lotteryRemainTime = millisUntilFinished;
                                String encourageTime = GroupBookingTextUtils.formatCountdown(lotteryRemainTime);
                                tvLotteryOpenTimeWaiting.setText(encourageTime+"后自动抽奖");
                            }

                            @Override
                            public void onFinish() {
                                tvLotteryOpenTimeWaiting.setVisibility(View.GONE);
                                // On finish the info is marked expired (status 3) and the same
                                // holder is rebound. That redraws the badge, status text and
                                // empty-seat placeholders; the more button keeps its state because
                                // moreButtonInfo is still this object.
                                mCollageInfo.setStatus(3);
                                bindView(holder,item,position);
                            }
                        };
                        lotteryCountDownTimer.start();
                    }
                }

            }
        }
        // The coupon row shows the coupon description. Its click records an analytics event with
        // the product code, product name and coupon name, then opens the coupon list route without
        // extras.
        if(mCollageInfo.hasReCoupon()){
            holder.setVisible(R.id.ly_recoupon,true);
            holder.setText(R.id.tv_remark,mCollageInfo.couponVO.description);
            holder.setOnClickListener(R.id.ly_recoupon, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    HashMap<String,Object> attr1 = new HashMap<>();
                    attr1.put("productId",mCollageInfo.getProduct().getProductCode());
                    attr1.put("productName",mCollageInfo.getProduct().getProductName());
                    attr1.put("couponName",mCollageInfo.couponVO.couponName);
                    AnalyticsHelper.trackEventAll("click_groupdetail_returncoupon",attr1);
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity",null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {

            holder.setVisible(R.id.ly_recoupon,false);
        }

    }


    private View createUserView(CollageInfoBean.OrderGroupUsersBean user,int index) {
        // Inflated without a parent, so the item root's layout attributes are not applied and
        // addView gives it default params.
        View view = LayoutInflater.from(context).inflate(R.layout.groupbooking_collagedetail_user, null);
        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_user_head);
        // Index -1 marks an empty seat: no avatar is loaded and the no-one drawable is set below.
        // Real users load their avatar with the default head as placeholder.
        if(index !=-1) {
            ImageLoader2.getInstance().loadWithPlaceholders(context, ivHead, user.getAccountAvatar(), context.getResources().getDrawable(R.drawable.groupbooking_default_head), null, true);
        }


        TextView tvExtralHead = (TextView) view.findViewById(R.id.tv_user_header);
        if(index == 0) {
            tvExtralHead.setVisibility(View.VISIBLE);
        }else if(index==-1 ){

            ivHead.setImageResource(R.drawable.groupbooking_collage_user_no_one);

        }
        return view;
    }

    /**
     * 更新拼团状态文字区域
     */
    private void updateStatusText(CollageInfoBean info,TextView tvStatus) {
        if(info == null || tvStatus == null){
            return;
        }
        // Defaults to empty, so any status that sets no text clears the label. Visibility is only
        // ever set to VISIBLE here, so an earlier VISIBLE state stays.
        String status = "";
        // Non-participants see a late-arrival message for status 2 (group filled) and 3 (expired).
        // Participants see the expired message only for status 4.
        if(!info.isIsParticipant()){
            switch (info.getStatus()) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    tvStatus.setVisibility(View.VISIBLE);
                    status = "遗憾来晚了，已经成团";
                    break;
                case 3:
                    tvStatus.setVisibility(View.VISIBLE);
                    status = "遗憾来晚了，已经过期";
                    break;
                case 4:
                    break;
            }
        }else {
            if (4==info.getStatus()){
                status = "遗憾来晚了，已经过期";
                tvStatus.setVisibility(View.VISIBLE);
            }
        }
        tvStatus.setText(status);
    }

    /**
     * 更新更多按钮
     * @param info
     * @param tvMore
     */
    private void updateMoreButton(final CollageInfoBean info, TextView tvMore) {
        String more = "";
        // Statuses 0 and 4 hide the button and leave its text empty. Case 0 falls into case 4 and
        // ends at the same result.
        switch (info.getStatus()){
            case 0:
                tvMore.setVisibility(View.GONE);
            case 4:
                tvMore.setVisibility(View.GONE);
                break;
            case 1:
                // Status 1 starts a fresh join countdown; a remaining time of 0 greys the
                // button and makes it not clickable first.
                if(joinCountDownTimer == null){
                    remainTime = info.getRemainTime();
                    if(remainTime == 0){
                        tvMore.setBackgroundResource(R.drawable.groupbook_collagedetai_head_gray_more_bg);
                        tvMore.setClickable(false);
                    }
                    // The join countdown fills the label and actionType on its ticks, so the empty
                    // text set at the end of this method is replaced once the timer ticks.
                    startJoinCountDown(info.getRemainTime(),tvMore,info.isIsParticipant());
                }
                break;
            case 2:
                // A successful lottery group seen by a participant gets the waiting text and home
                // action. Any other status-2 case falls through into case 3.
                if(info.activityType== 3){
                    if(info.isIsParticipant()){
                        more = "等待时，先开个其他团吧";
                        actionType = 4;
                        break;
                    }
                }
            case 3:
                // Participants, or anyone when activityStatus is 2, get the home action (4).
                // Others get the open-own-group action (3). For example, status 3, a
                // non-participant and activityStatus 1 give action 3.
                if (info.isIsParticipant()){
                    more = "更多拼团火热进行中";
                    actionType = 4;
                }else {
                    if (2 ==
                            info.getActivityStatus()) {

                        more = "更多拼团火热进行中";
                        actionType = 4;
                    }else {

                        more = "立即自己开团";
                        actionType = 3;
                    }
                }
                break;
        }
        tvMore.setText(more);
    }


    /**
     * isMine picks the tick text: the invite-friends text with share action 1 for the group's own
     * participant, or the join-now text with join action 2 for others.
     */
    private void startJoinCountDown(int total, final TextView tvMore, final boolean isMine) {

        if (joinCountDownTimer==null){
            joinCountDownTimer=new CountDownTimer(total,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    remainTime = millisUntilFinished;
                    if(isMine) {
                        String encourageTime =GroupBookingTextUtils.formatCountdown(remainTime);
                        tvMore.setText("邀请好友参团 "+encourageTime+ "结束");
                        actionType = 1;
                    }else {
                        String encourageTime =GroupBookingTextUtils.formatCountdown(remainTime);
                        tvMore.setText("立即参团 "+encourageTime+ "结束");
                        actionType = 2;
                    }

                }

                @Override
                public void onFinish() {
                    remainTime = 0;
                    // Cancelling here also nulls joinCountDownTimer, so a later status-1 bind of
                    // different info builds a fresh timer.
                    cancelCountDowns();
                    // The group is then shown as expired: the label and action match the status-3
                    // branch of updateMoreButton, the failure stamp appears and the status text is
                    // refreshed.
                    mCollageInfo.setStatus(3);
                    if(isMine) {
                        tvMore.setText("更多拼团火热进行中");
                        actionType = 4;
                    }else {
                        tvMore.setText("立即自己开团");
                        actionType = 3;
                    }
                    ivStatus.setImageResource(R.drawable.groupbooking_collage_failure_chapter);
                    ivStatus.setVisibility(View.VISIBLE);
                    updateStatusText(mCollageInfo,tvStatus);
                }


            };

        }
        // The timer is created only when the field is null, but it is started on every call.
        joinCountDownTimer.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_collage_more) {
                // An opened lottery overrides actionType: the click reopens the detail page with
                // the group uuid and a lottery flag. It returns early after its own tracking call,
                // so the shared tracking call at the end does not run.
                if (mCollageInfo.isLotteryOpened()){
                    AnalyticsHelper.trackEventWithParam("click_groupdetail_joingroupstatus", "type", "去抽奖页面");
                    Bundle bundle = new Bundle();
                    bundle.putString("GROUPBOOK_KEY_GROUPUUID", mCollageInfo.getOrderGroupUuid());
                    bundle.putBoolean("key_is_group_lottery",true);
                    RouteNavigator.navigate("/groupbooking/GroupBookingCollageDetailActivity",bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                switch (actionType){
                    case 1://分享
                        AnalyticsHelper.trackEventWithParam("click_groupdetail_joingroupstatus", "type", "分享");
                        // Prescription items use the share popup with a web link; other items
                        // share as a mini-program card.
                        if (mCollageInfo.rxFlag){
                            showSharePopup(view);
                        }else {

                            share();
                        }
                        break;
                    case 2://去参团
                        // Joining needs a login; without one the login route opens instead. The
                        // popup gets the group uuid so the order joins this group, plus the
                        // current remainTime.
                        if(AppPreferences.isLogin(context)) {

                            AnalyticsHelper.trackEventWithParam("click_groupdetail_joingroupstatus", "type", "参团");
                            CollagePackingPopup packingPopup = new CollagePackingPopup(context,mCollageInfo.getProduct());
                            packingPopup.setOrderParams(mCollageInfo.getBuyingLimit(),mCollageInfo.getOrderGroupUuid(), remainTime,
                                    mCollageInfo.activityProductType);
                            // Add-on products are offered only when the list is non-empty; the
                            // popup then also gets the whole info.
                            if (CollectionUtils.isListNotEmpty(mCollageInfo.addBuyProducts)) {
                                packingPopup.setShowAddBuy(true);
                                packingPopup.setCollageInfo(mCollageInfo);
                            }
                            packingPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }else {

                            ARouter.getInstance().build("/loginregist/LoginActivity").navigation();
                        }
                        break;
                    case 3://去开团
                        if(AppPreferences.isLogin(context)) {

                            AnalyticsHelper.trackEventWithParam("click_groupdetail_joingroupstatus", "type", "开团");
                            CollagePackingPopup collagePackingPopup = new CollagePackingPopup(context, mCollageInfo.getProduct());
                            // Opening a new group passes an empty uuid in place of this group's,
                            // so the order is not tied to it.
                            collagePackingPopup.setOrderParams(mCollageInfo.getBuyingLimit(), "", remainTime,
                                    mCollageInfo.activityProductType);
                            if (CollectionUtils.isListNotEmpty(mCollageInfo.addBuyProducts)) {
                                collagePackingPopup.setShowAddBuy(true);
                                collagePackingPopup.setCollageInfo(mCollageInfo);
                            }
                            collagePackingPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }else {

                            ARouter.getInstance().build("/loginregist/LoginActivity").navigation();
                        }
                        break;
                    default://去首页。

                        AnalyticsHelper.trackEventWithParam("click_groupdetail_joingroupstatus", "type", "去首页");

                        context.startActivity(new Intent(context, GroupBookingHomePageActivity.class));
                        break;
                }

        } else if (id == R.id.ll_collage_info) {

                AnalyticsHelper.trackEventWithParam("click_groupdetail_productdetail", "type", "商品详情");
                GBProductDetailsHelper.startGBProductDetails(mCollageInfo.getProduct().getProductCode()
                        , mCollageInfo.getProduct().getProductName(), mCollageInfo.getProduct().getProductImageUrl(),
                        mCollageInfo.activityProductType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 分享
     */
    private void share() {
        ShareBean shareBean = new ShareBean();
        shareBean.setImageUrl(ImageUrlHelper.getLargeUrl(mCollageInfo.getProduct().getProductImageUrl()));
        // The price string is divided by 100 and concatenated as a double: "1990" gives 19.9 and
        // "2000" gives 20.0 in the title. A non-numeric string throws NumberFormatException.
        double price = Double.parseDouble(mCollageInfo.getProduct().getActualPrice())/100 ;
        shareBean.setTitle("快来" + price + "元拼" +mCollageInfo.getProduct().getProductName());
        // The link is a mini-program page path carrying this group's uuid as groupUuid.
        shareBean.setLinkUrl("pagescollage/pages/collage/collage?groupUuid=" + mCollageInfo.getOrderGroupUuid());
        // The context is cast to the detail activity, so this delegate only shares when created
        // with that activity; any other Context throws ClassCastException.
        ShareHelper.shareWeixinMiniProgram((GroupBookingCollageDetailActivity) context, shareBean, new ThirdShareListener() {
            @Override
            public void thirdShare(Bundle bun) {
                ToastUtils.show(context, "分享成功");
            }
        });
    }
    /**
     * 底部弹出分享popp
     * @param v
     */
    private void showSharePopup(View v){
        // Returns without showing anything when the info, its product or the context is missing.
        if (mCollageInfo==null|| mCollageInfo.getProduct()==null||context==null){
            return;
        }
        String productName=mCollageInfo.getProduct().getProductName();
        String title = "快来"+Double.parseDouble(mCollageInfo.getProduct().getActualPrice())/100+"元拼"+productName;
        String summary = mCollageInfo.getProduct().getRemark();
        // The base link goes through DomainHelper.replaceDomain before the group uuid is appended.
        String targetUrl = DomainHelper
                .replaceDomain("http://v.shop.example/group/status?orderGroupUuid=")
                + mCollageInfo.getOrderGroupUuid();
        String imageUrl = ImageUrlHelper.getLargeUrl(mCollageInfo.getProduct().getProductImageUrl());

        SharePopupWindow sharePopupWindow=new SharePopupWindow((GroupBookingCollageDetailActivity) context,title,summary,targetUrl,imageUrl);
        sharePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Cancels and nulls both timers, so the null checks in bindView and updateMoreButton build
     * fresh ones afterwards. With no timers held, it does nothing.
     */
    public void cancelCountDowns(){
        if(joinCountDownTimer != null){
            joinCountDownTimer.cancel();
            joinCountDownTimer = null;
        }
        if(lotteryCountDownTimer != null) {
            lotteryCountDownTimer.cancel();
            lotteryCountDownTimer = null;
        }
    }
}
