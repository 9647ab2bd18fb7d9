/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city and an area,
 * and hands the confirmed choice to a listener as a JKAddressBean. The constructor wires the views
 * and listeners, seeds the starting names and codes from the given bean or the built-in defaults,
 * and then starts a background thread. That thread fills the three shared lists and posts
 * READ_FINISH, so updateUI builds the adapters on the handler's thread. Each level's rows come
 * from queryDatas by parent code, read either from the in-memory region list or from the bundled
 * SQLite database. Turning a wheel refills the levels below it in place, and confirm copies the
 * rows under the wheels into the bean.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.db.AssetDatabaseOpener;
import com.garrevik.jiankemall.domain.AddrInfo;
import com.garrevik.jiankemall.newmodule.addressmanager.JKAreaRegionUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.model.JKAreaRegion;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.OnWheelChangedListener;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.OnWheelScrollListener;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.WheelView;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.adapter.AbstractWheelTextAdapter1;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class CityPickerPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Message code that initData posts once all three lists are filled; mHandler answers it by
     * calling updateUI.
     */
    private final static int READ_FINISH = 1;
    private WheelView wvProvince;
    private WheelView wvCitys;
    private WheelView wvArea;
    private TextView btnSure;
    private TextView btnCancel;
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter areaAdapter;
    private OnAddressCListener onAddressCListener;
    private Context context;
    /**
     * Together with isFromEdit, this only chooses which analytics event name onClick logs for
     * confirm and cancel.
     */
    private boolean isFromOrder = false;
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    /**
     * Caller's bean. Its names and codes seed the first selection, and on confirm the chosen rows
     * are written back into it, with a new bean created if it is null.
     */
    private JKAddressBean mAddressModel;
    /**
     * These three list objects are never replaced. queryDatas appends to them, the listeners clear
     * them first, and the adapters hold the same references, so a refill plus setList is enough to
     * update a wheel.
     */
    private List<AddrInfo> arrProvinces = new ArrayList<>();
    private List<AddrInfo> arrCitys = new ArrayList<>();
    private List<AddrInfo> arrAreas = new ArrayList<>();
    /**
     * Names of the current selection. updateUI finds each wheel's start index by matching these
     * names, and these defaults apply when no bean is given.
     */
    private String strProvince = "广东";
    /**
     * An empty id makes initData fall back to the code of the first province loaded.
     */
    private String strProvinceId = "";
    /**
     * A null city id makes initData take the first city's code, and likewise for the area level.
     */
    private String strCity = "深圳", strCityId;
    private String strArea = "福田区", strAreaId;
    private String[] mProvinceDatas;
    private AssetDatabaseOpener assetDatabaseOpenHelper;
    private View clickDismissBtn;
    private View lyChangeAddressChild, lyChangeAddress;
    /**
     * Each flag is set when its wheel changes and is not read anywhere in this class.
     */
    private boolean isChangeProvince = false;
    private boolean isChangeCity = false;
    private boolean isChangeArea = false;
    private boolean isFromEdit;

    /**
     * Both values are passed as the max and min text sizes to every AddressTextAdapter.
     */
    private int maxsize = 15;
    private int minsize = 15;

    /**
     * Views and listeners are set up before the loader starts, because the loader ends by posting
     * to mHandler, which touches the wheels. The bean values replace the defaults before
     * initDataThread.start, so initData queries with the caller's ids.
     */
    public CityPickerPopupWindow(Context context, JKAddressBean mAddressModel, boolean isFromOrder, boolean isFromEdit) {
        super(context);
        this.context = context;
        this.isFromOrder = isFromOrder;
        this.isFromEdit = isFromEdit;
        View popView = View.inflate(context, R.layout.edit_changeaddress_pop_layout, null);
        initView(popView);
        initPopupwindow(popView);
        registerListener();
        this.mAddressModel = mAddressModel;
        if (mAddressModel != null) {
            strProvince = mAddressModel.getProvince();
            strProvinceId = mAddressModel.getProvinceId();
            strCity = mAddressModel.getCity();
            strCityId = mAddressModel.getCityId();
            strArea = mAddressModel.getArea();
            strAreaId = mAddressModel.getAreaId();
        }
        // Until READ_FINISH is handled, all three adapters stay null, and confirm skips writing
        // the bean.
        initDataThread.start();
    }

    private void initView(View popView){
        wvProvince = (WheelView) popView.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) popView.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) popView.findViewById(R.id.wv_address_area);
        lyChangeAddress = popView.findViewById(R.id.ly_myinfo_changeaddress);
        lyChangeAddressChild = popView.findViewById(R.id.ly_myinfo_changeaddress_child);
        btnSure = (TextView) popView.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) popView.findViewById(R.id.btn_myinfo_cancel);
        clickDismissBtn = popView.findViewById(R.id.btn_click_dismiss);
    }

    /**
     * Fills the screen and takes focus. The background 0xB0000000 is black with alpha 0xB0 (176 of
     * 255), which dims the screen behind the panel.
     */
    private void initPopupwindow(View popView) {
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /**
     * Runs after loading. Each wheel gets a fresh adapter whose current item is the index of the
     * stored name, and is moved to that index with five rows visible. getProvinceItem may reset
     * strProvince to its default when the name is not found.
     */
    private void updateUI() {
        provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(5);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));
        cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
        wvCitys.setVisibleItems(5);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strCity));
        areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
        wvArea.setVisibleItems(5);
        wvArea.setViewAdapter(areaAdapter);
        wvArea.setCurrentItem(getAreaItem(strArea));
    }

    /**
     * Clicks on lyChangeAddressChild fall to the default branch of onClick, so registering it only
     * makes the panel consume taps. The wheel listeners form a cascade: province reloads cities
     * and areas, city reloads areas, and area only records its choice.
     */
    private void registerListener() {
        lyChangeAddressChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        clickDismissBtn.setOnClickListener(this);
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The name is read before the emptiness check, and the id comes from arrProvinces
                // at newValue. For example, moving to index 3 makes arrProvinces.get(3).addrCode
                // the parent code for the city query.
                isChangeProvince = true;
                String province = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
                strProvince = province;
                strProvinceId = arrProvinces.get(newValue).addrCode;
                if (arrProvinces == null || arrProvinces.size() == 0) {
                    return;
                }
                AddrInfo provinceAddrInfo = arrProvinces.get(newValue);

                //更新市的数据
                if (arrCitys != null) {
                    arrCitys.clear();
                }
                // queryDatas adds a blank row when nothing matches, so arrCitys holds at least one
                // entry after this call.
                queryDatas(arrCitys, provinceAddrInfo.addrCode);
                if (arrCitys.size() > 0) {
                    // cityAdapter is still null only if this wheel changes before updateUI has
                    // run.
                    if (cityAdapter == null) {
                        cityAdapter = new AddressTextAdapter(context, arrCitys, 0, maxsize, minsize);
                        wvCitys.setVisibleItems(5);
                        wvCitys.setViewAdapter(cityAdapter);
                        wvCitys.setCurrentItem(0);
                    } else {
                        // The list passed in is the same object the adapter already holds. setList
                        // is called to fire notifyDataInvalidatedEvent so the wheel redraws with
                        // the refilled rows.
                        cityAdapter.setList(arrCitys);
                        wvCitys.setVisibleItems(5);
                        wvCitys.setCurrentItem(0);
                    }
                }
                if (arrCitys == null || arrCitys.size() == 0) {
                    return;
                }

                //更新区的数据
                AddrInfo cityAddrInfo = arrCitys.get(0);
                if (arrAreas != null) {
                    arrAreas.clear();
                }
                queryDatas(arrAreas, cityAddrInfo.addrCode);
                if (arrAreas.size() > 0) {
                    if (areaAdapter == null) {
                        areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                        wvArea.setVisibleItems(5);
                        wvArea.setViewAdapter(areaAdapter);
                        wvArea.setCurrentItem(0);
                    } else {
                        areaAdapter.setList(arrAreas);
                        wvArea.setVisibleItems(5);
                        wvArea.setCurrentItem(0);
                    }
                }
            }
        });

        wvCitys.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same pattern one level down: record the chosen city's name and code, then refill
                // arrAreas for that city and reset the area wheel to its first row.
                isChangeCity = true;
                String city = cityAdapter.getItemText(wheel.getCurrentItem())
                        .toString();
                strCity = city;
                strCityId = arrCitys.get(newValue).addrCode;
                if (arrCitys == null || arrCitys.size() == 0) {
                    return;
                }
                AddrInfo cityAddrInfo = arrCitys.get(newValue);
                if (arrAreas != null) {
                    arrAreas.clear();
                }
                queryDatas(arrAreas, cityAddrInfo.addrCode);
                if (arrAreas.size() > 0) {
                    if (areaAdapter == null) {
                        areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                        wvArea.setVisibleItems(5);
                        wvArea.setViewAdapter(areaAdapter);
                        wvArea.setCurrentItem(0);
                    } else {
                        areaAdapter.setList(arrAreas);
                        wvArea.setVisibleItems(5);
                        wvArea.setCurrentItem(0);
                    }
                }
            }

        });

        wvArea.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Lowest level, so only the name and code are recorded and nothing is reloaded.
                isChangeArea = true;
                String area = areaAdapter.getItemText(wheel.getCurrentItem())
                        .toString();
                strArea = area;
                strAreaId = arrAreas.get(newValue).addrCode;
            }
        });

        // While any wheel scrolls, the dismiss, confirm and cancel buttons stop responding, so
        // confirm cannot copy an index from a wheel that is still moving.
        wvProvince.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                setViewClickable(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setViewClickable(true);
            }
        });

        wvCitys.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                setViewClickable(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setViewClickable(true);
            }
        });

        wvArea.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                setViewClickable(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setViewClickable(true);
            }
        });
    }

    private void setViewClickable(boolean isClickable) {
        clickDismissBtn.setClickable(isClickable);
        btnSure.setClickable(isClickable);
        btnCancel.setClickable(isClickable);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismiss closes without logging. Confirm logs type "1" and cancel logs type "2", under an
        // event name chosen by isFromOrder and isFromEdit.
        switch (v.getId()) {
            case R.id.btn_click_dismiss:
                dismiss();
                break;
            case R.id.btn_myinfo_sure:
            	if (isFromOrder) {
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(context, "payment_shipping_address_edit_area", "type", "1");
                    } else {
                        CommonUtils2.logSimpleEvent(context, "payment_shipping_address_add_area", "type", "1");
                    }
                } else {
                     if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(context, "shipping_address_management_edit_area", "type", "1");
                    } else {
                        CommonUtils2.logSimpleEvent(context, "shipping_address_management_add_area", "type", "1");
                    }
                }
                // The bean is written only when a listener is set and updateUI has built the
                // adapters. Each row is read at its wheel's current index, so a blank placeholder
                // row gives an empty name and code.
                if (onAddressCListener != null && provinceAdapter != null) {
                	if(mAddressModel == null) {
                		mAddressModel = new JKAddressBean();
                	}
                    mAddressModel.setProvince(arrProvinces.get(wvProvince.getCurrentItem()).addrName);
                    mAddressModel.setProvinceId(arrProvinces.get(wvProvince.getCurrentItem()).addrCode);
                    mAddressModel.setCity(arrCitys.get(wvCitys.getCurrentItem()).addrName);
                    mAddressModel.setCityId(arrCitys.get(wvCitys.getCurrentItem()).addrCode);
                    mAddressModel.setArea(arrAreas.get(wvArea.getCurrentItem()).addrName);
                    mAddressModel.setAreaId(arrAreas.get(wvArea.getCurrentItem()).addrCode);
                    onAddressCListener.onClick(mAddressModel);
                }
                // The popup closes after confirm even when no listener was set.
                dismiss();
                break;
            case R.id.btn_myinfo_cancel:
            	if (isFromOrder) {
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(context, "payment_shipping_address_edit_area", "type", "2");
                    } else {
                        CommonUtils2.logSimpleEvent(context, "payment_shipping_address_add_area", "type", "2");
                    }
                } else {
                      if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(context, "shipping_address_management_edit_area", "type", "2");
                    } else {
                        CommonUtils2.logSimpleEvent(context, "shipping_address_management_add_area", "type", "2");
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
        // Reached for every clicked view, including the panel click that does nothing else.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * If this is not called before confirm, the selection is never delivered.
     */
    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the popup.
     * READ_FINISH is therefore handled there and not on the loader thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case READ_FINISH:
                    updateUI();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created as a field initializer before the constructor body runs, and started once at the end
     * of the constructor.
     */
    Thread initDataThread = new Thread(new Runnable() {
        @Override
        public void run() {
            initData();
        }
    });

    /**
     * Loads the levels in order: provinces under parent "0", then cities under strProvinceId, then
     * areas under strCityId. With no bean, for example, strProvinceId is empty, so the first
     * province's code is used, and then strCityId is null, so the first city's code is used.
     */
    private void initData() {
        // The opener is used only by the database branch of queryDatas, which opens and closes the
        // database on each call.
        assetDatabaseOpenHelper = new AssetDatabaseOpener(context, "china_city.db");
        //一级：省
        queryDatas(arrProvinces, "0");

        //二级：市
        if (StringUtils.isEmpty(strProvinceId)) {
            if (arrProvinces != null && arrProvinces.size() > 0) {
                strProvinceId = arrProvinces.get(0).addrCode;
            }
        }
        queryDatas(arrCitys, strProvinceId);

        //三级：区县
        if (StringUtils.isEmpty(strCityId)) {
            if (arrCitys != null && arrCitys.size() > 0) {
                strCityId = arrCitys.get(0).addrCode;
            }
        }
        queryDatas(arrAreas, strCityId);

        mHandler.sendEmptyMessage(READ_FINISH);
    }

    /**
     * Appends to the given list and never clears it. From the in-memory list, it keeps entries
     * whose parentCode matches ignoring case, in list order, and skips null entries or null
     * parentCodes. From the database, it keeps rows whose ParentCode equals the code, ordered by
     * AreaCode ascending.
     */
    private void queryDatas(List<AddrInfo> arrAddrInfo, String parentCode) {
        if (JKAreaRegionUtils.isJKAreaRegions()) {
            List<JKAreaRegion> mJKAreaRegions = JKAreaRegionUtils.mJKAreaRegions;
            for (int i = 0; i < mJKAreaRegions.size(); i++) {
                JKAreaRegion jkAreaRegion = mJKAreaRegions.get(i);
                if (jkAreaRegion != null && jkAreaRegion.parentCode != null) {
                    if (jkAreaRegion.parentCode.equalsIgnoreCase(parentCode)) {
                        AddrInfo addrInfo = new AddrInfo();
                        addrInfo.addrCode = jkAreaRegion.areaCode;
                        addrInfo.addrName = jkAreaRegion.areaName;
                        arrAddrInfo.add(addrInfo);
                    }
                }
            }
        } else {
            SQLiteDatabase db = assetDatabaseOpenHelper.getDatabase();
            String sql = "select * from AreaRegion_20180125 where ParentCode = ? order by AreaCode asc";
            // The parent code is bound as a query argument rather than joined into the SQL text.
            Cursor cursor = db.rawQuery(sql, new String[]{parentCode});
            while (cursor.moveToNext()) {
                String areaName = cursor.getString(cursor.getColumnIndex("AreaName"));
                String areaCode = cursor.getString(cursor.getColumnIndex("AreaCode"));
                AddrInfo addrInfo = new AddrInfo();
                addrInfo.addrCode = areaCode;
                addrInfo.addrName = areaName;
                arrAddrInfo.add(addrInfo);
            }
            cursor.close();
            db.close();
        }

        // The blank row keeps every wheel at least one row long, so the get(currentItem) calls in
        // the listeners and onClick have an element to read.
        if (arrAddrInfo.size() == 0) {
            AddrInfo addrInfo = new AddrInfo();
            addrInfo.addrCode = "";
            addrInfo.addrName = "";
            arrAddrInfo.add(addrInfo);
        }
    }

    /**
     * Receives the bean holding the names and codes of the confirmed province, city and area.
     */
    public interface OnAddressCListener {
        public void onClick(JKAddressBean addressDetailsModel);
    }

    /**
     * Draws each row from the item_birth_year layout, putting the row's addrName into the
     * tempValue text view. The count and texts come from the held list reference.
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {

        List<AddrInfo> list;

        protected AddressTextAdapter(Context context, List<AddrInfo> list, int currentItem,
                                     int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem,
                    maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).addrName;
        }

        /**
         * Swaps in the list and notifies the wheel that its data changed.
         */
        public void setList(List<AddrInfo> list) {
            this.list = list;
            notifyDataInvalidatedEvent();
        }
    }

    /**
     * i and j advance together, so a match returns the row index. When no name matches,
     * strProvince is reset to its default and 18 is returned whatever the list size.
     */
    public int getProvinceItem(String strProvince) {
        int i = 0;
        int size = arrProvinces.size();
        for (int j = 0; j < size; j++) {
            if (strProvince.equals(arrProvinces.get(j).addrName)) {
                return i;
            } else {
                i++;
            }
        }
        //未找到时默认广东
        this.strProvince = "广东";
        return 18;
    }

    /**
     * When no name matches, the loop has counted up to the list size, so that is returned. For
     * example, three cities with no match give 3.
     */
    public int getCityItem(String strCity) {
        int i = 0;
        int size = arrCitys.size();
        for (int j = 0; j < size; j++) {
            if (strCity.equals(arrCitys.get(j).addrName)) {
                return i;
            } else {
                i++;
            }
        }
        return i;
    }

    /**
     * Same lookup as getCityItem for the area list. It also returns the list size when nothing
     * matches.
     */
    public int getAreaItem(String strArea) {
        int i = 0;
        int size = arrAreas.size();
        for (int j = 0; j < size; j++) {
            if (strArea.equals(arrAreas.get(j).addrName)) {
                return i;
            } else {
                i++;
            }
        }
        return i;
    }
}
