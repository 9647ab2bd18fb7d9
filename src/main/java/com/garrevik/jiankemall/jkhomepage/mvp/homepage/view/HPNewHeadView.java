/*
 * Builds the home page header: it inflates a layout into this LinearLayout, binds the child views,
 * and fills them from a header floor bean (background, ad slots, notch colour and hot-search
 * words). The scroll position arrives through updateNavView and setNavBarAlpha. These fade the hot
 * words and left ad, slide the background and search box, and shrink the stored title sizes. Scan
 * and photo clicks go through the camera permission to the scan page, and a search click opens the
 * search screen. setAdData keeps its floor bean so that setMsgNum can later redraw the message
 * badge from it.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPNewHeadViewFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.HotSearchBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePagePresenter;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPNewHeadView extends LinearLayout {
    /**
     * Fields marked BindView are filled by ButterKnife.bind in initView and stay null until then,
     * which is why several methods check mActionbarHomepageLy first.
     */
    @BindView(2026)
    LinearLayout mTitleLeftAd;
    @BindView(2357)
    TextView     mTvSearchWord;
    @BindView(2116)
    RelativeLayout mSearchMidBgRly;
    @BindView(2377)
    ImageView      mViewBg;
    @BindView(2016)
    LinearLayout mLyScan;
    @BindView(1868)
    ImageView    mIvAd;
    @BindView(1911)
    ImageView mIvScanPhoto; // 拍照
    @BindView(1918)
    ImageView        mIvScan; // 扫一扫
    @BindView(1962)
    RelativeLayout   mActionbarHomepageLy; //顶部栏
    /**
     * Recomputed on every updateNavView call from the measured left area, so it is zero until
     * layout has run.
     */
    private int                                       leftAdWidth;//左边ad区的宽度
    private int                                       searchMidWidth;//中间搜索区的宽度
    /**
     * Set once in initView and used for the search box width in updateNavView.
     */
    private int                                       screenWidth;//屏幕宽度
    private int                                       statusBarHeight;//状态栏高度
    /**
     * Stays zero until the first updateNavView call, which sets it to 70 dp and reuses that value
     * from then on.
     */
    private int                                       searchMarginTop;//搜索区域的margintop
    @BindView(2094)
    RecyclerView                                      mHeadHotSearchRcv;//热词列表
    private CommonAdapter2<HotSearchBean>             hotSearchAdapter;
    /**
     * The header menu ad floor last passed to setAdData, or null; setMsgNum and setShowStyle read
     * it.
     */
    private HPFloorBean                               floorBean;
    @BindView(1986)
    LinearLayout                                      lyHeadHotSearch;//顶部热词
    @BindView(1892)
    ImageView                                         mHeadAdIv;  //头部广告位
    @BindView(1987)
    LinearLayout                                      mHeadToply;//上部顶部栏
    @BindView(2382)
    View                                              mViewNotch;//刘海处
    @BindView(2317)
    TextView                                          mMsgNumTv;
    @BindView(2381)
    View                                              mMsgDotView;
    @BindView(1963)
    RelativeLayout                                    mLyAd;//广告布局

    /**
     * Pixel text sizes recomputed by updateTitleSizes from the scroll distance; this class only
     * stores them.
     */
    private int  titleSize;
    private int  subtitleSize;
    /**
     * Written by setCurIndex; nothing shown here reads it back.
     */
    private int curIndex = 0;
    private boolean showFlag = true;


    /**
     * Both constructors go through initView, so the views are bound before any public method can
     * run.
     */
    public HPNewHeadView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context);

    }

    public HPNewHeadView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initView(context);
    }



    /**
     * Re-reads the stored keyword so the search text matches the latest saved value.
     */
    public void refreshSearchWord() {
        String curSearchWord = AppPreferences.getSearchKeyword(getContext());
        mTvSearchWord.setText(curSearchWord);
    }

    /**
     * Sets HeadView background
     * @param url image url
     */
    public void setHeadViewBackground(String url) {
        //设置封面
        if (StringUtils.isNotEmpty(url)) {
            // ImageLoader2 downloads the image to a file, and the callback decodes that file from
            // disk, instead of loading the URL straight into the view.
            ImageLoader2.getInstance().downloadFile(getContext(), url, new ImageLoader2.FileCallback() {
                @Override
                public void onFinish(Object response) {
                    applyBackground((File) response);
                }

                private void applyBackground(File file) {
                    // A null result leaves the current background unchanged.
                    if (file == null)
                        return;
                    // Decoding errors are caught and printed, so a bad file also leaves the old
                    // background in place.
                    try {
                        mViewBg.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A null or empty URL falls back to the bundled default background.
            mViewBg.setImageResource(R.drawable.homepage_head_floor_bg);
        }
    }

    /**
     * Shows the scan area when the flag is set and takes the ad image from the first room of the
     * stored floor. With no floor, no rooms or a null first room, the URL stays empty and the ad
     * layout is hidden instead of loaded.
     */
    private void setShowStyle(boolean showFlag) {
        if (showFlag) {
            mLyScan.setVisibility(VISIBLE);
        } else {
            mLyScan.setVisibility(GONE);
        }
        String url = "";
        if (floorBean != null && CollectionUtils.isListNotEmpty(floorBean.rooms)) {
            if (floorBean.rooms.get(0) != null) {
                HPRoomBean lastRoomBean = floorBean.rooms.get(0);
                url = lastRoomBean.headImg;
            }
        }
        if (url.length() == 0) {
            mLyAd.setVisibility(GONE);
        } else {
            ImageLoader2.getInstance().load(getContext(), mIvAd, url);
        }
    }

    /**
     * 设置NavBar透明度
     *
     * @param scrY 滚动的高度
     */
    public void setNavBarAlpha(int scrY) {
        if (mActionbarHomepageLy == null) {
            return;
        }
        // Any positive scroll hides the top bar at once; there is no gradual fade here.
        if (scrY > 0) {
            mActionbarHomepageLy.setAlpha(0.0f);
        } else {
            mActionbarHomepageLy.setAlpha(1.0f);
        }
    }

    /**
     * 根据滚动距离更新热词、背景图和搜索框的位置与透明度
     *
     * @param scrY       滑动距离
     * @param mSearchMaxOffset 最大偏移量，仅用于日志
     */
    public void updateNavView(int scrY, float mSearchMaxOffset) {
        LogUtils2.log("updateNavView scrollY=" + scrY + "mMaxOffset=" + mSearchMaxOffset);
        LogUtils2.log("mSearchMaxOffset" + scrY + "mMaxOffset=" + mSearchMaxOffset);
        // 28 dp of scroll completes the narrowing of the search box; a larger scrY takes the fully
        // scrolled branch below.
        float maxOffset=CommonUtils2.dp2px(getContext(),28);
        // Extra travel after maxOffset, based on the status bar height capped at 25 dp. At density
        // 1 with a 24 px status bar: (30 - 24) / 2 + 36 = 39, so the background keeps moving until
        // scrY reaches 28 + 39 = 67.
        float minOffset=  (CommonUtils2.dp2px(getContext(), 30) - (Math.min(statusBarHeight, CommonUtils2.dp2px(getContext(), 25)))) / 2 + CommonUtils2.dp2px(getContext(), 36);

        // The measured width is zero before the first layout pass, and then the search width spans
        // the whole screen minus the two 18 dp margins.
        leftAdWidth=mTitleLeftAd.getMeasuredWidth();
        searchMidWidth=screenWidth-leftAdWidth- CommonUtils2.dp2px(getContext(), 18)*2;
        // Grows linearly from 18 dp at scrY 0 up to searchMidWidth + 18 dp at scrY = maxOffset,
        // the same value the fully scrolled branch uses, so the box shrinks smoothly toward the
        // left. Example: searchMidWidth 300, maxOffset 28, scrY 14 gives 150 + 18 = 168.
        int marginRight=(int) ( searchMidWidth*scrY /maxOffset)+ CommonUtils2.dp2px(getContext(), 18);

        if(searchMarginTop==0){
            searchMarginTop=CommonUtils2.dp2px(getContext(), 70);
        }
        int marginTop=searchMarginTop;

        if (mActionbarHomepageLy == null) {
            return;
        }
        // Title sizes use the same 28 dp limit, so the fonts and the search box reach their end
        // state together.
        updateTitleSizes(scrY, maxOffset);
        // At or above the top, every moved view returns to its resting position and full opacity.
        if (scrY <= 0) {
            //轮播信息框
            lyHeadHotSearch.setTranslationY(0);
            //图片框
            mViewBg.setTranslationY(0);
            //刘海处
            if(mViewNotch.getVisibility()==VISIBLE){
                mViewNotch.setTranslationY(0);
            }
            //轮播信息框
            lyHeadHotSearch.setAlpha(1.0f);
            //left ad
            mTitleLeftAd.setAlpha(1.0f);
            //中间输入框
            mSearchMidBgRly.setTranslationY(0);

            setSearchMargins(marginRight,marginTop);

        } else if (maxOffset - scrY <= 0) {//最大值，完成搜索框的滑动

            // Past maxOffset the hot words and the left ad are fully hidden, and the search box
            // keeps its narrowest width.
            lyHeadHotSearch.setAlpha(0.0f);
            mTitleLeftAd.setAlpha(0.0f);

            lyHeadHotSearch.setTranslationY(-scrY);
            setSearchMargins(searchMidWidth + CommonUtils2.dp2px(getContext(), 18),marginTop);

            // Once scrY passes maxOffset + minOffset, the background and search box stop following
            // the scroll and stay pinned. Before that, the search box rises by scrY - maxOffset,
            // from 0 up to minOffset.
            if((maxOffset +minOffset)-scrY<=0){
                mViewBg.setTranslationY(-minOffset-maxOffset);
                mSearchMidBgRly.setTranslationY(-minOffset);
            }else {
                mViewBg.setTranslationY(-scrY);
                mSearchMidBgRly.setTranslationY(maxOffset-scrY);
            }

        } else {//中间状态
            // Between 0 and maxOffset the fade is linear: scrY 7 with maxOffset 28 gives an alpha
            // of 0.75.
            float a = 1.0f - scrY / maxOffset;
            if (a > 1) {
                a = 1;
            }
            lyHeadHotSearch.setAlpha(a);
            mTitleLeftAd.setAlpha(a);

            lyHeadHotSearch.setTranslationY(-scrY);
            // In this range the background follows the scroll one to one, while the search box
            // keeps its vertical place and only narrows through its margin.
            mViewBg.setTranslationY(-scrY);

            setSearchMargins(marginRight,marginTop);

        }

    }

    /**
     * 设置搜索框的margin
     * @param marginRight 右边距
     * @param marginTop 上边距
     */
    private void setSearchMargins(int marginRight,int marginTop){
        // The cast requires the search box to sit in a RelativeLayout; the left and bottom margins
        // stay fixed at 18 dp and 5 dp.
        RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) mSearchMidBgRly.getLayoutParams();
        searchParams.setMargins(CommonUtils2.dp2px(getContext(), 18), marginTop, marginRight, CommonUtils2.dp2px(getContext(), 5));
        mSearchMidBgRly.setLayoutParams(searchParams);
    }
    /**
     * Interpolates linearly from the textSize_30 and text_21 dimensions at rest to textSize_18 at
     * full scroll. With mSearchMaxOffset 28 and scrY 14, a is 0.5, so the title size lands halfway
     * between the two dimensions, and the int cast rounds the reduction down.
     */
    public void updateTitleSizes(int scrY, float mSearchMaxOffset) {
        LogUtils2.log("updateNavView scrollY=" + scrY + "mMaxOffset=" + mSearchMaxOffset);
        if (mActionbarHomepageLy == null) {
            return;
        }
        if (scrY <= 0) {
            titleSize = getResources().getDimensionPixelOffset(R.dimen.textSize_30);
            subtitleSize = getResources().getDimensionPixelOffset(R.dimen.text_21);
        } else if (mSearchMaxOffset - scrY <= 0) {
            titleSize = getResources().getDimensionPixelOffset(R.dimen.textSize_18);
            subtitleSize = getResources().getDimensionPixelOffset(R.dimen.textSize_18);
        } else {
            float a = Math.abs(scrY) / mSearchMaxOffset;
            titleSize = getResources().getDimensionPixelOffset(R.dimen.textSize_30) - (int) ((getResources().getDimensionPixelOffset(R.dimen.textSize_30) - getResources().getDimensionPixelOffset(R.dimen.textSize_18)) * a);
            subtitleSize = getResources().getDimensionPixelOffset(R.dimen.text_21) - (int) ((getResources().getDimensionPixelOffset(R.dimen.text_21) - getResources().getDimensionPixelOffset(R.dimen.textSize_18)) * a);
        }
    }

    /**
     * 绑定头部楼层数据
     *
     * @param b 首页头的楼层数据
     */
    public void bindData(HPNewHeadViewFloorBean b) {
        // Each setter hides its own view when its floor is null or empty, but b itself must not be
        // null.
        setHeadViewBackground(b.headerBgImg); //背景图
        setAdData(b.headMenuAd); //头部菜单广告
        setLeftAdData(b.topLeftIcon); //左边图标
        setHeadAdData(b.headAd);

        // The notch colour is set only when initView has shown the notch placeholder.
        if(mViewNotch.getVisibility()==VISIBLE){
            setNotchBg(b); //刘海处背景
        }

        // An empty server list falls back to the keywords saved in preferences. These are wrapped
        // as beans with only the keyword set, so clicking one records the tracking event and
        // starts no action.
        List<HotSearchBean> hotList =b.hotWords;
        if(hotList==null || hotList.size()==0){
            //使用本地保存的热门搜索词
            List<String> hotWords=AppPreferences.getSearchHotWords(getContext());
            List<HotSearchBean> hot = new ArrayList<>();
            for(String item:hotWords){
                HotSearchBean bean=new HotSearchBean();
                bean.setKeyword(item);
                hot.add(bean);
            }

            setHotSearchWords(hot);
        }else{
            setHotSearchWords(b.hotWords);
        }

    }

    /**
     * Stores the floor even when it is null, which makes later setMsgNum calls do nothing.
     * Otherwise it shows the first room's image and links its click to the jump helper and
     * tracking.
     */
    public void setAdData(HPFloorBean data) {
        floorBean = data;
        if (data == null || CollectionUtils.isListEmpty(data.rooms) || data.rooms.get(0) == null) {
            mLyAd.setVisibility(GONE);
        } else {
            mLyAd.setVisibility(VISIBLE);
            final HPRoomBean room = data.rooms.get(0);
            ImageLoader2.getInstance().load(getContext(), mIvAd, room.headImg);
            mIvAd.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    HomeJumpHelper.handleRoomClick(getContext(), data, room);
                    HomeTracker.trackFloorRoomClick(data, room);
                }
            });
            // Remembered on the floor so setMsgNum knows whether the badge needs redrawing.
            floorBean.isShowMsg = room.isShowMsg();

            if (room.isShowMsg()) {
                // Badge rules: above 99 only a dot shows, 1 to 99 shows the number, and zero or
                // less hides both. For example, 120 shows the dot and 5 shows "5".
                if (data.msgNum > 99) {
                    mMsgDotView.setVisibility(View.VISIBLE);
                    mMsgNumTv.setVisibility(GONE);
                } else if (data.msgNum > 0) {
                    mMsgNumTv.setVisibility(View.VISIBLE);
                    mMsgDotView.setVisibility(View.GONE);
                    mMsgNumTv.setText(data.msgNum + "");
                } else {
                    mMsgNumTv.setVisibility(GONE);
                    mMsgDotView.setVisibility(GONE);
                }

            } else {
                mMsgNumTv.setVisibility(GONE);
                mMsgDotView.setVisibility(GONE);
            }

        }
    }

    /**
     * Updates the stored count, and redraws through setAdData only when the last bound room wanted
     * a badge; otherwise the count is kept for the next bind.
     */
    public void setMsgNum(int count) {
        if (floorBean == null) {
            return;
        }
        floorBean.msgNum = count;
        if (floorBean.isShowMsg) {
            setAdData(floorBean);
        }
    }

    /**
     * Uses the scan icon view for the left icon: it is hidden when no room can be used, and
     * otherwise its image and click come from the first room.
     */
    public void setLeftAdData(HPFloorBean data) {
        if (data == null || CollectionUtils.isListEmpty(data.rooms) || data.rooms.get(0) == null) {
            mIvScan.setVisibility(GONE);
        } else {
            mIvScan.setVisibility(VISIBLE);
            final HPRoomBean room = data.rooms.get(0);
            ImageLoader2.getInstance().load(getContext(), mIvScan, room.headImg);
            mIvScan.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    HomeJumpHelper.handleRoomClick(getContext(), data, room);
                    HomeTracker.trackFloorRoomClick(data, room);
                }
            });

        }
    }
    /**
     * Follows the same pattern for the header ad image: hidden without a usable first room,
     * otherwise loaded and linked to that room.
     */
    public void setHeadAdData(HPFloorBean data) {
        if (data == null || CollectionUtils.isListEmpty(data.rooms) || data.rooms.get(0) == null) {
            mHeadAdIv.setVisibility(GONE);
        } else {
            mHeadAdIv.setVisibility(VISIBLE);
            final HPRoomBean room = data.rooms.get(0);
            ImageLoader2.getInstance().load(getContext(), mHeadAdIv, room.headImg);
            mHeadAdIv.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    HomeJumpHelper.handleRoomClick(getContext(), data, room);
                    HomeTracker.trackFloorRoomClick(data, room);
                }
            });

        }
    }

    /**
     * 刘海处背景设置
     *
     * @param b 首页头的楼层数据
     */
    public void setNotchBg(HPNewHeadViewFloorBean b) {
        // An empty colour string gets the same fallback colour as a malformed one.
        if (StringUtils.isNotEmpty(b.headBgColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed colour string; the
            // default colour is used then.
            try {
                mViewNotch.setBackgroundColor(Color.parseColor(b.headBgColor));
            } catch (IllegalArgumentException e) {
                mViewNotch.setBackgroundColor(Color.parseColor("#1095fa"));
            }
        }else{
            mViewNotch.setBackgroundColor(Color.parseColor("#1095fa"));
        }
    }


    /**
     * The view id decides the action, and a click from any view not matched below does nothing.
     */
    @OnClick({2017, 1911, 1918, 1962})
    public void onViewClicked(View view) {
        // Scan and photo both lead to openScanPage; they differ only in the second tracking event.
        if (view.getId() == R.id.iv_scan || view.getId() == R.id.iv_photo) {
            Map<String, Object> map = new HashMap<>();
            map.put("nodeType", "入口");
            map.put("entrance", "首页_搜索框");
            AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "首页搜索框内按钮");
            if (view.getId() == R.id.iv_photo) {
                AnalyticsHelper.trackEventAll("click_homepage_searchentrance_photopurchase", null);
            } else {
                AnalyticsHelper.trackEventAll("click_homepage_photopurchase", null);
            }
            openScanPage();
        } else if (view.getId() == R.id.ly_search_homepage) {
            if (getContext() == null) {
                return;
            }

            Map<String, Object> parMap = new HashMap<>();
            parMap.put("currentPage", "首页");
            parMap.put("moduleType", "搜索框");
            AnalyticsHelper.trackEventAll("moduleClick", parMap);

            // Tracks the stored keyword, while the bundle below carries the text shown in the
            // search box. The two can differ if refreshSearchWord has not run since the keyword
            // changed.
            Map<String, Object> params1 = new ParamMap()
                    .put("searchKeyWord", AppPreferences.getSearchKeyword(getContext()))
                    .getParams();
            AnalyticsHelper.trackEventAll("click_homepage_searchentrance_focus", null);
            AnalyticsHelper.trackEventAll("click_home_search", params1);

            // 跳转到搜索界面
            Bundle bundle = new Bundle();
            bundle.putString("searchFrom","main");
            bundle.putString("searchWord", mTvSearchWord.getText().toString());
            RouteNavigator.navigate("/searchproducts/SearchMainActivity", bundle);
        }
        // ly_actionbar_homepage 的点击不做处理
    }
    //设置当前tab索引
    public void setCurIndex(int index) {
        curIndex = index;
        onTabCurrent();
        // Flips a static flag on HomePagePresenter on every call, so two calls restore its earlier
        // value.
        HomePagePresenter.firstLoad = !HomePagePresenter.firstLoad;
    }

    /**
     * 切换到当前页签时调用，目前不做处理
     */
    private void onTabCurrent() {
    }

    /**
     * The layout must be inflated into this view and bound before any field is touched. The screen
     * width and status bar height stored here feed updateNavView later.
     */
    private void initView(Context context) {
        int w = CommonUtils2.getScreenWidth(getContext());
        screenWidth=w;

        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_head_new, this);
        ButterKnife.bind(this);
        String curSearchWord = AppPreferences.getSearchKeyword(getContext());
        mTvSearchWord.setText(curSearchWord);
        titleSize = getResources().getDimensionPixelOffset(R.dimen.textSize_30);
        subtitleSize = getResources().getDimensionPixelOffset(R.dimen.text_21);



        //状态栏高度超过25dp时视为有刘海，显示刘海占位视图
        statusBarHeight=CommonUtils2.getStatusBarHeight(context);
        if(statusBarHeight>CommonUtils2.dp2px(context, 25)){
            RelativeLayout.LayoutParams mNotchLayout = new RelativeLayout.LayoutParams(mViewNotch.getLayoutParams());
            // The placeholder takes only the height above 25 dp; at density 1, a 44 px status bar
            // gives a 19 px notch view.
            mNotchLayout.height = statusBarHeight - CommonUtils2.dp2px(context, 25);
            mViewNotch.setLayoutParams(mNotchLayout);
            mViewNotch.setVisibility(VISIBLE);
        }else{
            mViewNotch.setVisibility(GONE);
        }

        RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams(mHeadToply.getLayoutParams());
        // With a notch, the top bar sits 25 dp plus half of 15 dp from the top. Otherwise it is
        // centred in a 40 dp band: at density 1, a 24 px status bar gives 24 + (40 - 24) / 2 = 32.
        if(statusBarHeight>CommonUtils2.dp2px(context, 25)){
            topLayout.topMargin= CommonUtils2.dp2px(context, 25)+CommonUtils2.dp2px(context, 15)/2;
        }else{
            topLayout.topMargin= statusBarHeight+ (CommonUtils2.dp2px(context, 40)-statusBarHeight)/2;

        }
        topLayout.rightMargin=CommonUtils2.dp2px(context, 18);
        mHeadToply.setLayoutParams(topLayout);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadHotSearchRcv.setLayoutManager(mLayoutManager);

        // The adapter is raw-typed, so convert receives Object and casts each item to
        // HotSearchBean.
        hotSearchAdapter = new CommonAdapter2(context, R.layout.homepage_hot_search_view) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, Object item, int position) {
                bindView(viewHolder, (HotSearchBean) item, position);
            }

            protected void bindView(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, final HotSearchBean hotSearch, int position) {
                TextView tvHotSearch = (TextView) viewHolder.getView(R.id.tv_hot_search);
                tvHotSearch.setText(hotSearch.getKeyword());
                // Tracks the keyword click, then passes a non-empty action to the URL action
                // service found by route; if that route resolves to nothing, only the tracking
                // happens.
                tvHotSearch.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        Map<String, Object> paramsHotWord = new HashMap<>();
                        paramsHotWord.put("keyWord", hotSearch.getKeyword());
                        AnalyticsHelper.trackEventAll("click_homepage_keyword", paramsHotWord);
                        if (StringUtils.isNotEmpty(hotSearch.getAction())) {
                            UrlActionService s = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
                            if (s != null) {
                                s.dealAction(mContext, hotSearch.getAction(),"0", null);
                            }
                        }
                    }
                });
            }
        };

        mHeadHotSearchRcv.setAdapter(hotSearchAdapter);


    }
    /**
     * A null or empty list hides the hot word row with INVISIBLE, so the row keeps its space in
     * the layout.
     */
    private void setHotSearchWords(List<HotSearchBean> hotSearchWords){
        if (hotSearchWords != null && hotSearchWords.size()!=0) { //设置热门搜索关键词
            lyHeadHotSearch.setVisibility(VISIBLE);
            hotSearchAdapter.setData(hotSearchWords);

        } else { lyHeadHotSearch.setVisibility(INVISIBLE);}


    }

    /**
     * 打开扫描界面
     */
    private void openScanPage() {
        if (getContext() == null) {
            return;
        }
        // The toast is only a hint; the permission request below runs either way.
        if (!CommonUtils2.isCameraAvailable()) {
            ToastUtils.show("请开启摄像头权限！");
        }
        PermissionUtils.requestCameraPermission(getContext(), new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                // The scan page opens only after camera permission is granted.
                RouteNavigator.navigate("/searchproducts/CaptureMainActivity", null);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtils.show("请开启设备存储权限！");
            }
        });
    }

}
