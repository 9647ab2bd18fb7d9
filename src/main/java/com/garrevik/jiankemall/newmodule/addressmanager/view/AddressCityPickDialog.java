/*
 * Shows a bottom popup where the user picks a province, then a city, then a district, filling a
 * JKAddressBean and handing it to an optional Callback2 before dismissing. One RecyclerView and
 * adapter serve all three levels. mCurrentIndex records which list is showing, and the three tab
 * TextViews switch back to lists already loaded. Child lists come from queryDatas, keyed by the
 * parent's code, either from an in-memory region list or from a bundled SQLite database. Once
 * permission is granted and a location fix arrives, the user can pick that address in one tap, and
 * it is split into the three levels from its area code. Every path that finishes a pick ends in
 * pickDone.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LocationHelper;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.db.AssetDatabaseOpener;
import com.garrevik.jiankemall.domain.AddrInfo;
import com.garrevik.jiankemall.newmodule.addressmanager.JKAreaRegionUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.model.JKAreaRegion;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressCityPickDialog extends JKBaseBottomPopupWindow<JKAddressBean> implements View.OnClickListener
{
    private RecyclerView mRecyclerView;
    //尝试定位的
    private LinearLayout mLocationLyt;
    private TextView mLocationAddressTv;

    /**
     * Lists for each level. arrCitys and arrAreas are rebuilt whenever the level above them is
     * picked. Tab clicks show whatever is stored here without querying again.
     */
    private List<AddrInfo> arrProvinces = new ArrayList<>();
    private List<AddrInfo> arrCitys = new ArrayList<>();
    private List<AddrInfo> arrAreas = new ArrayList<>();

    /**
     * Tells which of the three lists the adapter holds. The item click handler compares it against
     * INDEX_PROVINCE, INDEX_CITY and INDEX_AREA, and the tab clicks and init set it.
     */
    private int mCurrentIndex = 0;//默认选择省级
    private final int INDEX_PROVINCE = 0;
    private final int INDEX_CITY = 1;
    private final int INDEX_AREA = 2;

    private TextView mSelectTipTv;
    private TextView mProvinceNameTv;
    private TextView mCityNameTv;
    private TextView mAreaNameTv;

    //滚动的item数量
    private int maxItem = 0;
    /**
     * Current selection for each level. They are seeded from the passed bean in init, replaced on
     * item clicks and read by pickDone. Their isSelected flags drive the row highlight.
     */
    private AddrInfo mProvinceInfo;
    private AddrInfo mCityInfo;
    private AddrInfo mAreaInfo;
    private AddressCityPickAdapter mAdapter;
    private Callback2 mCallback;

    //定位
    private AssetDatabaseOpener assetDatabaseOpenHelper;
    /**
     * Assigned when a request starts and set back to null once a non-null fix arrives.
     */
    private LocationHelper locationHelper;
    private AMapLocation mLocation;
    /**
     * Keeps a second request from starting while one is in flight. The callback resets it before
     * checking the result, so a null result still allows a retry.
     */
    private boolean isLocating = false;

    public AddressCityPickDialog(Context context, JKAddressBean info)
    {
        super(context, info);
        init();
    }

    public AddressCityPickDialog(Context context, JKAddressBean info, Callback2 callback)
    {
        // mCallback is stored after the other constructor has already run init, so it is only read
        // later, in pickDone.
        this(context, info);
        mCallback = callback;
    }

    @Override
    protected View getContent()
    {
        return createView(R.layout.dialog_address_city_pick);
    }

    @Override
    protected void initView()
    {
        mRecyclerView = (RecyclerView) getRootView().findViewById(R.id.rv_address);

        mSelectTipTv = (TextView) getRootView().findViewById(R.id.tv_select_tip);

        mProvinceNameTv = (TextView) getRootView().findViewById(R.id.tv_name_province);
        mCityNameTv = (TextView) getRootView().findViewById(R.id.tv_name_city);
        mAreaNameTv = (TextView) getRootView().findViewById(R.id.tv_name_area);
        mProvinceNameTv.setOnClickListener(this);
        mCityNameTv.setOnClickListener(this);
        mAreaNameTv.setOnClickListener(this);

        mLocationLyt = (LinearLayout) getRootView().findViewById(R.id.lyt_location);
        mLocationAddressTv = (TextView) getRootView().findViewById(R.id.tv_address_location);
        mLocationAddressTv.setOnClickListener(this);
    }

    /**
     * Reads the view fields assigned in initView, so those must be set before this runs. It seeds
     * the selections from mInfo and loads every level the seed reaches. It then leaves the adapter
     * on the deepest seeded level, scrolls that row toward the middle and finally starts a
     * location request.
     */
    private void init()
    {

        if(!PermissionUtils.hasLocationPermission(mContext))//没权限默认隐藏
        {
            mLocationLyt.setVisibility(View.GONE);
        }

        assetDatabaseOpenHelper = new AssetDatabaseOpener(mContext, "china_city.db");

        // Each level is seeded on its own, so a bean with a city but no province still fills
        // mCityInfo.
        if(mInfo != null)
        {
            if(StringUtils.isNotEmpty(mInfo.getProvince()))
            {
                mProvinceInfo = new AddrInfo();
                mProvinceInfo.addrName = mInfo.getProvince();
                mProvinceInfo.addrCode = mInfo.getProvinceId();
                mProvinceInfo.isSelected = true;
            }
            if(StringUtils.isNotEmpty(mInfo.getCity()))
            {
                mCityInfo = new AddrInfo();
                mCityInfo.addrCode = mInfo.getCityId();
                mCityInfo.addrName = mInfo.getCity();
                mCityInfo.isSelected = true;
            }
            if(StringUtils.isNotEmpty(mInfo.getArea()))
            {
                mAreaInfo = new AddrInfo();
                mAreaInfo.addrName = mInfo.getArea();
                mAreaInfo.addrCode = mInfo.getAreaId();
                mAreaInfo.isSelected = true;
            }

        }

        // Top-level rows use the parent code "0". Passing the seeded AddrInfo lets queryDatas put
        // that same object into the list, so the indexOf calls below can find the selected row.
        arrProvinces = queryDatas("0", mProvinceInfo);
        // getCode returns "" for a missing level, so a level whose parent was not seeded keeps its
        // empty list.
        if(StringUtils.isNotEmpty(getCode(mProvinceInfo)))
        {
            arrCitys = queryDatas(getCode(mProvinceInfo), mCityInfo);
        }
        if(StringUtils.isNotEmpty(getCode(mCityInfo)))
        {
            arrAreas = queryDatas(getCode(mCityInfo), mAreaInfo);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressCityPickAdapter(mContext);
        mAdapter.setData(arrProvinces);//默认省数据
        mRecyclerView.setAdapter(mAdapter);
        // Posted like every setMiddle call. With index 0 it keeps the list at its first row.
        setMiddle(0);

        //补充选中数据
        if(mProvinceInfo != null)
        {
            mSelectTipTv.setVisibility(View.GONE);
            mProvinceNameTv.setVisibility(View.VISIBLE);

            mProvinceNameTv.setText(mProvinceInfo.addrName);

            setNameSelect(mProvinceNameTv);

            mCurrentIndex = INDEX_PROVINCE;
            setMiddle(arrProvinces.indexOf(mProvinceInfo));

        }
        // Each later block overrides the one before it, so the adapter and mCurrentIndex end on
        // the deepest seeded level.
        if(mCityInfo != null)
        {
            mCityNameTv.setVisibility(View.VISIBLE);

            mCityNameTv.setText(mCityInfo.getPickName());

            setNameSelect(mCityNameTv);

            mCurrentIndex = INDEX_CITY;
            mAdapter.setData(arrCitys);
            setMiddle(arrCitys.indexOf(mCityInfo));
        }
        if(mAreaInfo != null)
        {
            mAreaNameTv.setVisibility(View.VISIBLE);
            mAreaNameTv.setText(mAreaInfo.getPickName())
            ;
            setNameSelect(mAreaNameTv);

            mCurrentIndex = INDEX_AREA;
            mAdapter.setData(arrAreas);
            setMiddle(arrAreas.indexOf(mAreaInfo));
        }

        // position indexes whichever list the adapter currently holds, which is the list named by
        // mCurrentIndex.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                switch (mCurrentIndex)
                {
                    // Picking a province drops any city and area below it and loads that
                    // province's cities. If there are none, the pick finishes at once with only
                    // the province filled.
                    case INDEX_PROVINCE:
                        mCityInfo=null;
                        mAreaInfo = null;
                        if(arrCitys != null)
                        {
                            arrCitys.clear();
                        }

                        //刷新数据
                        if(mProvinceInfo != null)
                        {
                            // The previous selection's flag is cleared first, so only one row
                            // stays highlighted.
                            mProvinceInfo.isSelected = false;
                        }
                        arrProvinces.get(position).isSelected = true;
                        mProvinceInfo = arrProvinces.get(position);

                        arrCitys = queryDatas(getCode(mProvinceInfo), null);

                        if(CollectionUtils.isListEmpty(arrCitys)){
                            pickDone();
                            break;
                        }
                        mAdapter.setData(arrCitys);//城市数据

                        mRecyclerView.scrollToPosition(0);
                        mCurrentIndex = INDEX_CITY;

                        mSelectTipTv.setVisibility(View.GONE);
                        mProvinceNameTv.setVisibility(View.VISIBLE);
                        mCityNameTv.setVisibility(View.VISIBLE);
                        mAreaNameTv.setVisibility(View.GONE);

                        mProvinceNameTv.setText(mProvinceInfo.addrName);
                        mCityNameTv.setText("请选择");
                        setNameSelect(mCityNameTv);
                        break;

                    case INDEX_CITY:
                        // Positions outside the current city list are ignored and nothing changes.
                        if(position < 0 || position >= arrCitys.size())
                        {
                            break;
                        }

                        mAreaInfo = null;
                        if(arrAreas != null)
                        {
                            arrAreas.clear();
                        }

                        //刷新数据
                        if(mCityInfo != null)
                        {
                            mCityInfo.isSelected = false;
                        }
                        arrCitys.get(position).isSelected = true;
                        mCityInfo = arrCitys.get(position);

                        arrAreas = queryDatas(getCode(mCityInfo), null);

                        if(CollectionUtils.isListEmpty(arrAreas)){
                            pickDone();
                            break;
                        }

                        mAdapter.setData(arrAreas);//区县数据

                        mRecyclerView.scrollToPosition(0);
                        mCurrentIndex = INDEX_AREA;

                        mCityNameTv.setVisibility(View.VISIBLE);
                        mAreaNameTv.setVisibility(View.VISIBLE);

                        mCityNameTv.setText(mCityInfo.getPickName());
                        mAreaNameTv.setText("请选择");
                        setNameSelect(mAreaNameTv);

                        break;

                    // Area is the last level, so a valid pick here always finishes. setData is
                    // called again so the adapter redraws the moved highlight.
                    case INDEX_AREA:
                        if(position < 0 || position >= arrAreas.size())
                        {
                            break;
                        }

                        //刷新数据
                        if(mAreaInfo != null)
                        {
                            mAreaInfo.isSelected = false;
                        }
                        arrAreas.get(position).isSelected = true;
                        mAreaInfo = arrAreas.get(position);

                        mAdapter.setData(arrAreas);//区县数据

                        mAreaNameTv.setVisibility(View.VISIBLE);
                        mAreaNameTv.setText(mAreaInfo.getPickName());
                        setNameSelect(mAreaNameTv);

                        pickDone();
                        break;
                }
                //只要点击了，就不展示定位栏
                if(mLocationLyt.getVisibility() == View.VISIBLE)
                {
                    mLocationLyt.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });

        startLocate();
    }

    @Override
    protected void initEvent()
    {
        super.initEvent();
        // Retries location through the same startLocate path, which ignores the tap if a request
        // is still running.
        getRootView().findViewById(R.id.tv_refresh_location).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                startLocate();
            }
        });
    }

    /**
     * Asks for location permission and, once it is granted, requests a fix through a fresh
     * LocationHelper. On a non-null result it stores the AMapLocation, shows the location bar with
     * the POI name and records an analytics event carrying the full address.
     */
    private void startLocate(){
        PermissionUtils.requestLocationPermission(mContext, new PermissionUtils.DefaultPermissionCallback(){
            @Override
            public void onGranted() {
                if(isLocating)return;
                isLocating = true;
                locationHelper = new LocationHelper(mContext);
                locationHelper.requestLocation(new Callback2() {
                    @Override
                    public void call(Object param) {
                        isLocating = false;
                        if(param == null)return;
                        mLocation = (AMapLocation) param;
                        LogUtils2.log("定位 address detail==>>" + JsonUtils.toJson(mLocation));
                        // The helper is released only after a non-null fix; a null result returns
                        // before this line.
                        if(locationHelper != null)locationHelper = null;
                        mLocationLyt.setVisibility(View.VISIBLE);
                        mLocationAddressTv.setText("送至：" + mLocation.getPoiName());
                        AnalyticsHelper.trackEventWithParam("click_addressdetail_location",
                                "addressDetail", mLocation.getAddress());
                    }
                });
            }
        });
    }

    /**
     * Handles the location bar and the three level tabs. Every exit, including the early returns,
     * calls trackViewOnClick, so each click is recorded once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_address_location:
                if(mLocation == null){
                    ToastUtils.show("定位失败");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The area code needs at least six characters. Its first two characters plus
                // "0000" form the province code, and its first four plus "00" the city code. For
                // "440305" that gives "440000", "440300" and "440305" for the area.
                String locationCode = mLocation.getAdCode();
                if(StringUtils.isEmpty(locationCode) || locationCode.length() < 6){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mProvinceInfo = new AddrInfo(locationCode.substring(0, 2) + "0000", mLocation.getProvince());
                mCityInfo = new AddrInfo(locationCode.substring(0, 4) + "00", mLocation.getCity());
                mAreaInfo = new AddrInfo(locationCode, mLocation.getDistrict());
                // The POI name goes into the detail address only on this path; picks made from the
                // list leave it unchanged.
                if(mInfo == null)mInfo = new JKAddressBean();
                mInfo.setDetailAddress(mLocation.getPoiName());
                pickDone();
                break;

            // Tab clicks only swap the stored list back into the adapter and do not clear deeper
            // levels. If nothing on that level is selected, indexOf returns -1 and setMiddle
            // leaves the scroll alone.
            case R.id.tv_name_area:
                mCurrentIndex = INDEX_AREA;
                mAdapter.setData(arrAreas);
                setNameSelect(mAreaNameTv);
                setMiddle(arrAreas.indexOf(mAreaInfo));//设置中间
                break;

            case R.id.tv_name_city:
                mCurrentIndex = INDEX_CITY;
                mAdapter.setData(arrCitys);
                setNameSelect(mCityNameTv);
                setMiddle(arrCitys.indexOf(mCityInfo));//设置中间
                break;

            case R.id.tv_name_province:
                mCurrentIndex = INDEX_PROVINCE;
                mAdapter.setData(arrProvinces);
                setNameSelect(mProvinceNameTv);
                setMiddle(arrProvinces.indexOf(mProvinceInfo));//设置中间
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Scrolls so the row at index sits near the middle of the visible area. The work is posted so
     * it runs after layout. maxItem, the visible row span, is measured on the first call that sees
     * a non-zero span and then reused. Example: rows 0 to 8 visible gives maxItem 8 and half 4, so
     * index 10 puts row 6 at the top and row 10 mid-screen. Index 2 gives -2, which is clamped to
     * 0.
     */
    private void setMiddle(int index)
    {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if(layoutManager == null)
                {
                    return;
                }

                //获取可视的第一个view
                int top = layoutManager.findFirstVisibleItemPosition();
                //获取可视的最后一个view
                int bottom = layoutManager.findLastVisibleItemPosition();

                if(maxItem == 0)
                {
                    maxItem = bottom - top;
                }

                // A negative index means the item is not in the list. A zero span means nothing
                // could be measured yet, so a later call measures again.
                if(index < 0 || maxItem == 0)
                {
                    return;
                }

                int half = maxItem/2;

                int position = index - half;
                if(position < 0)
                {
                    position = 0;
                }

                LogUtils2.log("index= " + index + "  top= " + top + "  bottom = " + bottom);

                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Clears the selected state and bold style from all three tabs and then applies both to tv, so
     * exactly one tab looks active.
     */
    private void setNameSelect(TextView tv)
    {
        mProvinceNameTv.setSelected(false);
        mProvinceNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mCityNameTv.setSelected(false);
        mCityNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mAreaNameTv.setSelected(false);
        mAreaNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tv.setSelected(true);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * A null info yields "", which callers treat as having no parent to query.
     */
    private String getCode(AddrInfo info)
    {
        if(info != null)
        {
            return info.addrCode;
        }

        return "";
    }

    /**
     * Returns the children of parentCode. When the in-memory region list is available, it scans
     * the list in order, matches parentCode ignoring case, and puts mSelectAddrInfo in place of
     * the row whose code matches, so both identity and selection carry over. Otherwise it reads
     * the bundled database sorted by AreaCode, and that branch ignores mSelectAddrInfo.
     */
    private List<AddrInfo> queryDatas(String parentCode, AddrInfo mSelectAddrInfo)
    {
        List<AddrInfo> data = new ArrayList<>();

        if(JKAreaRegionUtils.isJKAreaRegions()){
            List<JKAreaRegion> regions = JKAreaRegionUtils.mJKAreaRegions;
            for(int i = 0; i < regions.size(); i++){
                JKAreaRegion region = regions.get(i);
                if(region != null && region.parentCode != null && region.parentCode.equalsIgnoreCase(parentCode)){
                    AddrInfo info = new AddrInfo();
                    info.addrCode = region.areaCode;
                    info.addrName = region.areaName;
                    if(mSelectAddrInfo != null && StringUtils.isNotEmpty(mSelectAddrInfo.addrCode) && mSelectAddrInfo.addrCode.equalsIgnoreCase(region.areaCode)){
                        data.add(mSelectAddrInfo);
                    }else {
                        data.add(info);
                    }
                }
            }

        }else {
            // The cursor and the database are both closed once every row has been read.
            SQLiteDatabase database = assetDatabaseOpenHelper.getDatabase();

            Cursor cursor = database.rawQuery("select * from AreaRegion_20180125 where ParentCode = ? order by AreaCode asc", new String[]{parentCode});
            while(cursor.moveToNext()) {
                String strName = cursor.getString(cursor.getColumnIndex("AreaName"));
                String strCode = cursor.getString(cursor.getColumnIndex("AreaCode"));

                AddrInfo info = new AddrInfo();
                info.addrCode = strCode;
                info.addrName = strName;

                data.add(info);
            }
            cursor.close();
            database.close();
        }
        return data;
    }

    /**
     * Writes the chosen levels into mInfo, creating it if needed, passes it to the callback and
     * dismisses the popup. A null province leaves the bean's province as it was. A null city or
     * area is replaced by an empty AddrInfo whose name and code are still written, overwriting
     * earlier values, as when a province has no cities.
     */
    private void pickDone()
    {
        if(mInfo == null)mInfo = new JKAddressBean();
        if(mProvinceInfo != null){
            mInfo.setProvince(mProvinceInfo.addrName);
            mInfo.setProvinceId(mProvinceInfo.addrCode);
        }
        if(mCityInfo == null)mCityInfo = new AddrInfo();
        mInfo.setCity(mCityInfo.addrName);
        mInfo.setCityId(mCityInfo.addrCode);

        if(mAreaInfo == null)mAreaInfo = new AddrInfo();
        mInfo.setArea(mAreaInfo.addrName);
        mInfo.setAreaId(mAreaInfo.addrCode);

        if(mCallback != null)
        {
            mCallback.call(mInfo);
        }

        dismiss();
    }

    @Override
    protected int getContentViewHeight() {
        // Fixed content height handed to the base popup class, which decides how it is applied.
        return 500;
    }

    @Override
    protected String getTitle() {
        return "请选择所在区域";
    }

    /**
     * Row adapter shared by all three levels. Each row shows addrName and takes its selected state
     * from isSelected, which the click handler updates before calling setData.
     */
    public class AddressCityPickAdapter extends CommonAdapter2<AddrInfo>
    {

        public AddressCityPickAdapter(Context context) {
            super(context, R.layout.item_address_city_pick);
        }

        @Override
        protected void convert(ViewHolder holder, AddrInfo info, int position)
        {
            TextView tvName = (TextView) holder.getView(R.id.tv_item_address_name);
            tvName.setText(info.addrName);
            tvName.setSelected(info.isSelected);
        }
    }
}
