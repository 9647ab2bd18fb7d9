/*
 * Shows the stored message-center messages of one type, given by the "msg_type" intent extra and
 * read from the local FinalDb database. onCreate wires the clear row, then initViews sets a title
 * for the type, adds the empty view and hides the list. loadMessages then queries the rows newest
 * first (id descending). Only when rows exist does it build the adapter, attach the item listeners
 * and swap the empty view for the list. clearMessages deletes the category's rows, empties the
 * in-memory messages list and returns to the empty view.
 */
package com.garrevik.jiankemall.activity;

import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 我的消息详情
 */
public class HPMyMsgDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;
    private ListView messageListView;
    private LinearLayout clearLayout;
    private LinearLayout contentLayout;
    private RelativeLayout listContainer;
    private View emptyView;

    FinalDb db;
    SimpleListAdapter<MessageCenterInfo> adapter;
    List<MessageCenterInfo> messages;
    private String msgType;

    /**
     * 显示相关图片资源
     */
	private void displayResourceImage(ImageView imageView, Resources res, int imageResourceId){
        // The target height is read from the view's FrameLayout params, so this view must sit in a
        // FrameLayout or the cast throws ClassCastException; the target width is always the full
        // screen width.
        FrameLayout.LayoutParams layouParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = CommonUtils.getScreenWidth(HPMyMsgDetailActivity.this);
        int screenHeight = layouParams.height;
        Bitmap srcBitmap = BitmapFactory.decodeResource(res, imageResourceId);
        Bitmap scaledBitmap = ImageUtils.decodeScaled(srcBitmap, screenWidth, screenHeight);
        imageView.setImageBitmap(scaledBitmap);
    }

    /**
     * 功能：从本地资源或者网络图片初始化图片列表内容。
     */
    final void loadImage(ImageView imageView, String imageUrl){
        if (!TextUtils.isEmpty(imageUrl)){
            if (imageUrl.startsWith("http://")){
                ImageLoader2.getInstance().loadWithPlaceholders(this, imageView, imageUrl, getResources().getDrawable(R.drawable.bg_empty), getResources().getDrawable(R.drawable.bg_empty), false);
            } else if (imageUrl.startsWith("jkmall://")){
                Resources res = getResources();
                Uri imageUri = Uri.parse(imageUrl);
                String packageName = imageUri.getHost();
                String resourceType = imageUri.getLastPathSegment();
                String resourceName = imageUri.getQueryParameter("imageName");
                int imageResourceId = res.getIdentifier(resourceName, resourceType, packageName);
                displayResourceImage(imageView, res, imageResourceId);
            }
        }
    }

    /**
     * 功能：清空该分类的消息。
     */
    final void clearMessages(){
        messages.clear();
        String where;
        // 如果是系统消息，则删除时，应该同时清除系统消息和购买提醒消息
        where = "cbSystem".equals(msgType) ? "type in (\"cbSystem\",\"cbBuyTips\")" : "type = " + DatabaseUtils.sqlEscapeString(String.valueOf(msgType));
        db.deleteByWhere(MessageCenterInfo.class, where);
        // The list has just been emptied, so this always ends on the empty view.
        refreshList();
    }

    /**
     * 功能：刷新消息列表。
     */
    private void refreshList(){
        // The adapter stays null when the category had no rows at load time.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showEmptyView();
    }

    /**
     * 功能：从本地缓存初始化消息内容
     */
    private void loadMessages(){
        db = MallDatabase.getDatabase();
        String where;

        // 加载消息列表，该类消息为不需要加载用户登录账号的，直接加载
        if (msgType.equals("cbMallActivity") || msgType.equals("cbHealthHelp")) {
            messages = db.findAllByWhere(MessageCenterInfo.class, "type = " + DatabaseUtils.sqlEscapeString(msgType), "id desc");
        } else {
            //加载消息列表
            String sysMsgType;
            // The other categories are scoped to the signed-in account. For example, type
            // "cbIntegral" and login name "user1" give: type = 'cbIntegral' and loginName =
            // 'user1'. System messages again match both stored types.
            sysMsgType = "cbSystem".equals(msgType) ?
                    "type in (\"cbSystem\",\"cbBuyTips\") and loginName = " :
                    "type = " + DatabaseUtils.sqlEscapeString(msgType) + " and loginName = ";
            where = sysMsgType + DatabaseUtils.sqlEscapeString(String.valueOf(LoginUtils.getLoginName(this)));
            messages = db.findAllByWhere(MessageCenterInfo.class, where, "id desc");
        }

        // With no rows the adapter is never created and the empty view from initViews stays in
        // place; refreshList then skips the adapter.
        if (messages != null && messages.size() > 0 ){
            // The adapter and both item listeners are only attached here, so an empty category
            // never gets item click handling.
            adapter = new MessageAdapter(HPMyMsgDetailActivity.this, HPMyMsgDetailActivity.this,messages, R.layout.xlist_demo_list_item);
            //加载消息列表至消息容器
            messageListView.setAdapter(adapter);
            messageListView.setOnItemLongClickListener(new MessageLongClickListener(this));
            messageListView.setOnItemClickListener(new MessageItemClickListener(this));
            messageListView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
            // Removes the empty view that initViews added, leaving the list container as the
            // visible content.
            contentLayout.removeView(emptyView);
        }
    }


    /**
     * 功能：显示空消息提示。
     */
    final void showEmptyView(){
        messageListView.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        // Removing before adding keeps the empty view from being added twice; removeView does
        // nothing when the view is not a child, and addView would throw IllegalStateException for
        // a view that already has a parent. The view always ends up last in contentLayout.
        contentLayout.removeView(emptyView);
        contentLayout.addView(emptyView);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);

        shareButton = (ImageView) findViewById(R.id.iv_mid_aabi_right);
        shareButton.setOnClickListener(this);

        messageListView = (ListView) findViewById(R.id.mylistview);
        listContainer = (RelativeLayout) findViewById(R.id.rl_listLayout);

        // A type without a case here keeps whatever title the layout gives.
        if ("cbMallActivity".equals(msgType)){
            titleView.setText("禾木活动");
        } else if ("cbHealthHelp".equals(msgType)){
            titleView.setText("健康助手");
        } else if ("cbIntegral".equals(msgType)){
            titleView.setText("积分");
        } else if ("cbTransportHelp".equals(msgType)){
            titleView.setText("物流助手");
        } else if ("cbSystem".equals(msgType)){
            titleView.setText("系统消息");
        }
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // The view is inflated without a parent, so it gets its layout params when it is added to
        // contentLayout.
        emptyView = LayoutInflater.from(this).inflate(R.layout.fragment_cartate_empty, null);
        contentLayout.addView(emptyView);
        messageListView.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
    }

    public void showClearConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Clearing waits for the user to confirm; the confirm listener receives this activity.
        dialog.setOnConfirmListener(new ClearMessagesListener(this));
        dialog.setMessage("您确定要清空所有消息？").show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_mydetail_clear:
                showClearConfirmDialog();
                break;
            case R.id.iv_mid_aabi_back://返回按钮
                finish();
                break;
            case R.id.iv_mid_aabi_right:
                MenuPopupWindowNew.getInstance(this, shareButton, "type7");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_msg_details);
        //加载消息队列
        msgType = getIntent().getStringExtra("msg_type");
        messageListView = (ListView) findViewById(R.id.mylistview);
        clearLayout = (LinearLayout) findViewById(R.id.tv_mydetail_clear);
        clearLayout.setOnClickListener(this);
        // initViews has to run first: loadMessages uses contentLayout, listContainer and
        // emptyView, which are assigned there.
        initViews();
        loadMessages();
    }
}
