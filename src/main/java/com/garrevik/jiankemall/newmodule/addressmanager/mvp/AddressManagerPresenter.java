/*
 * Sits between a view and AddressManagerModel. Public methods forward requests to the model and
 * pass the presenter itself as the callback. The four callback methods relay each result to the
 * view unchanged, keeping the model's operation code. Before sending, the newer add and edit calls
 * split the phone into two slots and pack all fields into JSON text with packingAddressInfo. The
 * model is built in the constructor, so requests may be made right after construction.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerPresenter implements CommonPresenterCallBack {

    private AddressManagerModel mModel;
    /**
     * Receives every relayed result, so it must be non-null whenever a request completes.
     */
    private CommonViewCallBack mCommonViewCallBack;

    public AddressManagerPresenter(Context context, CommonViewCallBack commonViewCallBack) {
        mCommonViewCallBack = commonViewCallBack;
        initModel(context);
    }

    private void initModel(Context context) {
        mModel = new AddressManagerModel(context);
    }

    public void getAddressListData() {
        // Passing this makes the presenter's own callbacks receive the list result with code 1.
        mModel.getAddressListData(this);
    }

    public void addAddress(String contactName, String contactPhone1, String contactPhone2,
                           String province, String provinceId, String city, String cityId,
                           String area, String areaId, String deliveryAddress, String isDefault) {
        mModel.addAddress(contactName, contactPhone1, contactPhone2,
                province, provinceId, city, cityId, area, areaId, deliveryAddress, isDefault, this);
    }

    public void editAddress(String addressId, String contactName, String contactPhone1, String contactPhone2,
                            String province, String provinceId, String city, String cityId,
                            String area, String areaId, String deliveryAddress, String isDefault) {
        mModel.editAddress(addressId, contactName, contactPhone1, contactPhone2,
                province, provinceId, city, cityId, area, areaId, deliveryAddress,
                isDefault, this);
    }

    public void setDefaultAddress(String addressId) {
        mModel.setDefaultAddress(addressId, this);
    }

    public void deleteAddress(String addressId) {
        mModel.deleteAddress(addressId, this);
    }

    //获取普通地址列表
    public void getAllReceiveAddress() {
        mModel.getAllReceiveAddress(this);
    }

    //新增地址
    public void addReceiveAddress(String contactName, String mobilePhone,
                                  String province, String provinceId, String city, String cityId,
                                  String area, String areaId, String detailAddress, boolean isDefault) {
        // Only one of the two phone slots gets the number; the other stays empty and is then left
        // out of the JSON.
        String dendMobilePhone = "";
        String dendFixedPhone = "";
        if (CommonUtils.isMobileNum(mobilePhone) || !CommonUtils.isFixedPhone(mobilePhone)) {
            dendFixedPhone = mobilePhone;
        } else {
            dendMobilePhone = mobilePhone;
        }
        // For an add, addressId is passed as an empty string, so no id key is written.
        String info = packingAddressInfo(contactName, dendMobilePhone, dendFixedPhone,
                province, provinceId, city, cityId, area, areaId, detailAddress, "", isDefault);
        mModel.addReceiveAddress(info, this);
    }

    //设置默认普通地址
    public void setDefaultReceiveAddress(String addressId) {
        mModel.setDefaultReceiveAddress(addressId, this);
    }

    //编辑地址
    public void editReceiveAddress(String addressId, String contactName, String mobilePhone,
                                   String province, String provinceId, String city, String cityId,
                                   String area, String areaId, String detailAddress, boolean isDefault) {
        String dendMobilePhone = "";
        String dendFixedPhone = "";
        if (CommonUtils.isMobileNum(mobilePhone) || !CommonUtils.isFixedPhone(mobilePhone)) {
            dendFixedPhone = mobilePhone;
        } else {
            dendMobilePhone = mobilePhone;
        }
        String info = packingAddressInfo(contactName, dendMobilePhone, dendFixedPhone,
                province, provinceId, city, cityId, area, areaId, detailAddress, addressId, isDefault);
        // For an edit the id travels twice: as an argument and as the id key inside the packed
        // text.
        mModel.editReceiveAddress(addressId, info, this);
    }

    //删除地址
    public void deleteReceiveAddress(String addressId) {
        mModel.deleteReceiveAddress(addressId, this);
    }

    //新增、编辑地址，信息封装
    private String packingAddressInfo(String contactName, String mobilePhone, String fixedPhone,
                                      String province, String provinceId, String city, String cityId,
                                      String area, String areaId, String detailAddress, String addressId,
                                      boolean isDefault) {
        // Each text field is written only when non-empty, while isDefault is always written. For
        // example, name A with an empty fixed phone and isDefault false gives an object with
        // consignee A, isDefault false and no consigneePhone2 key.
        JSONObject obj = new JSONObject();
        try {
            if (StringUtils.isNotEmpty(contactName)) obj.put("consignee", contactName);
            if (StringUtils.isNotEmpty(mobilePhone)) obj.put("consigneePhone1", mobilePhone);
            if (StringUtils.isNotEmpty(fixedPhone)) obj.put("consigneePhone2", fixedPhone);
            if (StringUtils.isNotEmpty(province)) obj.put("provinceName", province);
            if (StringUtils.isNotEmpty(provinceId)) obj.put("provinceCode", provinceId);
            if (StringUtils.isNotEmpty(city)) obj.put("cityName", city);
            if (StringUtils.isNotEmpty(cityId)) obj.put("cityCode", cityId);
            if (StringUtils.isNotEmpty(area)) obj.put("regionName", area);
            if (StringUtils.isNotEmpty(areaId)) obj.put("regionCode", areaId);
            if (StringUtils.isNotEmpty(detailAddress)) obj.put("deliveryAddress", detailAddress);
            if (StringUtils.isNotEmpty(addressId)) obj.put("id", addressId);
            obj.put("isDefault", isDefault);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put fails, the model sends an empty string instead of JSON.
            return "";
        }
    }

    @Override
    public void onLoadNoRecord(int page) {
        // Each relay passes the operation code through, so the view tells results apart by it: 1
        // list, 2 edit, 3 set default, 4 delete, 5 add.
        mCommonViewCallBack.noRecord(page);
    }

    @Override
    public void onLoadFailure(String message, int page) {
        mCommonViewCallBack.onFailure(message, page);
    }

    @Override
    public void onLoadError(String message, int page) {
        mCommonViewCallBack.onError(message, page);
    }

    @Override
    public void onLoadSuccess(Object obj, int page) {
        // The object is the response as the model produced it: a list of beans for code 1,
        // otherwise the raw API response.
        mCommonViewCallBack.onSuccess(obj, page);
    }
}
