/*
 * Shows one store channel as a vertical stack of "floors" built from a server layout. The channel
 * id, the title and optional share data come from the launching intent. initViews wires the
 * toolbar, the retry button and the pull-to-refresh scroll view, and then getDatas requests the
 * channel layout. On success renderFloors sends each floor to a renderer picked by its template
 * name, and each renderer appends its view to one shared container in server order. Two floor
 * kinds first show or reserve their view and then rebind it once promotion prices arrive.
 * Product-list floors are gathered into productListHelper, which also serves pull-up loading
 * through RefreshCallback.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ChannelItemsTwoView;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.PriceLoader;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.bean.ChannelAdBannerData;
import com.garrevik.jiankemall.bean.ChannelChoicenessItem;
import com.garrevik.jiankemall.bean.ChannelCouponData;
import com.garrevik.jiankemall.bean.ChannelFiveData;
import com.garrevik.jiankemall.bean.ChannelFourData;
import com.garrevik.jiankemall.bean.ChannelMenuData;
import com.garrevik.jiankemall.bean.ChannelPromoData;
import com.garrevik.jiankemall.bean.ChannelRightData;
import com.garrevik.jiankemall.bean.ChannelTempSixData;
import com.garrevik.jiankemall.bean.ChannelThreeData;
import com.garrevik.jiankemall.bean.ChannelTitleData;
import com.garrevik.jiankemall.bean.ChannelTwinsData;
import com.garrevik.jiankemall.floor.ChannelAdBannerView;
import com.garrevik.jiankemall.floor.ChannelBannerView;
import com.garrevik.jiankemall.floor.ChannelChoicenessView;
import com.garrevik.jiankemall.floor.ChannelCouponView;
import com.garrevik.jiankemall.floor.ChannelFiveView;
import com.garrevik.jiankemall.floor.ChannelFourView;
import com.garrevik.jiankemall.floor.ChannelItemsAdapter;
import com.garrevik.jiankemall.floor.ChannelMenuView;
import com.garrevik.jiankemall.floor.ChannelPromoView;
import com.garrevik.jiankemall.floor.ChannelRightView;
import com.garrevik.jiankemall.floor.ChannelTempSixView;
import com.garrevik.jiankemall.floor.ChannelThreeView;
import com.garrevik.jiankemall.floor.ChannelTitleView;
import com.garrevik.jiankemall.floor.ChannelTwinsView;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.api.ApiChannelPage;
import com.garrevik.jiankemall.httprequest.httpresponse.ChannelPageResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.cycleview.BannerItemData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back, share, menu and retry buttons, so each clickable view in the
 * layout is registered with this activity in initViews and dispatched by its id.
 */
