/*
 * Drives the personal-center screen: it asks the model for the user center floors, turns each
 * floor with a known template into a labelled FloorItem row, and pushes the rows to the view.
 * Results come back through onLoadSuccess, keyed by the flag that arrives with each result, so the
 * flag constants must match what the model and loaders report. For the NavList floor it uses the
 * grid stored locally through PCDataUtils when one exists. Help-you products are paged with
 * mPageNum, which refresh resets to 1 and each page request advances.
 */
package com.garrevik.jiankemall.newmodule.my;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPMhyFloorBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDataLoader;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.my.bean.MinePersonalInfoFloorBean;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter2<MineView, MineModel> {

    public static final int TYPE_GET_USER_CENTER_DATA = 1;//获取个人中心数据
    public static final int TYPE_GET_USER_PERSONAL_INFO = 2;//获取个人信息数据
    public static final int TYPE_GET_USER_HELP_YOU = 3;//可能帮到你的数据

    /**
     * A single holder is kept for the presenter's lifetime, and initPersonalInfo wraps this same
     * instance each time instead of building a new one.
     */
    private MinePersonalInfoFloorBean mPersonalInfoFloorBean;
    /**
     * Number of help-you products asked for on each page in getHeloYouDataByPage.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Holds the last non-empty list of floor rows, so an empty response leaves the previous rows
     * in place.
     */
    private List<FloorItem> mMiddleFloorBeans;//中间楼层
    /**
     * Next help-you page to request, starting at 1.
     */
    private int mPageNum;


    public MinePresenter() {
        mPersonalInfoFloorBean = new MinePersonalInfoFloorBean();
        mMiddleFloorBeans = new ArrayList<>();
        mPageNum = 1;
    }

    @Override
    public void onLoadSuccess(Object entity, int mFlag) {
        // The flag tells which request finished; flags other than the two handled here fall
        // through with no effect.
        switch (mFlag) {
            case TYPE_GET_USER_CENTER_DATA:
                FindMedicineResponse response = (FindMedicineResponse) entity;
                initMineFloorData(response.floors, mFlag);
                break;
            // Flag 18 results go to the view unchanged, and only while a view is still attached.
            case 18:
                HPMhyFloorBean hpMhyFloorBean = (HPMhyFloorBean) entity;
                if (null == mView) {
                    return;
                }
                mView.onUpdateUI(entity, mFlag);
                break;

        }
    }

    /**
     * Builds one row per floor whose template name is recognised and whose rooms list is
     * non-empty, keeping the server order and dropping unknown templates and empty floors. For
     * example floors [FloorTitle, Unknown, NavList] give two rows, FloorTitle then NavList.
     * Whenever a view is attached it gets the list, even an empty one, and load-more is turned on
     * afterwards.
     */
    private void initMineFloorData(List<FMFloorBean> floors, int mFlag) {
        List<FloorItem> floorItemBeans = new ArrayList<>();
        if (CollectionUtils.isListNotEmpty(floors) && mView != null) {
            for (int i = 0; i < floors.size(); i++) {
                FMFloorBean floorBean = floors.get(i);
                if (null != floorBean && CollectionUtils.isListNotEmpty(floorBean.rooms)) {
                    // A switch on a null String throws NullPointerException, so a missing template
                    // name becomes an empty string, which matches no case.
                    if (StringUtils.isEmpty(floorBean.floorTemplateName)) {
                        floorBean.floorTemplateName = "";
                    }
                    switch (floorBean.floorTemplateName) {
                        case "FloorTitle":
                            floorItemBeans.add(createFloorItemBean("FloorTitle", floorBean));
                            break;
                        case "HomeImg":
                            floorItemBeans.add(createFloorItemBean("HomeImg", floorBean));
                            break;
                        case "OneRowTwoIcon":
                            floorItemBeans.add(createFloorItemBean("OneRowTwoIcon", floorBean));
                            break;
                        case "HealthGroup":
                            floorItemBeans.add(createFloorItemBean("HealthGroup", floorBean));
                            break;
                        case "NavList":
                            // prefer the locally cached nav configuration when available
                            FMFloorBean mapData = PCDataUtils.getFloorData();
                            // If no stored grid with rooms exists, the NavList floor from the
                            // server is used as is.
                            if (mapData != null) {
                                floorBean = mapData;
                            }
                            floorItemBeans.add(createFloorItemBean("NavList", floorBean));
                            break;
                    }
                }
            }
        }
        // An empty result does not clear the previous rows, so a failed or empty response keeps
        // what was shown before.
        if (CollectionUtils.isListNotEmpty(floorItemBeans)) {
            mMiddleFloorBeans.clear();
            mMiddleFloorBeans.addAll(floorItemBeans);
        }
        if (mView != null) {
            mView.onUpdateUI(floorItemBeans, mFlag);
            mView.setLoadMore(true);
        }
    }


    /**
     * Wraps a floor together with the label naming its template; the same label strings are used
     * in initMineFloorData and initPersonalInfo.
     */
    public FloorItem createFloorItemBean(String label, FMFloorBean floor) {
        FloorItem item = new FloorItem();
        item.label = label;
        item.floor = floor;
        return item;
    }

    @Override
    public void onLoadNoRecord(int mFlag) {


    }

    /**
     * Resets paging to the first page before reloading; mPageNum is advanced after each page
     * request.
     */
    public void refresh() {
        mPageNum = 1;
        getUserCenterData();

    }

    /**
     * Does nothing until a model is attached; the model receives this presenter as its callback.
     */
    public void getUserCenterData() {
        if (null != mModel) {
            mModel.getUserCenterData(mActivity, this);
        }
    }

    public void getHeloYouDataByPage(HomePageDataLoader dataLoader) {
        if (dataLoader == null) {
            return;
        }
        // The page number advances as soon as the request is issued, not on success, so the next
        // call asks for the following page whether or not this one loaded. After refresh,
        // successive calls ask for pages 1, 2, 3, each of 4 items.
        dataLoader.loadHelpYouProductsPage(mActivity, "personalcenter", mPageNum, PAGE_SIZE, this);
        mPageNum++;

    }

    public void getHeloYouData(HomePageDataLoader dataLoader) {
        if (dataLoader == null) {
            return;
        }
        // The cached products are requested first and then a fresh load; both report back to this
        // presenter.
        dataLoader.loadCachedHelpYouProducts("personalcenter", this);
        dataLoader.loadHelpYouProducts(mActivity, "personalcenter", this);
    }


    /**
     * Sends the view a single PersonalInfo row built from the shared holder, flagged
     * TYPE_GET_USER_PERSONAL_INFO.
     */
    public void initPersonalInfo() {
        List<FloorItem> floorItemBeans = new ArrayList<>();
        floorItemBeans.add(createFloorItemBean("PersonalInfo", mPersonalInfoFloorBean));
        if (mView != null) {
            mView.onUpdateUI(floorItemBeans, TYPE_GET_USER_PERSONAL_INFO);
        }
    }

}
