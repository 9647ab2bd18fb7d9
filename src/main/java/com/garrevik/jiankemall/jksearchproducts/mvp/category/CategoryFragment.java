/*
 * Runs the category tab: a left ListView of top-level categories, a GridView with the chosen
 * category's children, and a banner image above the grid. initData builds both adapters, asks
 * CategoryPresenter for cached categories, then calls requestData to fetch fresh lists. The
 * presenter replies through the CategoryView methods. showCategories fills the left list and
 * reports the selection back; showChildCategories and showSubjectImage fill the grid and the
 * banner. selectedPosition is the shared state read by the list click, the banner click and the
 * left adapter's highlight. The search bar, scan, photo and message buttons open other module
 * screens and record analytics events.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.msg.MyMsgListener;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchBean;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchChildBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFromType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends JKViewPageBaseFragment<CategoryPresenter> implements CategoryView {

    @BindView(R.id.lv_category_search_navigation) ListView mCategoryLv;
    @BindView(R.id.gv_category_search_details) GridView mChildCategoryGv;
    @BindView(R.id.iv_category_search) ImageView mCategorySubjectIv;

    @BindView(R.id.iv_scan) ImageView mScanIv;
    @BindView(R.id.iv_scan_new) ImageView mScanNewIv;
    @BindView(R.id.lyt_search_bar) View mSearchBar;

    @BindView((R.id.v_msg_red_point)) TextView mNewMsgTv;

    @BindView(R.id.tv_search_word) TextView mSearchWordTv;

    @BindView(R.id.category_error_view)
    JKErrorView mErrorView;

    /**
     * Adapter for the top-level rows; its highlighted row is kept in step with selectedPosition by
     * every code path that changes the selection.
     */
    private CategoryLeftAdapter categoryAdapter;
    private CategoryChildAdapter childAdapter;
    private String searchKeyword;
    /**
     * Index into the left list. It starts at 0, so the first category is chosen when no categoryId
     * matches; the banner click reads it to find the current ad link.
     */
    private int selectedPosition = 0;

    /**
     * Makes the scan icon's scale animation run only once per fragment instance, on the first
     * onUIVisible after initialization.
     */
    private boolean needScanAnimation = true;
    /**
     * True when the presenter loaded cached categories. It suppresses the no-data and no-network
     * error views so the cached list stays on screen.
     */
    private boolean hasLocalData = false;

    /**
     * Category to preselect, taken from the "categoryId" argument; when empty, showCategories
     * keeps the current selection.
     */
    public String categoryId = "";

    /**
     * Refreshes the unread-message badge whenever messages change; it is registered in initView
     * and removed in onDestroyView.
     */
    MyMsgListener msgListener = new MyMsgListener() {
        @Override
        public void onUpdateMyMsg() {
            MsgUnreadHelper.updateUnreadBadge(mActivity, mNewMsgTv);
        }
    };

    @Override
    protected void initEvent() {
        super.initEvent();
        // onUIVisible only touches the search bar padding, the status bar and the scan animation
        // once this flag is set.
        initialized = true;
        if(getArguments() != null){
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_fragment_category_search;
    }

    /**
     * One handler serves four views. Scan and photo differ only in the analytics page label, then
     * both request camera permission; on grant the "new scan" tip preference is cleared and its
     * badge hidden before the scanner opens.
     */
    @OnClick({R.id.ry_search,R.id.rl_msg,R.id.ly_scan_homepage,R.id.iv_photo})
    void onClickView(View v) {
        if (v.getId() == R.id.ly_scan_homepage || v.getId() == R.id.iv_photo) {
            if (v.getId() == R.id.iv_photo) {
                AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "分类搜索框内按钮");
            } else {
                AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "分类左边按钮");
            }
            // The toast does not stop the flow; the permission request below still runs.
            if (!CommonUtils2.isCameraAvailable()) {
                ToastUtils.show("请开启摄像头权限！");
            }
            PermissionUtils.requestCameraPermission(mActivity, new PermissionUtils.DefaultPermissionCallback() {

                @Override
                public void onGranted() {
                    AppPreferences.setScanNewTipHomepage(mActivity, false);
                    mScanNewIv.setVisibility(View.GONE);
                    startModuleActivity("/searchproducts/CaptureMainActivity", null);
                }

            });
        }else if(v.getId() == R.id.ry_search){
            // The keyword currently shown in the search bar goes both to analytics and, as
            // "searchWord", to the search screen, with "searchFrom" set to "main".
            AnalyticsHelper.trackEventAll("click_categorypage_search",new ParamMap()
                    .put("searchKeyWord", searchKeyword)
                    .getParams());
            Bundle bundle = new Bundle();
            bundle.putString("searchWord",searchKeyword);
            bundle.putString("searchFrom", "main");
            startModuleActivity("/searchproducts/SearchMainActivity", bundle);
        } else if (v.getId() == R.id.rl_msg) {
            /** 埋点，点击消息 */
            AnalyticsHelper.trackEventWithParam("click_message_join", "page", "分类");

            startModuleActivity("/jiankemall/ServiceMsgActivity", null);
        }
    }

    @Override
    protected void onUIVisible(boolean isVisibleToUser) {
        super.onUIVisible(isVisibleToUser);
        // This runs on every visibility callback after initialization, whatever isVisibleToUser
        // is; only the scale animation is limited to the first call.
        if (initialized) {
            setStatusbarHeight(mSearchBar);
            setStatusBarBg(Color.BLACK);

            if (needScanAnimation) {
                CommonUtils2.startScaleAnimation(mScanIv, 2, 100L);
                needScanAnimation = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(Object data, int interfaceRequest) {

    }

    @Override
    public void onUpdateUI(Object data, int interfaceRequest) {

    }

    @Override
    public void noRecord(int interfaceRequest) {

    }

    @Override
    public void onFailure(String msg, int interfaceRequest) {

    }

    @Override
    public void onError(String msg, int interfaceRequest) {
    }

    @Override
    public void showCategories(List<CategorySearchBean> tiers) {
        dismissLoadingDialog();
        // On an empty or null result the no-data view appears only when nothing was cached; with a
        // cache the earlier list stays as it is.
        if (tiers == null || tiers.size() <= 0) {
            if (!hasLocalData)
                showErrorViewNoData();
            return;
        }

        hideErrorView();

        // Preselects the row whose id equals categoryId: for ids ["10","20","30"] and categoryId
        // "20", selectedPosition becomes 1, that row is highlighted and scrolled toward the
        // middle. With no match, selectedPosition keeps its old value.
        if(StringUtils.isNotEmpty(categoryId)){
            for(CategorySearchBean bean : tiers){
                if(bean != null && StringUtils.isNotEmpty(bean.id) && bean.id.equals(categoryId)){
                    selectedPosition = tiers.indexOf(bean);
                    categoryAdapter.setSelectedPosition(selectedPosition);
                    scrollToPosition(selectedPosition,mCategoryLv);
                }
            }
        }
        // The presenter receives the full list first and then the selection, so selectCategory
        // works on the list just given to it.
        categoryAdapter.setData(tiers);
        mPresenter.showCategories(tiers);
        mPresenter.selectCategory(selectedPosition);
    }

    @Override
    public void showChildCategories(List<CategorySearchChildBean> categoryList) {
        childAdapter.setData(categoryList);
    }

    @Override
    public void showCategory(CategorySearchBean categoryBean) {
        mPresenter.showCategory(categoryBean);
    }

    @Override
    public void showSubjectImage(String imageUrl) {
        // An empty URL hides the banner. Otherwise the default product drawable serves as both
        // placeholder and error image while the URL loads.
        if (StringUtils.isEmpty(imageUrl)) {
            mCategorySubjectIv.setVisibility(View.GONE);
        } else {
            mCategorySubjectIv.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadWithPlaceholders(mActivity, mCategorySubjectIv, imageUrl, mActivity.getResources().getDrawable(R.drawable.icon_product_default),
                    mActivity.getResources().getDrawable(R.drawable.icon_product_default), false);
        }
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected void noDataRefreshPage() {
        // The no-data retry forces the loading dialog, because requestData(true) asks for it
        // regardless of the cache.
        showLoadingDialog();
        requestData(true);
    }

    @Override
    protected void noNetworkRefreshPage() {
        requestData(true);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base class tears the view down, so no badge update
        // reaches mNewMsgTv once the view is destroyed.
        MyMsgManager.removeListener(msgListener);
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        /** 埋点 - 浏览分类*/
        AnalyticsHelper.trackEventAll("brow_categorypage",null);

        // The "new scan" badge is hidden first and shown only while the preference flag is set;
        // onClickView clears the flag on camera permission grant.
        mScanNewIv.setVisibility(View.GONE);
        if (AppPreferences.isScanNewTipHomepage(mActivity)) {
            mScanNewIv.setVisibility(View.VISIBLE);
        }

        // Sizes the banner's height from its width once layout gives it a width; see
        // layoutListener.
        mCategorySubjectIv.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        mCategorySubjectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The banner opens the adLink of the currently selected top-level category. A null
                // row or an empty link just records the click.
                CategorySearchBean categoryBean = (CategorySearchBean) categoryAdapter.getItem(selectedPosition);
                if (categoryBean != null && !StringUtils.isEmpty(categoryBean.adLink)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", categoryBean.adLink);
                    startModuleActivity("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mCategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Order on a row click: store the index, let the presenter load that category,
                // move the highlight, scroll the row toward the middle, then report the click.
                selectedPosition = position;
                mPresenter.selectCategory(selectedPosition);
                categoryAdapter.setSelectedPosition(selectedPosition);
                scrollToPosition(position,mCategoryLv);

                //上报 -- 分类栏点击
                reportCategoryClick((CategorySearchBean) categoryAdapter.getItem(position));
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        mChildCategoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // A null child only records the click. Otherwise the search result screen opens
                // with the child's categoryId as "categoryid" and its itemName as the search word.
                CategorySearchChildBean categoryChildBean = (CategorySearchChildBean) childAdapter.getItem(position);
                if (categoryChildBean == null) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("categoryid", categoryChildBean.categoryId);
                bundle.putString("searchWord", categoryChildBean.itemName);
                bundle.putSerializable("searchFrom", SearchFromType.CATEGORY);
                startModuleActivity("/searchproducts/SearchResultActivity", bundle);

                //上报 -- 二级分类栏点击
                reportChildCategoryClick(categoryChildBean);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        /** 消息未读红点更新 */
        MyMsgManager.addListener(msgListener);
        // Sets the badge now, so the current unread count shows without waiting for a message
        // update.
        MsgUnreadHelper.updateUnreadBadge(mActivity, mNewMsgTv);
    }

    @Override
    protected void initData() {
        if(getArguments() != null){
            // The argument keyword wins; when it is missing or empty, the stored search keyword
            // from preferences is shown instead.
            searchKeyword = getArguments().getString("extra_search_title");
        }
        if (StringUtils.isEmpty(searchKeyword)){
            searchKeyword = AppPreferences.getSearchKeyword(mActivity);
        }
        mSearchWordTv.setText(searchKeyword);

        categoryAdapter = new CategoryLeftAdapter(mActivity);
        mCategoryLv.setAdapter(categoryAdapter);
        childAdapter = new CategoryChildAdapter(mActivity);
        mChildCategoryGv.setAdapter(childAdapter);

        // Cached categories are shown first. requestData(!hasLocalData) then shows the loading
        // dialog only when there was nothing cached.
        hasLocalData = mPresenter.loadCachedCategories();
        requestData(!hasLocalData);
    }

    private boolean initialized = false;

    /**
     * 网络请求分类列表
     *
     * @param showLoading 是否显示loading
     */
    private void requestData(boolean showLoading) {
        // Without a network the no-network view appears only when nothing was cached; otherwise
        // the method returns quietly and the cached list stays.
        if (!CommonUtils2.isNetworkAvailable(mActivity)) {
            if (!hasLocalData)
                showErrorViewNoNetwork();
            return;
        }

        if (showLoading)
            showLoadingDialog();

        // Two presenter fetches start together; their results come back through the CategoryView
        // callbacks.
        mPresenter.fetchCategories();
        mPresenter.fetchAllCategory();
    }

    /**
     * Posts the sizing to run after the current layout pass. Once the banner has a positive width,
     * its height is set to width × 0.35315984 (a width of 1000 px gives 353 px) and the listener
     * removes itself; until then it runs again on every layout.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mCategorySubjectIv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCategorySubjectIv != null && mCategorySubjectIv.getWidth() > 0) {
                        ViewGroup.LayoutParams params = mCategorySubjectIv.getLayoutParams();
                        params.height = (int) (mCategorySubjectIv.getWidth() * 0.35315984f);
                        mCategorySubjectIv.setLayoutParams(params);

                        mCategorySubjectIv.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                }
            });
        }
    };

    /**
     * A null bean is skipped. The same map, with type "分类栏" and the category name, is sent to both
     * tracking calls.
     */
    private void reportCategoryClick(CategorySearchBean cateBean){
        if(cateBean == null){
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("type", "分类栏");
        map.put("itemContent", cateBean.categoryName);
        AnalyticsHelper.trackEvent("categoryPageClickDetail", map);

        AnalyticsHelper.trackEventAll("click_categorypage_classification",map);
    }

    /**
     * itemCategory holds the parent category name that the repository copies onto each child;
     * itemContent holds the child's own name.
     */
    private void reportChildCategoryClick(CategorySearchChildBean childCateBean){
        if(childCateBean == null){
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("type", "元素");
        map.put("itemCategory", childCateBean.categoryName);
        map.put("itemContent", childCateBean.itemName);
        AnalyticsHelper.trackEvent("categoryPageClickDetail", map);

        AnalyticsHelper.trackEventAll("click_categorypage_element",map);
    }

    /**
     *
     * 　　* 自动滚动特性：
     * 　　*智能滚动你点击的那个item到中间
     * 　　*1.如果你点击的是中间往下的item,那么就向下滚动top个位置,top为位置偏移量
     * 　　*2.如果你点击的是中间往上的item,那么就向上滚动top个位置,top为位置偏移量
	 */
    private void scrollToPosition(int position, ListView listView) {
        // Example: with rows 10 to 20 visible, the midpoint is 15 and the offset is 5. Clicking
        // row 12 scrolls to 7, pulling rows above into view; clicking row 18 scrolls to 23,
        // pulling rows below into view. Either way the clicked row moves toward the middle.
        if (position <= (listView.getLastVisiblePosition() + listView.getFirstVisiblePosition())/2) {
            listView.smoothScrollToPosition(position-computeScrollOffset(listView));
        } else {
            listView.smoothScrollToPosition(position+computeScrollOffset(listView));
        }
    }

    private int offset;


    /**
     * 　　*计算偏移量：可视item数量的一半
     */
    private int computeScrollOffset(ListView listView) {
        // Half the visible span, using integer division: a span of 9 gives 4.
        offset = getVisibleCount(listView)/2;
        return offset;
    }

    private int visibleCount;

    /**
     * 　　*返回可视item数量
     */
    private int getVisibleCount(ListView listView) {
        // The span is last minus first visible position, so 11 visible rows, 10 to 20, give 10.
        visibleCount = (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
        return visibleCount;
    }
}