@NBSInstrumented public class ChannelPageActivity extends BaseActivity
        implements View.OnClickListener {

    private TextView titleText;
    private ImageView selectButton;
    private ImageView menuButton;
    private ImageView backButton;
    /**
     * Every floor view is appended to this layout, so the order of floors in the response becomes
     * their top-to-bottom order on screen.
     */
    private LinearLayout channelContainer;
    /**
     * The "no network" panel that getDatas shows on error or failure. It holds the retry button,
     * and its note text changes with the cause.
     */
    private LinearLayout noNetLayout;
    private TextView noNetNote;
    /**
     * Pull-to-refresh wrapper around the channel content. It starts with pulling disabled and
     * switches to pull-from-end only when a channelItemsOne floor is rendered.
     */
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Created with the activity and shared by renderProductList, which builds the product-list
     * view, and by the pull listener, which asks it for further pages. Both therefore act on the
     * same instance.
     */
    ChannelItemsAdapter productListHelper = new ChannelItemsAdapter();
    private TextView redPointView;

    /**
     * 频道id
     */
    private String channelId = "";
    private String channelName = "";
    /**
     * Share fields start as empty strings and are filled from shareBean only when its shareContent
     * is non-null. The share button passes them to SharePopupWindow unchanged.
     */
    String shareTitle = "";
    String shareContent = "";
    String shareUrl = "";
    String shareAvatarUrl = "";
    /**
     * Serializable share data taken from the intent extras under the key "shareBean". When it is
     * null the share button is never made visible here.
     */
    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;

    /**
     * 所有楼层
     */
    private ArrayList<ChannelPageResponse.Floors> floors;
    /**
     * Holds the most recent banner floor so clearBanner can release it before a new banner is
     * built and again in onDestroy.
     */
    private ChannelBannerView bannerView;

    /**
     * Registered with ReceiverNotifier in onCreate and removed in onDestroy. Each broadcast
     * re-reads the message state into redPointView.
     */
    private ReceiveListener refreshListener = new ReceiveListener() {
        @Override
        public void onRecevie() {
            CommonUtils.refreshMsgRedPoint(ChannelPageActivity.this, redPointView);
        }

    };



    /**
     * Reads the intent extras before initViews, because initViews uses channelName for the title.
     * The listener is registered before the first request is dispatched.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        // The trace opened here is closed by exitMethod at the end of the method, so setup and the
        // request dispatch fall inside it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_page);
        // getStringExtra returns null when the extra is absent. A null channelId makes getDatas
        // send no request, and a null channelName is replaced in initViews.
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        initViews();
        ReceiverNotifier.addReceiver(refreshListener);
        getDatas();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Loads the share data, binds every toolbar view and configures the scroll view. It must run
     * after setContentView, because each findViewById here depends on the channel_page layout.
     */
    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // getExtras may return null when the intent carries no extras, so the bundle is checked
        // before it is read.
        if (bundle != null) {
            shareBean =
                    (HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean) bundle.getSerializable("shareBean");
            if (shareBean != null) {
                // The four share values are copied only when shareContent is present. If shareBean
                // exists but has no content, all four share strings stay empty.
                if (shareBean.shareContent != null) {

                    shareTitle = (String) shareBean.shareTitle;
                    shareContent = (String) shareBean.shareContent;
                    shareUrl = (String) shareBean.shareUrl;
                    if (shareBean.shareAvatar != null) {
                        // The avatar value is appended to the share image host constant. Without
                        // an avatar, shareAvatarUrl stays empty and the popup receives "".
                        shareAvatarUrl = RequestUrlUtils.IMG_HOST_URL_SHARE + shareBean.shareAvatar;
                    }
                }
            }
        }

        findViewById(R.id.btn_refresh).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        // Falls back to a default channel title so setText never receives null from a missing
        // extra.
        if (channelName == null) {
            channelName = "频道页";
        }
        titleText.setText(channelName);
        selectButton = (ImageView) findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        if (shareBean != null) {
            // The share button becomes visible only when the title, content and url are all
            // non-empty. The avatar is optional. Otherwise its visibility is left as the layout
            // defines it.
            if (StringUtils.isNotEmpty(shareContent) && StringUtils.isNotEmpty(shareTitle)
                    && StringUtils.isNotEmpty(shareUrl)) {
                selectButton.setVisibility(View.VISIBLE);
            }
        }
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        redPointView = (TextView) findViewById(R.id.tv_red_point);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        channelContainer = (LinearLayout) findViewById(R.id.channel_page);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetNote = (TextView) findViewById(R.id.noNetNote);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.channel_page_scrollview);
        refreshScrollView.setVisibility(View.VISIBLE);
        // Pulling stays off until renderFloors meets a channelItemsOne floor. Pages without a
        // product list therefore cannot trigger loadMore.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each of the three outcomes calls onRefreshComplete. Leaving one out would keep
                // the loading footer on screen after that outcome. onAllLoaded also shows a toast
                // saying everything is loaded.
                productListHelper.loadMore(new RefreshCallback() {

                    @Override public void onRefreshFinished() {
                        refreshScrollView.onRefreshComplete();
                    }

                    @Override public void onRefreshFailed() {
                        refreshScrollView.onRefreshComplete();
                    }

                    @Override public void onAllLoaded() {
                        refreshScrollView.onRefreshComplete();
                        ToastUtils.show(ChannelPageActivity.this, "已经加载完全部内容!");
                    }
                });
            }
        });

    }

    /**
     * Public so the retry button can call it again after a failure. It shows the loading dialog,
     * then sends one request whose callbacks hide the dialog and switch between the content view
     * and the no-network panel.
     */
    public void getDatas() {

        // 显示加载动画
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // With a null channelId no request is made and none of the callbacks below run.
        if (channelId != null) {
            final String appVersion = CommonUtils2.getVersionName(ChannelPageActivity.this);
            final String deviceNo = CommonUtils2.getDeviceId(this);
            final String userToken;
            // A missing or empty saved token is sent as an empty string, so the request always
            // receives a non-null token.
            if (StringUtils.isNotEmpty(AppPreferences.getToken(this))) {
                userToken = AppPreferences.getToken(this);
            } else {
                userToken = "";
            }

            ApiChannelPage apichannelPage = new ApiChannelPage();
            // Arguments go as device id, app version, token and channel id, followed by the
            // callback and this activity.
            apichannelPage.call(deviceNo, appVersion, userToken, channelId, new ApiCallback() {

                @Override public void onSuccess(Object objResp) {
                    // The response object is cast to ChannelPageResponse, the type this request is
                    // expected to return.
                    renderResponse((ChannelPageResponse) objResp);
                }

                // A helper inside the callback, not part of ApiCallback. It dismisses the dialog,
                // hides the error panel, shows the scroll view and then renders the floors.
                public void renderResponse(ChannelPageResponse resp) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    noNetLayout.setVisibility(View.GONE);
                    refreshScrollView.setVisibility(View.VISIBLE);
                    renderFloors(resp);
                }

                // Server-reported error: shows the no-network panel with a load-failed note and
                // toasts the info text the server returned.
                @Override public void onError(String info) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    noNetLayout.setVisibility(View.VISIBLE);
                    noNetNote.setText("加载失败，请重试！");
                    refreshScrollView.setVisibility(View.GONE);
                    ToastUtils.show(ChannelPageActivity.this, info);
                }

                // Transport failure: same panel switch as onError, but with a network-error note
                // and a fixed toast, since no server message exists.
                @Override public void onFailure() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    noNetLayout.setVisibility(View.VISIBLE);
                    noNetNote.setText("网络错误，请检查网络！");
                    refreshScrollView.setVisibility(View.GONE);
                    ToastUtils.show(ChannelPageActivity.this, "网络错误！");
                }
            }, this);

        }

    }

    /**
     * Walks the floors in order and hands each to the renderer for its floorTemplateName. Each
     * renderer appends to channelContainer at once or reserves its slot synchronously, so screen
     * order matches response order even for floors that load prices later.
     */
    private void renderFloors(ChannelPageResponse resp) {

        // Keeps the floor list on the activity. It is replaced on each successful response.
        this.floors = resp.floors;
        ArrayList<HashMap<String, String>> floorNameList = new ArrayList<HashMap<String, String>>();
        ArrayList<ArrayList<ChannelPageResponse.Floors.Rooms>> roomsList =
                new ArrayList<ArrayList<ChannelPageResponse.Floors.Rooms>>();
        // A null or empty floor list renders nothing, while the scroll view stays visible because
        // renderResponse already switched it on.
        if ((floors != null) && (floors.size() > 0)) {
            for (int index = 0; index < floors.size(); index++) {
                // The checks are independent ifs, not else-ifs. Because the template names are
                // distinct, at most one matches a floor. A null or unrecognised name produces no
                // view.
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("title")) {
                    renderTitleFloor(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("banner")) {
                    renderBanner(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelTempFour")) {
                    renderChannelTempFour(floors.get(index));
                }

                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("twoServantsRight")) {
                    renderTwoServantsRight(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelTemCoupon")) {
                    renderCoupon(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("twins")) {
                    renderTwins(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelPromo")) {
                    renderChannelPromo(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("menu")) {
                    renderMenuFloor(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelTempSix")) {
                    renderChannelTempSix(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelTempFive")) {
                    renderChannelTempFive(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelItemsOne")) {
                    // The first product-list floor turns on pull-from-end, so later pages can be
                    // requested through productListHelper.
                    refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    // Each product-list floor adds one map of name, id and room limit and one
                    // rooms list at the same index. Both lists stay aligned for renderProductList.
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("floorName", floors.get(index).floorName);
                    hashMap.put("floorId", floors.get(index).floorId);
                    hashMap.put("floorTemplateRoomLimit", floors.get(index).floorTemplateRoomLimit);
                    floorNameList.add(hashMap);
                    ArrayList<ChannelPageResponse.Floors.Rooms> dataList =
                            new ArrayList<ChannelPageResponse.Floors.Rooms>();
                    roomsList.add(floors.get(index).rooms);
                    // The gathered product-list floors are rendered only when the current floor is
                    // the last one. With floors [banner, channelItemsOne, channelItemsOne], index
                    // 1 adds the first entry, and index 2 adds the second and calls
                    // renderProductList with both.
                    if (index == floors.size() - 1) {
                        renderProductList(floorNameList, roomsList, channelId);
                    }
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelItemsThr")) {
                    renderChannelItemsThr(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelTempThree")) {
                    renderChannelTempThree(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("channelItemsTwo")) {
                    renderChannelItemsTwo(floors.get(index));
                }
                if (floors.get(index).floorTemplateName != null && floors.get(index).floorTemplateName
                        .equals("adbanner")) {
                    renderAdBanner(floors.get(index));
                }
            }
        }

    }

    /**
     * Builds a single-image ad floor. It renders only when the floor has exactly one room. Any
     * other count, or a null view from createView, adds nothing.
     */
    private void renderAdBanner(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelAdBannerData adBannerData = new ChannelAdBannerData();
        ChannelAdBannerView adBannerView = new ChannelAdBannerView();
        if (rooms != null && rooms.size() == 1) {
            adBannerData.setHeadImg(rooms.get(0).headImg);
            adBannerData.setRoomTitle(rooms.get(0).roomTitle);
            adBannerData.setAction(rooms.get(0).action);
            adBannerData.setNativeAction(rooms.get(0).nativeAction);
            adBannerData.setNeedLogin(rooms.get(0).needLogin);
            View view = adBannerView.createView(adBannerData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    public ChannelItemsTwoView mHpCouldHelpYouAdapter;

    /**
     * Adds the recommendation view at once using the prices in the response, then requests
     * promotion prices and rebuilds the view when they arrive. Adding first keeps the floor in its
     * server position even though the callback runs later.
     */
    private void renderChannelItemsTwo(final ChannelPageResponse.Floors floors) {
        // 获取推至列表数据
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        mHpCouldHelpYouAdapter = null;
        // This view object is captured by the price callback, so the same view added here is the
        // one rebuilt with the merged prices.
        final ChannelItemsTwoView productListView = new ChannelItemsTwoView(this);
        productListView.setData(buildItemsJson(floors));
        channelContainer.addView(productListView.getView());

        final ArrayList<String> list = new ArrayList<String>();
        ArrayList<String> list_product = new ArrayList<String>();
        StringBuilder productCodes = new StringBuilder();
        // Builds three forms of the product codes for PriceLoader: bare codes, codes with "-1"
        // appended, and one comma-joined string. For codes A and B this gives [A, B], [A-1, B-1]
        // and "A-1,B-1". The first code gets no leading comma.
        for (int i = 0; i < rooms.size(); i++) {
            ChannelPageResponse.Floors.Rooms roomBean = rooms.get(i);
            list.add(roomBean.productCode);
            list_product.add(roomBean.productCode + "-1");
            if (i == 0) {
                productCodes = productCodes.append(roomBean.productCode).append("-1");
            } else {
                productCodes = productCodes.append(",").append(roomBean.productCode).append("-1");
            }
        }

        // The callback receives a map from product code to an integer price.
        // compatChannelItemsTwoData writes those prices into the rooms and resets the view's data.
        PriceLoader.loadPromotionPrices(this, list, list_product, productCodes.toString(), new PriceLoader.PriceMapCallback() {

            @Override public void getPriceMap(TreeMap<String, Integer> priceMap) {
                compatChannelItemsTwoData(floors, priceMap, productListView);
            }
        });

    }

    /**
     * The price map is matched to rooms by product code, ignoring case. A fetched price of 0 falls
     * back to ralvoniaPrice. A room whose code is absent from the map keeps its existing ourPrice.
     * The rooms are updated in place, then the whole list view is rebuilt from them.
     */
    public void compatChannelItemsTwoData(ChannelPageResponse.Floors floors, TreeMap<String, Integer> priceMap,
            ChannelItemsTwoView productListView) {
        for (int i = 0; i < floors.rooms.size(); i++) {
            ChannelPageResponse.Floors.Rooms recommendFloorsBean = floors.rooms.get(i);
            if (recommendFloorsBean != null) {
                // Every key is compared with every room, so a code matches whatever its letter
                // case. With the key "a100" mapped to 2500 and a room coded "A100", ourPrice
                // becomes "2500".
                for (String key : priceMap.keySet()) {
                    if (key.equalsIgnoreCase(recommendFloorsBean.productCode)) {
                        if (priceMap.get(key) != 0) {
                            // The Integer is turned into text by string concatenation, because
                            // ourPrice holds strings.
                            recommendFloorsBean.ourPrice = priceMap.get(key) + "";
                        } else {
                            recommendFloorsBean.ourPrice = recommendFloorsBean.ralvoniaPrice;
                        }
                    }
                }
            }
        }
        // The JSON is rebuilt from all rooms, so rooms with no price entry are shown again with
        // their previous ourPrice.
        productListView.setData(buildItemsJson(floors));
    }

    /**
     * Produces the two-element array that ChannelItemsTwoView takes. Element 0 is an object
     * holding floorTemplateRoomLimit, and element 1 is an array with one object per room, in room
     * order.
     */
    private JSONArray buildItemsJson(ChannelPageResponse.Floors floors) {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        JSONArray json1 = new JSONArray();
        try {
            json.put("floorTemplateRoomLimit", floors.floorTemplateRoomLimit);
            for (int i = 0; i < floors.rooms.size(); i++) {
                ChannelPageResponse.Floors.Rooms room = floors.rooms.get(i);
                JSONObject json2 = new JSONObject();
                json2.put("productCode", room.productCode);
                // Each product image value goes through ImageUrlHelper before it is stored, so the
                // view gets the processed url rather than the raw room value.
                json2.put("productImageUrl", ImageUrlHelper.getImageUrl(room.productImageUrl));
                json2.put("productName", room.productName);
                json2.put("introduction", room.introduction);
                json2.put("ourPrice", room.ourPrice);

                json1.put(json2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(json);
        array.put(json1);
        return array;
    }

    /**
     * Four-slot floor: it renders only with exactly four rooms, and room i fills slot i+1. A floor
     * with three or five rooms adds nothing.
     */
    private void renderChannelTempThree(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelThreeData threeData = new ChannelThreeData();
        ChannelThreeView threeView = new ChannelThreeView();
        if (rooms != null && rooms.size() == 4) {
            threeData.setHeadImg1(rooms.get(0).headImg);
            threeData.setHeadImg2(rooms.get(1).headImg);
            threeData.setHeadImg3(rooms.get(2).headImg);
            threeData.setHeadImg4(rooms.get(3).headImg);
            threeData.setAction1(rooms.get(0).action);
            threeData.setAction2(rooms.get(1).action);
            threeData.setAction3(rooms.get(2).action);
            threeData.setAction4(rooms.get(3).action);
            threeData.setRoomTitle1(rooms.get(0).roomTitle);
            threeData.setRoomTitle2(rooms.get(1).roomTitle);
            threeData.setRoomTitle3(rooms.get(2).roomTitle);
            threeData.setRoomTitle4(rooms.get(3).roomTitle);
            threeData.setNativeAction1(rooms.get(0).nativeAction);
            threeData.setNativeAction2(rooms.get(1).nativeAction);
            threeData.setNativeAction3(rooms.get(2).nativeAction);
            threeData.setNativeAction4(rooms.get(3).nativeAction);
            threeData.setNeedLogin1(rooms.get(0).needLogin);
            threeData.setNeedLogin2(rooms.get(1).needLogin);
            threeData.setNeedLogin3(rooms.get(2).needLogin);
            threeData.setNeedLogin4(rooms.get(3).needLogin);
            View view = threeView.createView(threeData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Title floor with one room: its image, title, action, native action and login flag are
     * copied, and the view is appended only when createView returns one.
     */
    private void renderTitleFloor(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelTitleData titleData = new ChannelTitleData();
        ChannelTitleView titleView = new ChannelTitleView();
        if (rooms != null && rooms.size() == 1) {
            titleData.setHeadImg(rooms.get(0).headImg);
            titleData.setRoomTitle(rooms.get(0).roomTitle);
            titleData.setAction(rooms.get(0).action);
            titleData.setNativeAction(rooms.get(0).nativeAction);
            titleData.setNeedLogin(rooms.get(0).needLogin);
            View view = titleView.createView(titleData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Builds a single combined view for all gathered product-list floors. floorName and list are
     * index-aligned, one entry per channelItemsOne floor. Any exception from createView is
     * swallowed, and that section is then simply absent.
     */
    private void renderProductList(ArrayList<HashMap<String, String>> floorName,
            ArrayList<ArrayList<ChannelPageResponse.Floors.Rooms>> list, String channelId) {
        try {
            // The same helper later answers pull-to-refresh through loadMore, so the view it
            // creates here is the one extended with further pages.
            View view = productListHelper.createView(floorName, this, this, list, channelId, loadingDialog);
            channelContainer.addView(view);
        } catch (Exception e) {

        }
    }

    /**
     * 渲染每日优选模块(请求价格的方式)
     */
    private void renderChannelItemsThr(final ChannelPageResponse.Floors floors) {
        // Builds the same three product-code forms as renderChannelItemsTwo. Appending ","
        // together with the code gives the identical joined string, for example "A-1,B-1".
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        final ArrayList<String> list = new ArrayList<String>();
        ArrayList<String> list_product = new ArrayList<String>();
        StringBuilder productCodes = new StringBuilder();
        for (int i = 0; i < rooms.size(); i++) {
            ChannelPageResponse.Floors.Rooms roomBean = rooms.get(i);
            list.add(roomBean.productCode);
            list_product.add(roomBean.productCode + "-1");
            if (i == 0) {
                productCodes = productCodes.append(roomBean.productCode).append("-1");
            } else {
                productCodes = productCodes.append("," + roomBean.productCode).append("-1");
            }
        }
        // Inflated with no parent and added to the container right away, before prices exist. The
        // floor keeps its place, and the container shows its unbound layout until
        // applyPriceMapToChoiceness binds it.
        final View choiceness_view = LayoutInflater.from(this).inflate(R.layout.channel_widget_daily_choiceness_container, null);

        PriceLoader.loadPromotionPrices(this, list, list_product, productCodes.toString(), new PriceLoader.PriceMapCallback() {

            @Override public void getPriceMap(TreeMap<String, Integer> priceMap) {
                // The inflated container is captured, so the binding in the callback targets the
                // view already in channelContainer.
                applyPriceMapToChoiceness(floors, priceMap, choiceness_view);
            }
        });
        channelContainer.addView(choiceness_view);

    }

    /**
     * This is the same price merge as compatChannelItemsTwoData: matching ignores case, a price of
     * 0 falls back to ralvoniaPrice, and unmatched rooms keep their ourPrice. After the merge, each
     * room is copied into a ChannelChoicenessItem and bound to the already-added container view.
     */
    private void applyPriceMapToChoiceness(final ChannelPageResponse.Floors floors,
            TreeMap<String, Integer> priceMap, View choiceness_view) {
        // 进行赋值处理
        for (int i = 0; i < floors.rooms.size(); i++) {
            ChannelPageResponse.Floors.Rooms recommendFloorsBean = floors.rooms.get(i);
            if (recommendFloorsBean != null) {
                for (String key : priceMap.keySet()) {
                    if (key.equalsIgnoreCase(recommendFloorsBean.productCode)) {
                        if (priceMap.get(key) != 0) {
                            recommendFloorsBean.ourPrice = priceMap.get(key) + "";
                        } else {
                            recommendFloorsBean.ourPrice = recommendFloorsBean.ralvoniaPrice;
                        }
                    }
                }
            }
        }

        // After the price merge each room becomes a ChannelChoicenessItem. marketPrice is copied
        // unchanged, and only ourPrice reflects the fetched promotion price.
        ArrayList<ChannelChoicenessItem> choicenessdata = new ArrayList<ChannelChoicenessItem>();
        for (int i = 0; i < floors.rooms.size(); i++) {
            ChannelChoicenessItem choicenessDataDetail = new ChannelChoicenessItem();// 新建实体类
            ChannelPageResponse.Floors.Rooms choicenessBean = floors.rooms.get(i);// 从传来的data中获取
            choicenessDataDetail.setProductCode(choicenessBean.productCode);
            choicenessDataDetail.setMarketPrice(choicenessBean.marketPrice);
            // The image url goes through the same ImageUrlHelper conversion used for the
            // ChannelItemsTwo JSON.
            choicenessDataDetail.setProductImageUrl(ImageUrlHelper.getImageUrl(choicenessBean.productImageUrl));
            choicenessDataDetail.setProductName(choicenessBean.productName);
            choicenessDataDetail.setOurPrice(choicenessBean.ourPrice);
            choicenessDataDetail.setAction(choicenessBean.action);
            choicenessDataDetail.setRoomTitle(choicenessBean.roomTitle);
            choicenessDataDetail.setNativeAction(choicenessBean.nativeAction);
            choicenessdata.add(choicenessDataDetail);
        }
        ChannelChoicenessView choicenessView = new ChannelChoicenessView();
        // bindView fills the existing container and does not create a new view, so nothing is
        // added to channelContainer here.
        choicenessView.bindView(choiceness_view, choicenessdata, this, floors.floorBottomMargin);
    }

    /**
     * Four-slot floor with per-slot label text and title colour plus a floor background colour. It
     * renders only when there are exactly four rooms.
     */
    private void renderChannelTempFive(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelFiveData fiveData = new ChannelFiveData();
        ChannelFiveView fiveView = new ChannelFiveView();
        if (rooms != null && rooms.size() == 4) {
            fiveData.setHeadImg1(rooms.get(0).headImg);
            fiveData.setHeadImg2(rooms.get(1).headImg);
            fiveData.setHeadImg3(rooms.get(2).headImg);
            fiveData.setHeadImg4(rooms.get(3).headImg);
            fiveData.setLabelText1(rooms.get(0).labelText);
            fiveData.setLabelText2(rooms.get(1).labelText);
            fiveData.setLabelText3(rooms.get(2).labelText);
            fiveData.setLabelText4(rooms.get(3).labelText);
            fiveData.setAction1(rooms.get(0).action);
            fiveData.setAction2(rooms.get(1).action);
            fiveData.setAction3(rooms.get(2).action);
            fiveData.setAction4(rooms.get(3).action);
            fiveData.setNativeAction1(rooms.get(0).nativeAction);
            fiveData.setNativeAction2(rooms.get(1).nativeAction);
            fiveData.setNativeAction3(rooms.get(2).nativeAction);
            fiveData.setNativeAction4(rooms.get(3).nativeAction);
            fiveData.setRoomTitle1(rooms.get(0).roomTitle);
            fiveData.setRoomTitle2(rooms.get(1).roomTitle);
            fiveData.setRoomTitle3(rooms.get(2).roomTitle);
            fiveData.setRoomTitle4(rooms.get(3).roomTitle);
            fiveData.setNeedLogin1(rooms.get(0).needLogin);
            fiveData.setNeedLogin2(rooms.get(1).needLogin);
            fiveData.setNeedLogin3(rooms.get(2).needLogin);
            fiveData.setNeedLogin4(rooms.get(3).needLogin);
            fiveData.setTitleColor1(rooms.get(0).titleColor);
            fiveData.setTitleColor2(rooms.get(1).titleColor);
            fiveData.setTitleColor3(rooms.get(2).titleColor);
            fiveData.setTitleColor4(rooms.get(3).titleColor);
            fiveData.setFloorBgColor(floors.floorBgColor);
            View view = fiveView.createView(fiveData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Five-slot floor. It needs exactly five rooms, and unlike most renderers here it passes no
     * floorBottomMargin to createView.
     */
    private void renderChannelTempSix(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelTempSixData tempSixData = new ChannelTempSixData();
        ChannelTempSixView tempSixView = new ChannelTempSixView();
        if (rooms != null && rooms.size() == 5) {
            tempSixData.setHeadImg1(rooms.get(0).headImg);
            tempSixData.setHeadImg2(rooms.get(1).headImg);
            tempSixData.setHeadImg3(rooms.get(2).headImg);
            tempSixData.setHeadImg4(rooms.get(3).headImg);
            tempSixData.setHeadImg5(rooms.get(4).headImg);
            tempSixData.setLabelText1(rooms.get(0).labelText);
            tempSixData.setLabelText2(rooms.get(1).labelText);
            tempSixData.setLabelText3(rooms.get(2).labelText);
            tempSixData.setLabelText4(rooms.get(3).labelText);
            tempSixData.setLabelText5(rooms.get(4).labelText);
            tempSixData.setAction1(rooms.get(0).action);
            tempSixData.setAction2(rooms.get(1).action);
            tempSixData.setAction3(rooms.get(2).action);
            tempSixData.setAction4(rooms.get(3).action);
            tempSixData.setAction5(rooms.get(4).action);
            tempSixData.setRoomTitle1(rooms.get(0).roomTitle);
            tempSixData.setRoomTitle2(rooms.get(1).roomTitle);
            tempSixData.setRoomTitle3(rooms.get(2).roomTitle);
            tempSixData.setRoomTitle4(rooms.get(3).roomTitle);
            tempSixData.setRoomTitle5(rooms.get(4).roomTitle);
            tempSixData.setNativeAction1(rooms.get(0).nativeAction);
            tempSixData.setNativeAction2(rooms.get(1).nativeAction);
            tempSixData.setNativeAction3(rooms.get(2).nativeAction);
            tempSixData.setNativeAction4(rooms.get(3).nativeAction);
            tempSixData.setNativeAction5(rooms.get(4).nativeAction);
            tempSixData.setNeedLogin1(rooms.get(0).needLogin);
            tempSixData.setNeedLogin2(rooms.get(1).needLogin);
            tempSixData.setNeedLogin3(rooms.get(2).needLogin);
            tempSixData.setNeedLogin4(rooms.get(3).needLogin);
            tempSixData.setNeedLogin5(rooms.get(4).needLogin);
            View view = tempSixView.createView(tempSixData, this);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Eight-entry menu floor. It needs exactly eight rooms, and room i fills entry i+1 with image,
     * label, action, title, native action, login flag and title colour. The floor background
     * colour is applied as well.
     */
    private void renderMenuFloor(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelMenuData menuData = new ChannelMenuData();
        ChannelMenuView menuView = new ChannelMenuView();
        if (rooms != null && rooms.size() == 8) {
            menuData.setHeadImg1(rooms.get(0).headImg);
            menuData.setHeadImg2(rooms.get(1).headImg);
            menuData.setHeadImg3(rooms.get(2).headImg);
            menuData.setHeadImg4(rooms.get(3).headImg);
            menuData.setHeadImg5(rooms.get(4).headImg);

            menuData.setHeadImg6(rooms.get(5).headImg);
            menuData.setHeadImg7(rooms.get(6).headImg);
            menuData.setHeadImg8(rooms.get(7).headImg);
            menuData.setLabelText1(rooms.get(0).labelText);
            menuData.setLabelText2(rooms.get(1).labelText);
            menuData.setLabelText3(rooms.get(2).labelText);
            menuData.setLabelText4(rooms.get(3).labelText);
            menuData.setLabelText5(rooms.get(4).labelText);
            menuData.setLabelText6(rooms.get(5).labelText);
            menuData.setLabelText7(rooms.get(6).labelText);
            menuData.setLabelText8(rooms.get(7).labelText);
            menuData.setAction1(rooms.get(0).action);
            menuData.setAction2(rooms.get(1).action);
            menuData.setAction3(rooms.get(2).action);
            menuData.setAction4(rooms.get(3).action);
            menuData.setAction5(rooms.get(4).action);
            menuData.setAction6(rooms.get(5).action);
            menuData.setAction7(rooms.get(6).action);
            menuData.setAction8(rooms.get(7).action);
            menuData.setRoomTitle1(rooms.get(0).roomTitle);
            menuData.setRoomTitle2(rooms.get(1).roomTitle);
            menuData.setRoomTitle3(rooms.get(2).roomTitle);
            menuData.setRoomTitle4(rooms.get(3).roomTitle);
            menuData.setRoomTitle5(rooms.get(4).roomTitle);
            menuData.setRoomTitle6(rooms.get(5).roomTitle);
            menuData.setRoomTitle7(rooms.get(6).roomTitle);
            menuData.setRoomTitle8(rooms.get(7).roomTitle);
            menuData.setNativeAction1(rooms.get(0).nativeAction);
            menuData.setNativeAction2(rooms.get(1).nativeAction);
            menuData.setNativeAction3(rooms.get(2).nativeAction);
            menuData.setNativeAction4(rooms.get(3).nativeAction);
            menuData.setNativeAction5(rooms.get(4).nativeAction);
            menuData.setNativeAction6(rooms.get(5).nativeAction);
            menuData.setNativeAction7(rooms.get(6).nativeAction);
            menuData.setNativeAction8(rooms.get(7).nativeAction);
            menuData.setNeedLogin1(rooms.get(0).needLogin);
            menuData.setNeedLogin2(rooms.get(1).needLogin);
            menuData.setNeedLogin3(rooms.get(2).needLogin);
            menuData.setNeedLogin4(rooms.get(3).needLogin);
            menuData.setNeedLogin5(rooms.get(4).needLogin);
            menuData.setNeedLogin6(rooms.get(5).needLogin);
            menuData.setNeedLogin7(rooms.get(6).needLogin);
            menuData.setNeedLogin8(rooms.get(7).needLogin);
            menuData.setTitleColor1(rooms.get(0).titleColor);
            menuData.setTitleColor2(rooms.get(1).titleColor);
            menuData.setTitleColor3(rooms.get(2).titleColor);
            menuData.setTitleColor4(rooms.get(3).titleColor);
            menuData.setTitleColor5(rooms.get(4).titleColor);
            menuData.setTitleColor6(rooms.get(5).titleColor);
            menuData.setTitleColor7(rooms.get(6).titleColor);
            menuData.setTitleColor8(rooms.get(7).titleColor);
            menuData.setFloorBgColor(floors.floorBgColor);
            View view = menuView.createView(menuData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Single-room promotion floor, copied the same way as the title and ad floors.
     */
    private void renderChannelPromo(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelPromoData pomoData = new ChannelPromoData();
        ChannelPromoView promoView = new ChannelPromoView();
        if (rooms != null && rooms.size() == 1) {
            pomoData.setHeadImg(rooms.get(0).headImg);
            pomoData.setAction(rooms.get(0).action);
            pomoData.setRoomTitle(rooms.get(0).roomTitle);
            pomoData.setNativeAction(rooms.get(0).nativeAction);
            pomoData.setNeedLogin(rooms.get(0).needLogin);
            View view = promoView.createView(pomoData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Two-room floor. It renders only when there are exactly two rooms, filling the first and
     * second slot in order.
     */
    private void renderTwins(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelTwinsData twinsData = new ChannelTwinsData();
        ChannelTwinsView twinsView = new ChannelTwinsView();
        if (rooms != null && rooms.size() == 2) {
            twinsData.setHeadImg1(rooms.get(0).headImg);
            twinsData.setHeadImg2(rooms.get(1).headImg);

            twinsData.setAction1(rooms.get(0).action);
            twinsData.setAction2(rooms.get(1).action);

            twinsData.setRoomTitle1(rooms.get(0).roomTitle);
            twinsData.setRoomTitle2(rooms.get(1).roomTitle);

            twinsData.setNativeAction1(rooms.get(0).nativeAction);
            twinsData.setNativeAction2(rooms.get(1).nativeAction);

            twinsData.setNeedLogin1(rooms.get(0).needLogin);
            twinsData.setNeedLogin2(rooms.get(1).needLogin);

            View view = twinsView.createView(twinsData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Three-room coupon floor. It needs exactly three rooms, and room i fills slot i+1.
     */
    private void renderCoupon(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelCouponData couponData = new ChannelCouponData();
        ChannelCouponView couponView = new ChannelCouponView();
        if (rooms != null && rooms.size() == 3) {
            couponData.setHeadImg1(rooms.get(0).headImg);
            couponData.setHeadImg2(rooms.get(1).headImg);
            couponData.setHeadImg3(rooms.get(2).headImg);
            couponData.setAction1(rooms.get(0).action);
            couponData.setAction2(rooms.get(1).action);
            couponData.setAction3(rooms.get(2).action);
            couponData.setNativeAction1(rooms.get(0).nativeAction);
            couponData.setNativeAction2(rooms.get(1).nativeAction);
            couponData.setNativeAction3(rooms.get(2).nativeAction);
            couponData.setRoomTitle1(rooms.get(0).roomTitle);
            couponData.setRoomTitle2(rooms.get(1).roomTitle);
            couponData.setRoomTitle3(rooms.get(2).roomTitle);
            couponData.setNeedLogin1(rooms.get(0).needLogin);
            couponData.setNeedLogin2(rooms.get(1).needLogin);
            couponData.setNeedLogin3(rooms.get(2).needLogin);
            View view = couponView.createView(couponData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * Three-room floor with the same fields as the coupon floor but drawn by ChannelRightView. It
     * renders only with exactly three rooms.
     */
    private void renderTwoServantsRight(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelRightData rightData = new ChannelRightData();
        ChannelRightView rightView = new ChannelRightView();
        if (rooms != null && rooms.size() == 3) {
            rightData.setHeadImg1(rooms.get(0).headImg);
            rightData.setHeadImg2(rooms.get(1).headImg);
            rightData.setHeadImg3(rooms.get(2).headImg);

            rightData.setAction1(rooms.get(0).action);
            rightData.setAction2(rooms.get(1).action);
            rightData.setAction3(rooms.get(2).action);

            rightData.setRoomTitle1(rooms.get(0).roomTitle);
            rightData.setRoomTitle2(rooms.get(1).roomTitle);
            rightData.setRoomTitle3(rooms.get(2).roomTitle);

            rightData.setNativeAction1(rooms.get(0).nativeAction);
            rightData.setNativeAction2(rooms.get(1).nativeAction);
            rightData.setNativeAction3(rooms.get(2).nativeAction);

            rightData.setNeedLogin1(rooms.get(0).needLogin);
            rightData.setNeedLogin2(rooms.get(1).needLogin);
            rightData.setNeedLogin3(rooms.get(2).needLogin);

            View view = rightView.createView(rightData, this, floors.floorBottomMargin);
            if (view != null) {
                channelContainer.addView(view);
            }

        }
    }

    /**
     * Builds a carousel from every room of the floor, with no room-count check. Any earlier banner
     * is released first, so with two banner floors the first is released while the second is
     * built, and only the second is tracked.
     */
    private void renderBanner(ChannelPageResponse.Floors floors) {

        clearBanner();
        // Stored on the activity so onDestroy and the next banner floor can release it through
        // clearBanner.
        this.bannerView = new ChannelBannerView();
        List<BannerItemData> bannerDatas = new ArrayList<BannerItemData>();
        for (int i = 0; i < floors.rooms.size(); i++) {
            BannerItemData bannerData = new BannerItemData();
            bannerData.setRoomTitle(floors.rooms.get(i).roomTitle);
            bannerData.setHeadImg(floors.rooms.get(i).headImg);
            bannerData.setAction(floors.rooms.get(i).action);
            bannerData.setNeedLogin(floors.rooms.get(i).needLogin);
            bannerData.setNativeAction(floors.rooms.get(i).nativeAction);
            bannerDatas.add(bannerData);
        }

        View banner = bannerView.createView(bannerDatas, this, floors.floorBottomMargin);
        if (banner != null) {
            channelContainer.addView(banner);
        }
    }

    /**
     * Six-slot floor, the largest fixed-size layout here. It needs exactly six rooms, takes both
     * floor background colour and image, and passes no bottom margin.
     */
    private void renderChannelTempFour(ChannelPageResponse.Floors floors) {
        ArrayList<ChannelPageResponse.Floors.Rooms> rooms = floors.rooms;
        ChannelFourData fourData = new ChannelFourData();
        ChannelFourView fourView = new ChannelFourView();
        if (rooms != null && rooms.size() == 6) {
            fourData.setHeadImg1(rooms.get(0).headImg);
            fourData.setHeadImg2(rooms.get(1).headImg);

            fourData.setHeadImg3(rooms.get(2).headImg);
            fourData.setHeadImg4(rooms.get(3).headImg);

            fourData.setHeadImg5(rooms.get(4).headImg);
            fourData.setHeadImg6(rooms.get(5).headImg);

            fourData.setLabelText1(rooms.get(0).labelText);
            fourData.setLabelText2(rooms.get(1).labelText);

            fourData.setLabelText3(rooms.get(2).labelText);
            fourData.setLabelText4(rooms.get(3).labelText);

            fourData.setLabelText5(rooms.get(4).labelText);
            fourData.setLabelText6(rooms.get(5).labelText);

            fourData.setTitleColor1(rooms.get(0).titleColor);
            fourData.setTitleColor2(rooms.get(1).titleColor);

            fourData.setTitleColor3(rooms.get(2).titleColor);
            fourData.setTitleColor4(rooms.get(3).titleColor);

            fourData.setTitleColor5(rooms.get(4).titleColor);
            fourData.setTitleColor6(rooms.get(5).titleColor);

            fourData.setFloorBgColor(floors.floorBgColor);
            fourData.setFloorBgImg(floors.floorBgImg);

            fourData.setAction1(rooms.get(0).action);
            fourData.setAction2(rooms.get(1).action);

            fourData.setAction3(rooms.get(2).action);
            fourData.setAction4(rooms.get(3).action);

            fourData.setAction5(rooms.get(4).action);
            fourData.setAction6(rooms.get(5).action);

            fourData.setRoomTitle1(rooms.get(0).roomTitle);
            fourData.setRoomTitle2(rooms.get(1).roomTitle);

            fourData.setRoomTitle3(rooms.get(2).roomTitle);
            fourData.setRoomTitle4(rooms.get(3).roomTitle);

            fourData.setRoomTitle5(rooms.get(4).roomTitle);
            fourData.setRoomTitle6(rooms.get(5).roomTitle);

            fourData.setNativeAction1(rooms.get(0).nativeAction);
            fourData.setNativeAction2(rooms.get(1).nativeAction);

            fourData.setNativeAction3(rooms.get(2).nativeAction);
            fourData.setNativeAction4(rooms.get(3).nativeAction);

            fourData.setNativeAction5(rooms.get(4).nativeAction);
            fourData.setNativeAction6(rooms.get(5).nativeAction);

            fourData.setNeedLogin1(rooms.get(0).needLogin);
            fourData.setNeedLogin2(rooms.get(1).needLogin);

            fourData.setNeedLogin3(rooms.get(2).needLogin);
            fourData.setNeedLogin4(rooms.get(3).needLogin);

            fourData.setNeedLogin5(rooms.get(4).needLogin);
            fourData.setNeedLogin6(rooms.get(5).needLogin);

            View view = fourView.createView(fourData, this);
            if (view != null) {
                channelContainer.addView(view);
            }
        }
    }

    /**
     * The red point is refreshed on every resume as well as on notifier broadcasts, so it reflects
     * changes made while another screen was in front.
     */
    @Override protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        CommonUtils.refreshMsgRedPoint(this, redPointView);
    }

    /**
     * Lifecycle overrides report start, stop, post-create, post-resume and restart events to the
     * tracing classes, then delegate to the framework.
     */
    @Override protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the broadcast listener so ReceiverNotifier stops calling into this activity
     * after it is destroyed, then releases the tracked banner.
     */
    @Override protected void onDestroy() {
        if (refreshListener != null) {
            ReceiverNotifier.removeReceiver(refreshListener);
        }
        clearBanner();
        super.onDestroy();
    }

    /**
     * Dispatches by view id. The back, share, menu and retry views are registered with this
     * listener in initViews.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnSelect:
                // Uses the share fields filled in initViews. This button is made visible only when
                // title, content and url are all present.
                SharePopupWindow sharePopup =
                        new SharePopupWindow(this, shareTitle, shareContent, shareUrl, shareAvatarUrl);
                sharePopup.showAtLocation(selectButton, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.btnMenu:
                // The menu popup's item listener ignores the position: any selected item opens a
                // share popup with four empty strings, not the channel's share data.
                MenuPopupWindowNew.getInstance(this, menuButton, "type5", new MenuPopupWindowNew.OnItemClickListener() {
                    @Override public void onItemClick(int position) {
                        SharePopupWindow sharaPopup = new SharePopupWindow(ChannelPageActivity.this, "", "", "", "");
                        sharaPopup.showAtLocation(menuButton, Gravity.NO_GRAVITY, 0, 0);
                    }
                });
                break;
            case R.id.btn_refresh: // 重新刷新数据
                // Requests the layout again. It is reached from the no-network panel shown by
                // onError or onFailure.
                getDatas();
                break;
            default:
                break;
        }
    }

    /**
     * 清除旧的轮播控件
     */
    private void clearBanner() {
        // Releases only the banner currently tracked and keeps the reference. renderBanner
        // replaces it right after, and a second release call is not guarded against here.
        if (bannerView != null) {
            bannerView.release();
        }
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Passed to productListHelper.loadMore by the pull listener in initViews. The implementation
     * there ends the pull on each of the three outcomes and also shows a toast on onAllLoaded.
     */
    public interface RefreshCallback {
        /**
         * 刷新完成
         */
        public void onRefreshFinished();

        /**
         * 刷新失败
         */
        public void onRefreshFailed();

        /**
         * 全部内容已经加载
         */
        public void onAllLoaded();
    }
    //*****************************************自动注入*******************************************//

    public NBSTraceUnit _nbs_trace;
}
