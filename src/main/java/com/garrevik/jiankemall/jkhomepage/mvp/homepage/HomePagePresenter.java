/*
 * Turns home page responses from the data loader into an ordered list of typed floor items for
 * HomePageView. requestHomePage either runs a query-URL load or syncs main data and then fetches
 * the page. The loader answers through onLoadSuccess or onLoadError with a numeric load type.
 * Types 17 and 19 go through buildFloors, which filters floors, fills default ratios, folds some
 * floors into the head floor and pushes the list. Type 18 swaps the single item held in
 * currentHeadItem. register asks for cached data first, and beijingTime is shared state used by
 * the discount countdown.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPMhyFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPNewHeadViewFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.bean.response.HomePageListsResponse;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.NewUserVerifier;

import java.util.ArrayList;

public class HomePagePresenter extends BasePresenter2<HomePageView, HomePageDataLoader> {

    /**
     * Holds the item last produced for load type 18, so the next result of that type can remove it
     * from the view before adding its replacement.
     */
    protected JKHPItemBean currentHeadItem;
    /**
     * Reference time in milliseconds for the discount countdown; syncServerTime refreshes it each
     * time a HomeDiscounts floor is processed.
     */
    private long beijingTime = 0;
    public static boolean firstLoad = false;

    /**
     * 有链接时按链接加载，否则同步公共数据并加载首页
     */
    public void requestHomePage(Context activity, String linkUrl, int pageIndex, int pageLimit) {
        // A non-empty link replaces the normal flow entirely, so no main data initialize or
        // refresh happens and only the query-URL load runs.
        if (StringUtils.isNotEmpty(linkUrl)) {
            loadByUrl(activity, linkUrl);
        } else {
            //若是登录的状态，先同步数据
            if (AppPreferences.isLogin(activity)) {
                // Logged-in users get initialize before refresh; logged-out users only get
                // refresh.
                initMainData(activity);
            }

            //刷新首页使用到的公共数据
            refreshMainData();

            fetchHomePage(mActivity);
        }
    }

    /**
     * 加载首页接口
     *
     * @param activity Activity
     */
    public void fetchHomePage(Context activity) {
        // Each loader call is skipped silently when no model is attached, so neither a result nor
        // an error reaches the view.
        if (mModel != null) {
            mModel.loadHomePage(activity, this);
        }
    }

    public void loadHomePageList(Context activity, int pageIndex, int pageSize) {
        if (mModel != null) {
            // The fixed key "homepage" is passed with the paging values, and this presenter is the
            // callback.
            mModel.loadHelpYouProductsPage(activity, "homepage", pageIndex, pageSize, this);
        }
    }

    /**
     * 首次加载，要把上次缓存的数据显示在UI上
     */
    public void register() {
        if (mModel != null) {
            // The cached home page and the cached "homepage" products are both requested with this
            // presenter as the callback.
            mModel.loadCachedHomePage(this);
            mModel.loadCachedHelpYouProducts("homepage", this);
        }
    }

    public void syncServerTime() {
        // The device clock is only a fallback used when the main data service cannot be resolved.
        // Otherwise the service's last update time overwrites it, and a zero from the service
        // hides the discount floor.
        beijingTime = System.currentTimeMillis();

        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (mainDataService != null) {
            beijingTime = mainDataService.getLastUpdateTime();
        }
    }

    /**
     * 刷新首页使用到的公共数据
     */
    public void refreshMainData() {
        JKMainDataService mainDataService =
                (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (mainDataService != null) {
            mainDataService.refresh();
        }
    }

    /**
     * 初始化首页公共数据
     */
    public void initMainData(Context activity) {
        JKMainDataService mainDataService =
                (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (mainDataService != null) {
            mainDataService.initialize(activity);
        }
    }

    public void loadByUrl(Context activity, String linkUrl) {
        if (mModel != null) {
            mModel.loadHomePageWithQuery(activity, linkUrl, this);
        }
    }

    @Override
    public void onLoadNoRecord(int loadType) {
        if (mView != null) {
            mView.noRecord(loadType);
        }
    }

    @Override
    public void onLoadSuccess(Object o, int loadType) {
        // Load types 17 and 19 carry a HomePageListsResponse, and 18 carries an HPMhyFloorBean;
        // any other type is ignored here.
        switch (loadType) {
            case 17:
            case 19:
                if (o == null) {
                    onLoadError("数据错误", loadType);
                    return;
                }
                // A wrong object type throws ClassCastException here, which is caught and reported
                // the same way as a null response.
                try {
                    HomePageListsResponse response = (HomePageListsResponse) o;
                    if (CollectionUtils.isNull(response)) {
                        onLoadError("数据错误", loadType);
                        return;
                    }
                    buildFloors(response, loadType);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError("数据错误", loadType);
                }
                break;
            case 18:
                // For type 18 a null result goes straight to the view's error UI instead of
                // through onLoadError.
                if (o == null) {
                    if (mView != null) {
                        mView.showLoadError();
                    }
                    return;
                }
                if (mView != null) {
                    try {
                        JKHPItemBean newFloorBean = createItem("HomeHelpYou",
                                (HPMhyFloorBean) o);
                        // The previous type-18 item is removed from the view before the new one
                        // replaces it in currentHeadItem and is pushed with load type 18.
                        mView.removeItem(currentHeadItem);
                        currentHeadItem = newFloorBean;
                        mView.onUpdateUI(currentHeadItem, 18);
                    } catch (Exception e) {
                        LogUtils2.logError(e.getMessage());
                        mView.showLoadError();
                    }

                }
                break;
        }
    }

    @Override
    public void onLoadError(String msg, int loadType) {
        super.onLoadError(msg, loadType);
        // Only load type 18 shows the error UI here; errors for 17 and 19 are left to the base
        // presenter.
        if (loadType == 18) {
            if (mView != null) {
                mView.showLoadError();
            }
        }
    }


    /**
     * 清除悬浮楼层和顶部楼层
     */
    public void clearFloors() {
        // Reset before each rebuild, so a response without a SuspendButton floor leaves no stale
        // floating button.
        if (mView != null) {
            mView.setSuspendFloor(null);
            mView.setTopFloor(null);
        }
    }


    /**
     * 构造楼层需要的数据
     */
    private void buildFloors(HomePageListsResponse response, int loadType) {
        // An empty or missing floor list leaves the current UI untouched and reports nothing.
        if (CollectionUtils.isListNotEmpty(response.floors)) {
            if (mView == null) {
                return;
            }

            clearFloors();
            // The head item always comes first, and the remaining items follow the server's floor
            // order minus the skipped floors.
            ArrayList<JKHPItemBean> floorItemList = new ArrayList<>();

            //HeadView的数据
            HPNewHeadViewFloorBean headFloor = new HPNewHeadViewFloorBean();
            // Each style field falls back to an empty string when globalStyle is absent.
            headFloor.headBgColor = response.globalStyle != null ? response.globalStyle.headBgColor : "";
            headFloor.homeBgImg = response.globalStyle != null ? response.globalStyle.homeBgImg : "";
            headFloor.pageTitle = response.globalStyle != null ? response.globalStyle.pageTitle : "";
            headFloor.headerBgImg = response.globalStyle != null ? response.globalStyle.headerBgImg : "";
            headFloor.hotWords = response.hotWords;
            // The item keeps a reference to headFloor, so TopIcon, HeadAd and TopLeftIcon floors
            // found later in the loop still reach it.
            floorItemList.add(createItem("HeadFloor", headFloor));

            for (int i = 0; i < response.floors.size(); i++) {
                HPFloorBean floor = response.floors.get(i);
                // Floors with no rooms or no template name are dropped before any template
                // handling.
                if (floor == null
                        || !CollectionUtils.isListNotEmpty(floor.rooms)
                        || StringUtils.isEmpty(floor.floorTemplateName)) {
                    continue;
                }

                // Floors marked for new users appear only when NewUserVerifier confirms the user
                // through mActivity.
                if (floor.isNewUserShow() && !NewUserVerifier.isNewUserVerified(mActivity)) {
                    continue;
                }

                // Ratios are width/height strings filled in only when the server sent none; for
                // example, an unset SwiperBox ratio becomes "750/300". The default is written into
                // the response's own floor object. Unknown template names fall to default and are
                // dropped.
                switch (floor.floorTemplateName) {
                    case "GroupBuying":
                        floorItemList.add(createItem("GroupBuying", floor));
                        break;
                    case "SwiperBox":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/300";
                        }
                        // i indexes the raw response, so SwiperBox_First is used only when the
                        // very first server floor is a SwiperBox. If floor 0 was skipped, no
                        // carousel gets that type.
                        if (i == 0) {
                            floorItemList.add(createItem("SwiperBox_First", floor));
                        } else {
                            floorItemList.add(createItem("SwiperBox", floor));
                        }
                        break;
                    case "HomeNavList":
                    // Both template names map to the single ScrollMenu item type.
                    case "ScrollMenu":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/200";
                        }
                        floorItemList.add(createItem("ScrollMenu", floor));
                        break;
                    case "TopIcon":
                        headFloor.headMenuAd = floor;
                        break;
                    case "HeadAd":
                        headFloor.headAd = floor;
                        break;
                    case "SuspendButton":
                        // This floor is not added to the list; if several SuspendButton floors
                        // arrive, the last one wins.
                        mView.setSuspendFloor(floor);
                        break;
                    case "HealthGroupAsk":
                        floorItemList.add(createItem("HealthGroupAsk", floor));
                        break;
                    case "TopLeftIcon":
                        headFloor.topLeftIcon = floor;
                        break;
                    case "HomeDiscounts":
                        // 倒计时未结束时才显示该楼层
                        try {
                            // A continue in this case moves on to the next floor, so this floor is
                            // skipped.
                            syncServerTime();
                            if (beijingTime == 0) {
                                continue;
                            }
                            long endTime = 0;
                            String endTimeStr = AppPreferences.getActivityCountDownEndTime(BaseApplication.getInstance());
                            if (StringUtils.isNotEmpty(endTimeStr)) {
                                endTime = Long.parseLong(endTimeStr);
                            }
                            LogUtils2.logDebug("HomePageTodayTime--->", "endTime: "
                                    + endTime + " mBeijingCurrentTime: " + beijingTime);

                            // This is the remaining countdown in milliseconds. With endTime
                            // 1000000 and beijingTime 400000, the floor shows 600000. An empty
                            // stored end time leaves endTime at 0, so the result is negative and
                            // the floor is hidden.
                            long mModuleTodayTimeFloorTime = endTime - beijingTime;
                            if (mModuleTodayTimeFloorTime <= 0) {
                                continue;
                            }
                            floor.countDownTime = mModuleTodayTimeFloorTime;
                            floorItemList.add(createItem("HomeDiscounts", floor));
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        break;
                    case "FloorTitle":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/88";
                        }
                        floorItemList.add(createItem("FloorTitle", floor));
                        break;
                    case "OneRowTwoCol":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/260";
                        }
                        floorItemList.add(createItem("OneRowTwoCol", floor));
                        break;
                    case "OneRowFourCol":
                    // Both template names map to the NewOneRowFourCol item type.
                    case "NewOneRowFourCol":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/240";
                        }
                        floorItemList.add(createItem("NewOneRowFourCol", floor));
                        break;
                    case "HomeImg":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/200";
                        }
                        floorItemList.add(createItem("HomeImg", floor));
                        break;
                    case "SwiperProducts":
                        floorItemList.add(createItem("SwiperProducts", floor));
                        break;
                    case "Activities":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/260";
                        }
                        floorItemList.add(createItem("Activities", floor));
                        break;
                    case "OneLeftTwoRight":
                        floorItemList.add(createItem("OneLeftTwoRight", floor));
                        break;
                    case "JkNewsModel":
                        floorItemList.add(createItem("JkNewsModel", floor));
                        break;
                    case "SkillAct":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/312";
                        }
                        floorItemList.add(createItem("SkillAct", floor));
                        break;
                    case "SwiperImgList":
                        floorItemList.add(createItem("SwiperImgList", floor));
                        break;
                    case "20ScrollMenu":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/280";
                        }
                        floorItemList.add(createItem("20ScrollMenu", floor));
                        break;
                    case "HomeNavListV2":
                        if (!StringUtils.isNotEmpty(floor.ratio)) {
                            floor.ratio = "750/320";
                        }
                        floorItemList.add(createItem("HomeNavListV2", floor));
                        break;
                    default:
                        break;
                }

            }

            // The head floor is shown after the loop so that it carries every head piece collected
            // above.
            mView.showHeadFloor(headFloor);

            JKHPItemBean oldHeadViewItem = currentHeadItem;
            if (mView != null) {
                // The full list is pushed with the original load type, 17 or 19.
                mView.onUpdateUI(floorItemList, loadType);
            }

        }
    }

    /**
     * Stores the floor object as is, not a copy, so changes made to it later show through the
     * item.
     */
    private JKHPItemBean createItem(String mItemType, HPFloorBean mFloorData) {
        JKHPItemBean item = new JKHPItemBean();
        item.mItemType = mItemType;
        item.mFloorData = mFloorData;
        return item;
    }
}
