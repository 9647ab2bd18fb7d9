/*
 * Builds a four-column grid of personal-center menu entries from a PCConfigFloorBean and sends
 * each tap to its destination. The constructor calls initView, which inflates the layout, installs
 * the layout manager and adapter from two protected factory methods, then loads the floor's rooms;
 * setBindData replaces them later. Each cell shows a title, an image and a red dot. A tap runs
 * onViewClick, which dispatches on roomType through onClickAction (or asks for login first),
 * records the click, then clears that room's dot. Because initView runs inside the constructor,
 * subclass overrides of the factory methods run before the subclass's own fields are initialized.
 */
package com.garrevik.jiankemall.newmodule.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCExchangeAwardActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCFAQActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCMyCollectionActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCWinRedEnvelopeActivity;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.tucao.JKTuCaoWebViewActivity;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.my.bean.PCConfigFloorBean;
import com.garrevik.jiankemall.newmodule.my.bean.PCRoomBean;
import com.garrevik.jiankemall.newmodule.my.bean.PCRoomBean.PCRoomType;
import com.garrevik.jiankemall.newmodule.myprice.MyPrizeActivity;
import com.garrevik.jiankemall.newmodule.personalcenter.MyFeedBackActivity;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.newmodule.utils.PersonalCenterAnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PCMenuView {

  protected Context mContext;
  /**
   * Holds the rooms and the floor-wide invalidate time; the adapter reads invalidate on every bind
   * and click, so replacing this object changes red-dot expiry for later binds.
   */
  protected PCConfigFloorBean mBindDatas;

  protected View mContentView;
  protected RecyclerView mRecyclerView;

  private DividerItemDecoration mGrideDecoration;
  protected CommonAdapter2 mAdapter;
  protected RecyclerView.LayoutManager mRLayoutManager;

  /**
   * Number of cells per grid row, used by getRecyclerViewLayoutManager.
   */
  protected final int COLUMN = 4;

  public PCMenuView(Context context, PCConfigFloorBean data) {
    this.mContext = context;
    mBindDatas = data;

    mGrideDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    mGrideDecoration
        .setDrawable(ContextCompat.getDrawable(mContext,
        R.drawable.line));

    // Must come after mBindDatas is set, because initView ends by loading mBindDatas into the
    // adapter.
    initView();
  }

  /**
   * Returns the root inflated in initView; the caller is responsible for attaching it to a parent.
   */
  public View getContentView() {
    return mContentView;
  }

  /**
   * A null argument keeps the previous data, and updataAdapterData then returns without touching
   * the adapter.
   */
  public void setBindData(PCConfigFloorBean data) {
    if (data != null) {
      mBindDatas = data;
    }
    updataAdapterData(data);
  }

  /**
   * Hands the floor's room list to the adapter; it does nothing while the adapter is not yet
   * created or when data is null.
   */
  protected void updataAdapterData(PCConfigFloorBean data) {
    if (mAdapter == null || data == null) {
      return;
    }

    mAdapter.setData(data.rooms);
  }

  protected CommonAdapter2 getRecyclerViewAdapter() {
    // Each PCRoomBean is bound into one layout_pc_menu_item cell.
    return new CommonAdapter2<PCRoomBean>(mContext, R.layout.layout_pc_menu_item) {

      @Override
      protected void convert(final ViewHolder holder, final PCRoomBean roomBean, int position) {

        holder.setText(R.id.tv_pc_room_name, roomBean.roomTitle);
        // The dot shows only while the room's flag is 1 and the floor's invalidate time has not
        // passed.
        holder.setVisible(R.id.tv_red_point, roomBean.showRedPoint(mBindDatas.invalidate));
        ImageView imageView = holder.getView(R.id.iv_pc_room_img);
        ImageLoader2.getInstance().load(mContext, imageView,
            roomBean.headImg);

        ViewGroup flBottom = holder.getView(R.id.ly_item_gridview);
        // The whole item container is the click target, not just the image or title.
        flBottom.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            // Navigation and click recording run first; only afterwards is the red-dot flag
            // cleared on this in-memory bean, and the dot is hidden at once because showRedPoint
            // now returns false.
            onViewClick(v, roomBean);
            if (roomBean != null) {
              roomBean.showRedCircle = 0;
              holder.setVisible(R.id.tv_red_point, roomBean.showRedPoint(mBindDatas.invalidate));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      }
    };
  }

  /**
   * A null room is ignored. The click is recorded through PCDataUtils and the analytics helper
   * even when onClickAction stopped early at the login gate.
   */
  public void onViewClick(View view, PCRoomBean roomBean) {
    if (roomBean != null) {
      onClickAction(roomBean);
      PCDataUtils.onClickRoom(roomBean.roomId);
      PersonalCenterAnalyticsUtils.clickFunctionItem(roomBean.roomTitle);
    }
  }

  protected void onClickAction(PCRoomBean roomBean) {
    // isNeedLogin turns needLogin 1 into "1", so only that value needs a login. A logged-out user
    // gets the login check and no destination opens, so the item must be tapped again after
    // logging in.
    if ("1".equals(roomBean.isNeedLogin()) && !AppPreferences.isLogin(mContext)) {
      LoginCheckService loginCheckService = (LoginCheckService) ARouter.getInstance()
          .build("/jiankemall/LoginManager").navigation();
      // If the route resolves to no service, the tap does nothing.
      if (loginCheckService != null) {
        loginCheckService.checkLogin(mContext, null, null);
      }
      return;
    }
    switch (roomBean.roomType) {
      case PCRoomType.PCROOM_TYPE_MEMBER_CENTER:
        AnalyticsHelper.trackEventSingle("module_memberLevelDetail", "entrance",
            "app我的-会员中心");
        AnalyticsHelper.trackEventWithParam("click_personalcenter_memberleveldetail",
            "entrance", "app我的-会员中心");
        // The member-center destination is decided by JKMemberUtils, not opened directly here.
        JKMemberUtils.dealMemberAppAction(mContext, "memberCentre", null);
        break;
      case PCRoomType.PCROOM_TYPE_ONLINECHAT:
        AnalyticsHelper.trackEventWithParam("click_onlineconsult",
            "previousPage_title", " 个人中心");
        // The chat page receives its referring page and its title through extras.
        Bundle bundle = new Bundle();
        bundle.putString("jkchat_page_ref", "我的");
        bundle.putString("jk_chat_title", "在线客服");
        startTargetActivity(JkChatActivity.class, bundle);
        break;
      case PCRoomType.PCROOM_TYPE_MYAWARD:

        startTargetActivity(MyPrizeActivity.class);
        break;
      case PCRoomType.PCROOM_TYPE_MYCOLLECTION:
        startTargetActivity(PCMyCollectionActivity.class);
        break;
      case PCRoomType.PCROOM_TYPE_WINREDENVELOPE:
        // When a share activity is available it takes over, and the red-envelope page is not
        // opened.
        if (JKShareActivityManager.hasShareActivity()) {
          JKShareActivityManager.startShareActivityAction("app我的-分享领钱");
          return;
        }
        // Otherwise the red-envelope page opens only from the login callback, after
        // LoginRegistManager finishes its login step.
        LoginRegistManager.getInstance(mContext, null,
            new LoginListener() {
              @Override
              public void loginCallBack(Bundle data) {
                startTargetActivity(PCWinRedEnvelopeActivity.class);
              }
            }).startService("start_login_activity");
        break;
      case PCRoomType.PCROOM_TYPE_EXCHANGE_AWARD:
        startTargetActivity(PCExchangeAwardActivity.class);
        break;
      case PCRoomType.PCROOM_TYPE_FEEDBACK:
        // The preference defaults to "0"; "0" opens the native feedback screen and any other value
        // opens the web page.
        if ("0".equals(SpUtils.getString2("isOnTuCao", "0"))) {
          //判断吐槽开关是否开启；
          startTargetActivity(MyFeedBackActivity.class);
        } else {
          startTargetActivity(JKTuCaoWebViewActivity.class);
        }
        break;
      case PCRoomType.PCROOM_TYPE_FAQ:
        startTargetActivity(PCFAQActivity.class);
        break;
      case PCRoomType.PCROOM_TYPE_ADDRESS_MANAGE:
        startTargetActivity(AddressManagerActivity.class);
        break;
      case PCRoomType.PCROOM_TYPE_MY_CONCERN:
        AnalyticsHelper.trackEventSingle("module_jktt", "entrance", "我的关注");
        Bundle bb = new Bundle();
        bb.putString("title", "");
        // A non-empty stored attention URL wins, otherwise the fixed host constant is used.
        if (StringUtils.isNotEmpty(AppPreferences.getAttentionUrl(mContext))) {
          bb.putString("url", AppPreferences.getAttentionUrl(mContext));
        } else {
          bb.putString("url", RequestUrlUtils.ATTENTION_H5_HOST);
        }
        startTargetActivity(HPAdvertiseDetialsActivity.class, bb);
        break;
      case PCRoomType.PCROOM_TYPE_OFFLINE_DRUGSTORE:
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", "线下药店");
        // The fixed URL is passed through DomainHelper.replaceDomain before it is loaded.
        bundle1.putString("url", DomainHelper.replaceDomain(
            "http://api.mall.example/Page/about2.html?target=3"));
        startTargetActivity(HPAdvertiseDetialsActivity.class, bundle1);
        break;
      case PCRoomType.PCROOM_TYPE_GBORDER:
        Bundle mBundle = new Bundle();
        // orderListType 1 is passed to the group-booking order list, which is reached by route
        // path rather than by class.
        mBundle.putInt("orderListType", 1);
        RouteNavigator.navigate("/groupbooking/JKOrderListActivity", mBundle);
        break;
      // Type 0 and any unknown roomType share this branch, so a room with an empty action does
      // nothing when tapped.
      case PCRoomType.PCROOM_TYPE_CUSTOM:
      default:
        if (StringUtils.isEmpty(roomBean.action)) {
          return;
        }
        UrlActionService urlActionService = (UrlActionService)
            RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        if (urlActionService != null) {
          // The room's login flag is passed along so the URL service can apply its own login rule
          // to the action.
          urlActionService.dealAction(mContext, roomBean.action, roomBean.isNeedLogin(), null);
        }
        break;
    }
  }

  /**
   * Starts the activity with no extras.
   */
  protected void startTargetActivity(Class targetActivity) {
    Intent intent = new Intent(mContext, targetActivity);
    mContext.startActivity(intent);
  }

  /**
   * Returns silently when there is no context; a null bundle starts the activity with no extras.
   */
  protected void startTargetActivity(Class targetActivity, Bundle bundle) {
    if (mContext == null) {
      return;
    }
    Intent intent = new Intent(mContext, targetActivity);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    mContext.startActivity(intent);
  }

  /**
   * Grid of COLUMN columns; subclasses can override this to change the layout.
   */
  protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
    return new GridLayoutManager(mContext, COLUMN);
  }


  private void initView() {
    // Inflating with a null parent means the root's layout_* attributes from XML are not applied
    // until the caller adds the view to a parent.
    mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pc_menu, null);
    mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_list);
    mRLayoutManager = getRecyclerViewLayoutManager();
    mRecyclerView.setLayoutManager(mRLayoutManager);
    mAdapter = getRecyclerViewAdapter();
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setFocusableInTouchMode(false);
    // With nested scrolling off, the grid does not take part in nested scrolling with an outer
    // scrolling container.
    mRecyclerView.setNestedScrollingEnabled(false);

    // Loads the rooms passed to the constructor; a null floor leaves the grid empty.
    updataAdapterData(mBindDatas);

  }

}
