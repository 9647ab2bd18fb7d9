/*
 * Runs the address requests of two API classes and turns each result into a call on a shared
 * presenter callback. Every request casts the stored context to an Activity, so the model must be
 * built with one. Both list calls map response entries field by field into address beans, each
 * with its own field names; the other calls pass the raw response through. Each callback carries a
 * fixed code telling the receiver which operation finished: 1 list, 2 edit, 3 set default, 4
 * delete, 5 add.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiAddressManager;
import com.garrevik.jiankemall.httprequest.api.ApiAddressManagerNew;
import com.garrevik.jiankemall.httprequest.httpresponse.AddEditAddressResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.ReceiverAddressResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.ReceiverAddressResponseNew;
import com.garrevik.jiankemall.newmodule.addressmanager.JKAreaRegionUtils;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;

import java.util.ArrayList;

public class AddressManagerModel {

    /**
     * Used only as an Activity in every request, so passing a non-Activity context fails with a
     * ClassCastException at the first call.
     */
    private Context mContext;

    public AddressManagerModel(Context context) {
        mContext = context;
        // Region data initialization runs each time a model is constructed, before any request can
        // be made.
        JKAreaRegionUtils.initJKAreaRegionData(context);
    }

    /**
     * Turns null into an empty string and strips surrounding whitespace, e.g. " 13 " becomes "13",
     * so bean fields from the older list are never null.
     */
    private static String safeTrim(String value) {
        return value == null ? "" : value.trim();
    }

    public void getAddressListData(final CommonPresenterCallBack callBack) {
        new ApiAddressManager().getRecieverAddress((Activity) mContext, new ApiCallback<ReceiverAddressResponse>() {
            @Override
            public void onSuccess(ReceiverAddressResponse data) {
                // A null response, a null entry list and an empty list all count as no records and
                // end in onLoadNoRecord rather than an empty success list.
                if (data != null && data.info != null && data.info.size() > 0) {
                    ArrayList<JKAddressBean> addressList = new ArrayList<>();
                    for (int i = 0; i < data.info.size(); i++) {
                        JKAddressBean addressBean = new JKAddressBean();
                        // Every field is trimmed; a missing field becomes an empty string.
                        addressBean.setAddressId(safeTrim(data.info.get(i).addressId));
                        addressBean.setName(safeTrim(data.info.get(i).recieverName));
                        addressBean.setPhone(safeTrim(data.info.get(i).contacePhone));
                        addressBean.setProvince(safeTrim(data.info.get(i).province));
                        addressBean.setProvinceId(safeTrim(data.info.get(i).provinceId));
                        addressBean.setCity(safeTrim(data.info.get(i).city));
                        addressBean.setCityId(safeTrim(data.info.get(i).cityId));
                        addressBean.setArea(safeTrim(data.info.get(i).area));
                        addressBean.setAreaId(safeTrim(data.info.get(i).areaId));
                        addressBean.setDetailAddress(safeTrim(data.info.get(i).customArea));
                        addressBean.setDeliveryAddress(safeTrim(data.info.get(i).wholeAddress));
                        // Only the exact text false, after trimming, marks an address as
                        // non-default; a missing, empty or any other value makes it default, e.g.
                        // null becomes empty and so true.
                        if ("false".equals(safeTrim(data.info.get(i).isDefaultAddress))) {
                            addressBean.setIsDefault(false);
                        } else {
                            addressBean.setIsDefault(true);
                        }
                        addressList.add(addressBean);
                    }
                    if (callBack != null) {
                        // Code 1 marks this as the list result; the newer list call uses the same
                        // code, so both reach the same handling.
                        callBack.onLoadSuccess(addressList, 1);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onLoadNoRecord(1);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callBack != null) {
                    callBack.onLoadError(error, 1);
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    // Failures carry no message, so the receiver gets an empty string together
                    // with the operation code.
                    callBack.onLoadFailure("", 1);
                }
            }
        });
    }


    //添加新地址
    public void addAddress(String contactName, String contactPhone1, String contactPhone2,
                           String province, String provinceId, String city, String cityId,
                           String area, String areaId, String deliveryAddress, String isDefault,
                           final CommonPresenterCallBack callBack) {
        // Parameters go to the API in the order they arrive; isDefault stays a string here, unlike
        // the boolean of the newer add call.
        new ApiAddressManager().addAddress(contactName, contactPhone1, contactPhone2,
                province, provinceId, city, cityId, area, areaId, deliveryAddress, isDefault, (Activity) mContext, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Add results use code 5 and pass the response object on unchanged.
                        callBack.onLoadSuccess(data, 5);
                    }

                    @Override
                    public void onError(String error) {
                        callBack.onLoadError(error, 5);
                    }

                    @Override
                    public void onFailure() {
                        callBack.onLoadFailure("", 5);
                    }
                });
    }

    //编辑地址
    public void editAddress(String addressId, String contactName, String contactPhone1, String contactPhone2,
                            String province, String provinceId, String city, String cityId,
                            String area, String areaId, String deliveryAddress, String isDefault,
                            final CommonPresenterCallBack callBack) {
        // Works like addAddress but is keyed by addressId and reports with code 2.
        new ApiAddressManager().editAddress(addressId, contactName, contactPhone1, contactPhone2,
                province, provinceId, city, cityId, area, areaId, deliveryAddress, isDefault,
                (Activity) mContext, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        callBack.onLoadSuccess(data, 2);
                    }

                    @Override
                    public void onError(String error) {
                        callBack.onLoadError(error, 2);
                    }

                    @Override
                    public void onFailure() {
                        callBack.onLoadFailure("", 2);
                    }
                });
    }

    //设置默认地址
    public void setDefaultAddress(String addressId, final CommonPresenterCallBack callBack) {
        // Set-default results are reported with code 3, the same code as setDefaultReceiveAddress.
        new ApiAddressManager().setDefaultAddress(addressId, (Activity) mContext, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                callBack.onLoadSuccess(data, 3);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 3);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 3);
            }
        });
    }

    //删除地址
    public void deleteAddress(String addressId, final CommonPresenterCallBack callBack) {
        // Delete results are reported with code 4, the same code as deleteReceiveAddress.
        new ApiAddressManager().deleteAddress(addressId, (Activity) mContext, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                callBack.onLoadSuccess(data, 4);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 4);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 4);
            }
        });
    }

    //获取地址列表
    public void getAllReceiveAddress(final CommonPresenterCallBack callBack) {
        // Reads the newer API's address list; unlike the older call, fields other than phone, city
        // and area reach the setters as received, without trimming.
        new ApiAddressManagerNew().getAllReceiveAddress((Activity) mContext, new ApiCallback<ReceiverAddressResponseNew>() {
            @Override
            public void onSuccess(ReceiverAddressResponseNew data) {
                if (data != null && data.addressList != null && data.addressList.size() > 0) {
                    ArrayList<JKAddressBean> addressList = new ArrayList<>();
                    for (int i = 0; i < data.addressList.size(); i++) {
                        JKAddressBean addressBean = new JKAddressBean();
                        addressBean.setAddressId(data.addressList.get(i).id);
                        addressBean.setName(data.addressList.get(i).consignee);
                        // Phone prefers consigneePhone2 and falls back to consigneePhone1; if both
                        // are empty the bean gets an empty string, e.g. phone 2 empty and phone 1
                        // equal to 010 gives 010.
                        String phone = "";
                        if (StringUtils.isNotEmpty(data.addressList.get(i).consigneePhone2)) {
                            phone = data.addressList.get(i).consigneePhone2;
                        } else if (StringUtils.isNotEmpty(data.addressList.get(i).consigneePhone1)) {
                            phone = data.addressList.get(i).consigneePhone1;
                        }
                        addressBean.setPhone(phone);
                        addressBean.setProvince(data.addressList.get(i).provinceName);
                        addressBean.setProvinceId(data.addressList.get(i).provinceCode);
                        // An empty city name and the literal text null both become an empty
                        // string, so this part of the joined address never shows the word null.
                        addressBean.setCity(StringUtils.isEmpty(data.addressList.get(i).cityName) ? "" : !"null".equals(data.addressList.get(i).cityName) ? data.addressList.get(i).cityName : "");
                        addressBean.setCityId(data.addressList.get(i).cityCode);
                        addressBean.setArea(StringUtils.isEmpty(data.addressList.get(i).regionName) ? "" : !"null".equals(data.addressList.get(i).regionName) ? data.addressList.get(i).regionName : "");
                        addressBean.setAreaId(data.addressList.get(i).regionCode);
                        addressBean.setDetailAddress(data.addressList.get(i).customArea);
                        addressBean.setDeliveryAddress(data.addressList.get(i).deliveryAddress);
                        // isDefault is already a boolean here, so it is copied directly instead of
                        // being parsed from text as in the older list.
                        if (!data.addressList.get(i).isDefault) {
                            addressBean.setIsDefault(false);
                        } else {
                            addressBean.setIsDefault(true);
                        }
                        // The ID card number is written straight to the bean's public field.
                        addressBean.idCardNumber = data.addressList.get(i).idCardNumber;
                        addressList.add(addressBean);
                    }
                    if (callBack != null) {
                        callBack.onLoadSuccess(addressList, 1);
                    }
                } else {
                    callBack.onLoadNoRecord(1);
                }
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 1);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 1);
            }
        });
    }

    //新增地址
    public void addReceiveAddress(String info, final CommonPresenterCallBack callBack) {
        ApiAddressManagerNew aamn = new ApiAddressManagerNew();
        // The packed request text is written to the log before sending, tagged as an add.
        LoganLogger.logInfo("operate 地址 type=接口添加  info=" + info);
        aamn.addReceiveAddress(info, (Activity) mContext, new ApiCallback<AddEditAddressResponse>() {
            @Override
            public void onSuccess(AddEditAddressResponse data) {
                callBack.onLoadSuccess(data, 5);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 5);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 5);
            }
        });
    }

    //设置默认地址
    public void setDefaultReceiveAddress(String addressId, final CommonPresenterCallBack callBack) {
        // Uses the newer API with the same code 3 as the older set-default call.
        new ApiAddressManagerNew().setDefaultReceiveAddress(addressId, (Activity) mContext, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                callBack.onLoadSuccess(data, 3);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 3);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 3);
            }
        });
    }

    //编辑地址
    public void editReceiveAddress(String addressId, String info, final CommonPresenterCallBack callBack) {
        ApiAddressManagerNew aamn = new ApiAddressManagerNew();
        LoganLogger.logInfo("operate 地址 type=接口编辑  info=" + info);
        // Sends both the id and the packed text, which the presenter also fills with the same id.
        aamn.editReceiveAddress(addressId, info, (Activity) mContext, new ApiCallback<AddEditAddressResponse>() {
            @Override
            public void onSuccess(AddEditAddressResponse data) {
                callBack.onLoadSuccess(data, 2);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 2);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 2);
            }
        });
    }

    //删除地址
    public void deleteReceiveAddress(String addressId, final CommonPresenterCallBack callBack) {
        // The newer delete response is typed as Object and handed on as it is with code 4.
        new ApiAddressManagerNew().deleteReceiveAddress(addressId, (Activity) mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callBack.onLoadSuccess(data, 4);
            }

            @Override
            public void onError(String error) {
                callBack.onLoadError(error, 4);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure("", 4);
            }
        });
    }

}
