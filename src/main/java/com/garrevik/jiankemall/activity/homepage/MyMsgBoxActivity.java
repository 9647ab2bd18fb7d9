package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.HPMyMsgDetailActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.MessageTypeLabels;
import com.garrevik.jiankemall.view.BadgeView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message box screen. It shows one row per message type that has stored messages, with the newest
 * row on top, plus a fixed consultation entry whose preview comes from preferences. It rebuilds on
 * every resume and on receiver notifications while active.
 */
public class MyMsgBoxActivity extends BaseActivity implements ReceiveListener{

    @BindView(R.id.tvTitle)
    TextView mTitleTv;
    @BindView(R.id.btnBack)
    ImageView mBackBtn;
    @BindView(R.id.btnMenu)
    ImageView mMenuBtn;
    @BindView(R.id.tv_red_point_my_advice)
    TextView mRedPointMyAdviceTv;
    @BindView(R.id.tv_tips_my_advice)
    TextView mTipsMyAdviceTv;
    @BindView(R.id.ly_my_advice)
    LinearLayout mMyAdviceLy;
    @BindView(R.id.tv_time_advice)
    TextView mTimeAdviceTv;
    @BindView(R.id.ly_container_mymsg)
    LinearLayout mContainerMymsgLy;

    private FinalDb db;
    /**
     * Each type yields at most one row. The row order on screen comes from message time, not from
     * this list.
     */
    private ArrayList<String> msgTypes;// 所要找的消息
    /**
     * Unread "cbMyAccount" messages are appended here during refresh. The account row's click
     * handler marks them read.
     */
    private List<MessageCenterInfo> myAccountMsgs = new ArrayList<>();// “我的账户”分类下的未读消息
    private List<View> itemViews;

    private String subTitle;
    private String time;
    private int redPointCount;

    /**
     * Guards onRecevie so a notification that arrives outside the created-to-destroyed span does
     * not touch the views.
     */
    private boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymsg_box);
        ButterKnife.bind(this);
        initData();
        // Set only after initData has registered the receiver, so a notification during setup is
        // ignored.
        active = true;// 界面已创建

        AnalyticsHelper.trackEventAll("brow_messagebox", null);

    }

    /**
     * Rebuilds every row from the database. The pending list and the container are emptied first
     * so repeated calls do not duplicate rows.
     */
    private void refreshMessages() {
        itemViews.clear();
        mContainerMymsgLy.removeAllViews();

        if (StringUtils.isNotEmpty(subTitle)) {
            mTipsMyAdviceTv.setVisibility(View.VISIBLE);
            mTipsMyAdviceTv.setText(subTitle);
        } else {
            mTipsMyAdviceTv.setVisibility(View.GONE);
        }
        if(redPointCount==0){
            mRedPointMyAdviceTv.setVisibility(View.GONE);
        }else{
            mRedPointMyAdviceTv.setVisibility(View.VISIBLE);
            mRedPointMyAdviceTv.setText(redPointCount+"");
        }
        if (StringUtils.isNotEmpty(time)) {
            mTimeAdviceTv.setVisibility(View.VISIBLE);
            // time must hold epoch milliseconds as decimal text, because Long.parseLong throws on
            // anything else.
            String advice_time = com.garrevik.jiankemall.utils.DateUtils.formatRelativeTime(Long.parseLong(time), false);
            mTimeAdviceTv.setText(advice_time);
        } else {
            mTimeAdviceTv.setVisibility(View.GONE);
        }

        List<MessageCenterInfo> messageCenterItemInfoList;
        int unreadMsg;
        for (int i = 0; i < msgTypes.size(); i++) {
            // These two types are shared by all users. They are queried without a loginName filter
            // and still appear when logged out.
            if(msgTypes.get(i).equals("cbMallActivity")||msgTypes.get(i).equals("cbHealthHelp")){//最新优惠和健康头条不区分用户名
                messageCenterItemInfoList = db.findAllByWhere(MessageCenterInfo.class,
                        "type = \"" + msgTypes.get(i) + "\" order by id desc");
            }else {
                if (AppPreferences.isLogin(this)) {
                    // The system row also gathers "cbBuyTips" messages, both limited to the
                    // current login.
                    if("cbSystem".equals(msgTypes.get(i))){
                        messageCenterItemInfoList = db.findAllByWhere(MessageCenterInfo.class,
                                "type in (\"cbSystem\",\"cbBuyTips\") and loginName = \"" +
                                AppPreferences.getLoginName(this) + "\" order by id desc");
                    }else {
                        messageCenterItemInfoList = db.findAllByWhere(MessageCenterInfo.class,
                                "type = \"" + msgTypes.get(i) + "\" and loginName = \"" +
                                AppPreferences.getLoginName(this) + "\" order by id desc");
                    }
                }else{
                    // When logged out, per-user types produce no row.
                    messageCenterItemInfoList = null;
                }
            }
            // Counts unread messages across every stored message of the type, not only the newest
            // one.
            unreadMsg = 0;//未读取的信息数量
            if(messageCenterItemInfoList != null && messageCenterItemInfoList.size()>0){
                for(int j =0;j < messageCenterItemInfoList.size();j++){
                    MessageCenterInfo info = messageCenterItemInfoList.get(j);
                    // Only unread account messages are collected, so the click handler updates
                    // just those.
                    if ("cbMyAccount".equals(info.getType()) && !info.isRead()) {
                        myAccountMsgs.add(info);
                    }
                    if (!info.isRead()){
                        unreadMsg++;
                    }
                }
            }

            if (messageCenterItemInfoList != null && messageCenterItemInfoList.size() > 0) {

                // Results are ordered by id descending, so index 0 is the newest message. It
                // supplies the row's icon, title, subtitle and time.
                final MessageCenterInfo itemInfo = messageCenterItemInfoList.get(0);
                if(itemInfo==null){
                    continue;
                }
                final String type = itemInfo.getType();
                if (StringUtils.isEmpty(type)) {
                    continue;
                }

                View view = LayoutInflater.from(this).inflate(R.layout.item_mymsg_box, null);
                ImageView iconIv = (ImageView) view.findViewById(R.id.iv_item_msg);
                ImageView redPointIv = (ImageView) view.findViewById(R.id.iv_red_point);
                TextView titleTv = (TextView) view.findViewById(R.id.tv_title_item_msg);
                TextView subTitleTv = (TextView) view.findViewById(R.id.tv_subtitle_item_msg);
                TextView timeTv = (TextView) view.findViewById(R.id.tv_time_item_msg);
                // A type with no case here keeps the layout's default icon and title.
                switch (type) {
                    case "cbMyAccount":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_my_account));
                        titleTv.setText("我的账户");
                        break;
                    case "cbMallActivity":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_preferential));
                        titleTv.setText("最新优惠");
                        break;
                    case "cbTransportMesage":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_logistics));
                        titleTv.setText("物流助手");
                        break;
                    case "cbHealthHelp":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_health_headline));
                        titleTv.setText("健康头条");
                        break;
                    case "cbIntegral":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_integral));
                        titleTv.setText("积分");
                        break;
                    case "cbSystem":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_system_message));
                        titleTv.setText("系统消息");
                        break;
                    case "cbHealthCoinValue":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_healthy_coin));
                        titleTv.setText("健康币");
                        break;
                    case "cbMember":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_member_message));
                        titleTv.setText("会员通知");
                        break;
                    case "cbPresentGift":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_gift));
                        // The gift row uses the message's own title instead of a fixed label.
                        titleTv.setText(itemInfo.getTitle());
                        break;
                    case "cbHealthyCircle":// 圈子消息
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_healthycircle_message));
                        titleTv.setText("圈子消息");
                        break;
                    case "cbGroupBooking":
                        iconIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box_groupbooking));
                        titleTv.setText("拼团");
                        break;
                }

                if (StringUtils.isNotEmpty(itemInfo.getSubTitle())) {
                    subTitleTv.setVisibility(View.VISIBLE);
                    subTitleTv.setText(itemInfo.getSubTitle());
                } else {
                    subTitleTv.setVisibility(View.GONE);
                }

                if(StringUtils.isNotEmpty(itemInfo.getTime()+"")){
                    timeTv.setVisibility(View.VISIBLE);
                    try {
                        long timeMillis = com.garrevik.jiankemall.utils.DateUtils.parseTimeMillis(itemInfo.getTime(),
                                com.garrevik.jiankemall.utils.DateUtils.DATE_TIME_PATTERN);
                        String time = com.garrevik.jiankemall.utils.DateUtils.formatRelativeTime(timeMillis, false);
                        timeTv.setText(time);
                        // The tag holds the newest message time in milliseconds, and
                        // sortAndAddViews orders rows by it. An empty time stores 0L, so that row
                        // sorts as oldest.
                        view.setTag(timeMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    timeTv.setVisibility(View.GONE);
                    view.setTag(0L);
                }
                addUnreadBadge(unreadMsg,iconIv);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.trackEventWithParam("click_messagebox_showmessagelist","clickType", MessageTypeLabels.getMessageTypeLabel(type));

                        // Account messages require login and open MyAccountActivity directly.
                        // Every other type opens the shared detail list keyed by "msg_type".
                        switch (type) {
                            case "cbMyAccount":
                                if (!AppPreferences.isLogin(MyMsgBoxActivity.this)) {
                                    // If not logged in, the account screen opens only from the
                                    // login callback. This click ends here either way.
                                    LoginRegistManager.getInstance(MyMsgBoxActivity.this, null,
                                            new LoginListener() {
                                                @Override
                                                public void loginCallBack(Bundle bundle) {
                                                    // 我的账户
                                                    startTargetActivity(MyAccountActivity.class);
                                                }
                                            }).startService("start_login_activity");
                                    return;
                                }

                                // Messages are marked read before MyAccountActivity starts. The
                                // badge is therefore gone when this screen resumes and rebuilds.
                                if (myAccountMsgs != null && myAccountMsgs.size() > 0 && db != null) {
                                    MessageCenterInfo messageCenterInfo;
                                    for (int i = 0; i < myAccountMsgs.size(); i++) {
                                        messageCenterInfo = myAccountMsgs.get(i);
                                        messageCenterInfo.setRead(true);
                                        db.update(messageCenterInfo);
                                    }
                                }
                                Intent intent = new Intent(MyMsgBoxActivity.this, MyAccountActivity.class);
                                startActivity(intent);

                                break;
                            default:
                                Intent intentMyMsgDetail = new Intent(MyMsgBoxActivity.this, HPMyMsgDetailActivity.class);
                                intentMyMsgDetail.putExtra("msg_type", type);
                                startActivity(intentMyMsgDetail);
                                break;
                        }

                    }
                });

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CommonDialog dialog = new CommonDialog(MyMsgBoxActivity.this);
                        dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
                            @Override
                            public void onClick() {
                                // Deletes every stored message of this type. For the system row
                                // this includes "cbBuyTips", matching the types the row was built
                                // from. The row is then hidden without a full rebuild.
                                String where = "type = \"" + type + "\"";
                                if("cbSystem".equals(type)){
                                    where = "type in (\"cbSystem\",\"cbBuyTips\")";
                                }
                                db.deleteByWhere(MessageCenterInfo.class,where);
                                view.setVisibility(View.GONE);
                            }
                        });
                        dialog.initDialog("确定要删除该分类全部信息吗？", "取消", "确定").show();
                        // Returning true consumes the long press, so the normal click does not
                        // also fire.
                        return true;
                    }
                });
                itemViews.add(view);
            }
        }
        if (itemViews.size() > 0) {
            sortAndAddViews(itemViews);
        }
    }

    /**
     * Puts a white-on-red count badge on the given view. A count of zero or less adds nothing, and
     * counts above 99 show "99+". For example, 150 unread shows "99+" and 7 shows "7".
     */
    private void addUnreadBadge(int unreadMsg,View view){
        if(unreadMsg<=0){
            return;
        }
        // 把未读消息数量设置为红色圆点
        BadgeView qb = new BadgeView(this, view);
        qb.init();
        qb.setTextColor(Color.WHITE);
        qb.setBadgeMargin(0, 0);
        qb.setTextSize(9);
        qb.setBadgeBackgroundColor(Color.RED);
        qb.setText(""+(unreadMsg>99?"99+":unreadMsg));
        qb.show();
    }

    /**
     * Bubble-sorts rows by their Long time tag in ascending order, then adds them from the end so
     * the newest appears first. A pair where either view or tag is null is left unswapped. For
     * example, tags 5, 0, 9 sort to 0, 5, 9 and display as 9, 5, 0.
     */
    private void sortAndAddViews(List<View> list){
        View tmpView;
        for (int i = 0; i < list.size() -1; i++){
            for (int j = 0; j < list.size() - 1 - i; j++){
                if(list.get(j)!=null && list.get(j).getTag()!=null && list.get(j+1)!=null && list.get(j+1).getTag()!=null){
                    if((Long)list.get(j).getTag() > (Long)list.get(j+1).getTag()){
                        tmpView = list.get(j);
                        list.set(j,list.get(j+1));
                        list.set(j+1,tmpView);
                    }
                }
            }
        }
        try{
            for (int i = list.size() - 1; i >=0 ;i--){
                mContainerMymsgLy.addView(list.get(i));
            }
        }catch (Exception e){
        }

    }

    /**
     * Loads the consultation preview and unread count from preferences. It also fetches the
     * database handle that refresh, click and delete handlers use.
     */
    private void loadAdviceInfo() {
        db = MallDatabase.getDatabase();
        String chatDetails = AppPreferences.getJkChatDetails(this);
        if (StringUtils.isNotEmpty(chatDetails)) {
            try {
                JSONObject jsonObject = new JSONObject(chatDetails);
                // Missing keys leave null. If the JSON fails to parse, subTitle and time keep
                // their values from the previous load.
                subTitle = (String) jsonObject.opt("subTitle");
                time = (String) jsonObject.opt("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        redPointCount = AppPreferences.getJkChatCount(this);
    }

    private void initData() {
        mTitleTv.setText("消息盒子");
        // Registered here and removed in onDestroy.
        ReceiverNotifier.addReceiver(this);
        msgTypes = new ArrayList<>();
        msgTypes.add("cbMyAccount");
        msgTypes.add("cbMallActivity");
        msgTypes.add("cbTransportMesage");
        msgTypes.add("cbHealthHelp");
        msgTypes.add("cbIntegral");
        msgTypes.add("cbSystem");
        msgTypes.add("cbHealthCoinValue");
        msgTypes.add("cbMember");
        msgTypes.add("cbPresentGift");
        msgTypes.add("cbPendingOrderList");
        msgTypes.add("cbHealthyCircle");
        msgTypes.add("cbGroupBooking");
        itemViews = new ArrayList<>();
    }

    /**
     * Reloads on every resume, so reads and deletions made in other screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAdviceInfo();
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers and message listeners are notified on exit. Unregistering and clearing active
        // happen only after these calls.
        ReceiverNotifier.notifyReceivers();
        MyMsgManager.notifyListeners();
        ReceiverNotifier.removeReceiver(this);
        active = false;// 界面已销毁
    }

    @Override
    public void onRecevie() {
        if(active){// 界面仍存在时才刷新
            loadAdviceInfo();
            refreshMessages();
        }
    }

    @OnClick({R.id.btnBack, R.id.btnMenu, R.id.ly_my_advice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Back closes the top activity through the stack manager rather than calling
                // finish() here.
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, mMenuBtn, "type7");
                break;
            case R.id.ly_my_advice:
                // The consultation needs login. The same tracking event and chat launch run either
                // directly or from the login callback.
                if(!AppPreferences.isLogin(this)){
                    LoginRegistManager.getInstance(MyMsgBoxActivity.this,null, new LoginListener() {
                            @Override
                            public void loginCallBack(Bundle b) {
                                AnalyticsHelper.trackEventWithParam("click_onlineconsult","previousPage_title"," 消息盒子");
                                Intent intent = new Intent(MyMsgBoxActivity.this, JkChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("jk_chat_title", "用药咨询");
                                intent.putExtras(bundle);
                                MyMsgBoxActivity.this.startActivity(intent);
                            }
                        }).startService("start_login_activity");
                }else{
                    AnalyticsHelper.trackEventWithParam("click_onlineconsult","previousPage_title"," 消息盒子");
                    Intent intent = new Intent(this, JkChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jk_chat_title", "用药咨询");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
        }
    }
}
