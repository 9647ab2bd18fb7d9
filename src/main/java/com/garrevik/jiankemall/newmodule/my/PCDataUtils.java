/*
 * Manages the personal-center navigation grid: it fetches the user center floors, converts the
 * NavList floor into a GridConfig config, and reads that config back from a local file to rebuild
 * a NavList floor or to work out the red-dot state. The red-dot state is written to preferences
 * and broadcast on the EventBus, and clearing one room's dot rewrites the file. The red-dot reads
 * and writes run on an I/O scheduler, while getPCGridConfigFloor and getFloorData read the file on
 * the caller's thread. getDefaultPCFloorData builds a fixed grid from app drawables.
 */
package com.garrevik.jiankemall.newmodule.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.event.FlagEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;
import com.garrevik.jiankemall.newmodule.my.bean.PCConfigFloorBean;
import com.garrevik.jiankemall.newmodule.my.bean.PCRoomBean;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.utils.CommonUtils2;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PCDataUtils {

    /**
     * Requests the user center floors and hands the callback the GridConfig list from
     * floor2Config; it passes null on failure or error, or when no NavList floor is found. An
     * Authorization bearer header is added only for a logged-in user. The context is cast to
     * Activity, so it must be one or the cast throws ClassCastException.
     */
    public static void getPCConfig(Context context, PCConfigCallBack configCallBack) {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/userCenter";
        HashMap<String, String> headerMap = new HashMap<>();
        if (AppPreferences.isLogin(context)) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        }
        HttpRequest.get((Activity) context, url, headerMap, null, null).execute(new StringHttpCallback(null, 1) {
            @Override
            public void onSuccess(String response) {
                // Without a callback the response is not parsed at all.
                if (configCallBack == null) {
                    return;
                }
                // The body is parsed into the same response type the presenter uses for its
                // floors.
                FindMedicineResponse result = (FindMedicineResponse) JsonUtils.fromJson(response, (Type) FindMedicineResponse.class);
                configCallBack.onConfigCallBack(floor2Config(result));
            }

            @Override
            public void onFailure(String failure) {
                if (configCallBack != null) {
                    configCallBack.onConfigCallBack(null);
                }
            }

            @Override
            public void onError(String error) {
                if (configCallBack != null) {
                    configCallBack.onConfigCallBack(null);
                }
            }
        });
    }

    /**
     * Converts only the first NavList floor that has rooms into a one-item list holding a
     * GridConfig floor, and ignores any later NavList floors. It returns null for a null response,
     * for no floors, or when no floor matches. For example floors [HomeImg, NavList with 3 rooms,
     * NavList with 5 rooms] give one GridConfig floor with 3 rooms.
     */
    public static List<PCConfigFloorBean> floor2Config(FindMedicineResponse mResponse) {
        if (mResponse == null || CollectionUtils.isListEmpty(mResponse.floors)) {
            return null;
        }
        List<PCConfigFloorBean> pcConfigFloorBeans = null;
        for (FMFloorBean floorBean1 : mResponse.floors) {
            if (floorBean1 == null
                    || CollectionUtils.isListEmpty(floorBean1.rooms)
                    || StringUtils.isEmpty(floorBean1.floorTemplateName)
                    || !floorBean1.floorTemplateName.equals("NavList")) {
                continue;
            }
            pcConfigFloorBeans = new ArrayList<>();
            PCConfigFloorBean configFloorBean = new PCConfigFloorBean();
            configFloorBean.floorTemplateName = "GridConfig";
            // invalidate and showRedCircle go through NumberParser because the config keeps them
            // as numbers.
            configFloorBean.invalidate = NumberParser.objectToInt(floorBean1.invalidate);
            configFloorBean.version = floorBean1.version;
            configFloorBean.rooms = new ArrayList<>();
            for (FMRoomBean roomBean : floorBean1.rooms) {
                PCRoomBean pcRoomBean = new PCRoomBean();
                pcRoomBean.roomId = roomBean.roomId;
                pcRoomBean.headImg = roomBean.headImg;
                pcRoomBean.roomTitle = roomBean.roomTitle;
                pcRoomBean.action = roomBean.action;
                pcRoomBean.needLogin = roomBean.needLogin;
                pcRoomBean.showRedCircle = NumberParser.parseInt(roomBean.showRedCircle);
                configFloorBean.rooms.add(pcRoomBean);
            }
            pcConfigFloorBeans.add(configFloorBean);
            // Stops after the first matching floor.
            break;
        }
        if (CollectionUtils.isListNotEmpty(pcConfigFloorBeans)) {
            return pcConfigFloorBeans;
        }
        return null;
    }

    /**
     * Does the reverse of floor2Config: it rebuilds a NavList floor from the stored GridConfig and
     * turns the numeric invalidate and showRedCircle back into strings. It returns null when there
     * is no stored grid or the grid has no rooms, and it reads the file on the calling thread.
     */
    public static FMFloorBean getFloorData() {
        PCConfigFloorBean configFloorBean = getPCGridConfigFloor();
        if (configFloorBean == null || CollectionUtils.isListEmpty(configFloorBean.rooms)) {
            return null;
        }
        FMFloorBean floorBean = new FMFloorBean();
        floorBean.floorTemplateName = "NavList";
        // Numbers go back to strings by concatenation, so an invalidate of 0 becomes "0".
        floorBean.invalidate = "" + configFloorBean.invalidate;
        floorBean.version = configFloorBean.version;
        floorBean.rooms = new ArrayList<>();
        for (PCRoomBean pcRoomBean : configFloorBean.rooms) {
            FMRoomBean roomBean = new FMRoomBean();
            roomBean.roomId = pcRoomBean.roomId;
            roomBean.headImg = pcRoomBean.headImg;
            roomBean.roomTitle = pcRoomBean.roomTitle;
            roomBean.action = pcRoomBean.action;
            roomBean.needLogin = pcRoomBean.needLogin;
            roomBean.showRedCircle = "" + pcRoomBean.showRedCircle;
            floorBean.rooms.add(roomBean);
        }
        return floorBean;
    }

    /**
     * The flag is saved to preferences before the event is posted, so a subscriber that reads the
     * preference sees the new value.
     */
    public static void postPCNavRedPointEvent(boolean isShow) {
        FlagEvent flagEvent = new FlagEvent("peopleCerter", isShow);
        SpUtils.putBoolean2("pc_nav_showredpoint", isShow);
        EventBus.getDefault().post(flagEvent);
    }

    /**
     * Reads the stored config off the main thread and posts whether any room of the first
     * GridConfig floor shows a dot. An empty file posts false, and so does any read or parse
     * error. When the file has content but no GridConfig floor, no event is posted.
     */
    public static void checkPCRedPoint() {
        RxSchedulers.fetchIoToIo(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                String readCache = CommonUtils2.readFile(BaseApplication.getInstance(), getLocalPCConfigFileName(), "");
                if (StringUtils.isNotEmpty(readCache)) {
                    // The file content goes through ObjectCache.deserialize first, and its result
                    // is the JSON text of a PCConfigFloorBean list.
                    List<PCConfigFloorBean> configFloorBeans = JsonUtils.fromJsonList((String) ObjectCache.getInstance().deserialize(readCache), PCConfigFloorBean.class);
                    if (CollectionUtils.isListNotEmpty(configFloorBeans)) {
                        for (PCConfigFloorBean floorBean : configFloorBeans) {
                            if (floorBean != null && "GridConfig".equals(floorBean.floorTemplateName)) {
                                postPCNavRedPointEvent(checkPCRoomRedPoint(floorBean.rooms, floorBean.invalidate));
                                break;
                            }
                        }
                    }
                } else {
                    postPCNavRedPointEvent(false);
                }
                return "";
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure while reading or parsing counts as no red dot.
                postPCNavRedPointEvent(false);
            }
        });
    }

    /**
     * Returns true as soon as one non-null room reports showRedPoint for the floor's invalidate
     * value; a null or empty room list gives false.
     */
    private static boolean checkPCRoomRedPoint(List<PCRoomBean> rooms, long invalidate) {
        if (CollectionUtils.isListNotEmpty(rooms)) {
            for (PCRoomBean configRoomBean : rooms) {
                if (configRoomBean != null && configRoomBean.showRedPoint(invalidate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first GridConfig floor in the stored config, or null when the file is empty or
     * holds no such floor.
     */
    public static PCConfigFloorBean getPCGridConfigFloor() {
        String readCache = CommonUtils2.readFile(BaseApplication.getInstance(), getLocalPCConfigFileName(), "");
        if (StringUtils.isNotEmpty(readCache)) {
            List<PCConfigFloorBean> configFloorBeans = JsonUtils.fromJsonList((String) ObjectCache.getInstance().deserialize(readCache), PCConfigFloorBean.class);
            if (CollectionUtils.isListNotEmpty(configFloorBeans)) {
                for (PCConfigFloorBean floorBean : configFloorBeans) {
                    if (floorBean != null && "GridConfig".equals(floorBean.floorTemplateName)) {
                        return floorBean;
                    }
                }
            }
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public static void onClickRoom(final String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        RxSchedulers.fetchIoToIo(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                String readCache = CommonUtils2.readFile(BaseApplication.getInstance(), getLocalPCConfigFileName(), "");
                if (StringUtils.isNotEmpty(readCache)) {
                    List<PCConfigFloorBean> configFloorBeans = JsonUtils.fromJsonList((String) ObjectCache.getInstance().deserialize(readCache), PCConfigFloorBean.class);
                    if (CollectionUtils.isListNotEmpty(configFloorBeans)) {
                        for (PCConfigFloorBean floorBean : configFloorBeans) {
                            if (floorBean != null && "GridConfig".equals(floorBean.floorTemplateName)) {
                                if (CollectionUtils.isListNotEmpty(floorBean.rooms)) {
                                    for (PCRoomBean roomBean : floorBean.rooms) {
                                        if (roomBean != null && roomId.equals(roomBean.roomId)) {
                                            // Only the first room with a matching id is cleared.
                                            roomBean.showRedCircle = 0;
                                            break;
                                        }
                                    }
                                }
                                postPCNavRedPointEvent(checkPCRoomRedPoint(floorBean.rooms, floorBean.invalidate));
                                break;
                            }
                        }
                        // The write runs even when no GridConfig floor was found, and stores the
                        // list in the same ObjectCache-wrapped JSON form that is read above.
                        String cacheData = ObjectCache.getInstance().serialize(JsonUtils.toJson(configFloorBeans));
                        CommonUtils2.writeFile(BaseApplication.getInstance(), cacheData, getLocalPCConfigFileName());
                    }
                }
                return "";
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Builds a floor holding only the default rooms; its template name and other fields stay
     * unset.
     */
    public static PCConfigFloorBean getDefaultPCFloorData() {
        PCConfigFloorBean configFloorBean = new PCConfigFloorBean();
        configFloorBean.rooms = getDefaultPCRoomDatas();
        return configFloorBean;
    }

    /**
     * Fixed default grid in display order, with a distinct roomType for each room. The room with
     * roomType 10 is added only when JKMainDataManager.isShowMyConcern allows it, so the list has
     * 11 or 12 rooms.
     */
    public static List<PCRoomBean> getDefaultPCRoomDatas() {
        List<PCRoomBean> rooms = new ArrayList<>();
        rooms.add(createDefaultLoginPCRoomBean("拼团订单", R.drawable.assemble, 12));
        rooms.add(createDefaultLoginPCRoomBean("我的收藏", R.drawable.collection, 4));
        rooms.add(createDefaultLoginPCRoomBean("我的奖品", R.drawable.member_center_icon_prize, 3));
        rooms.add(createDefaultLoginPCRoomBean("在线客服", R.drawable.customer_service, 2));
        rooms.add(createDefaultLoginPCRoomBean("会员中心", R.drawable.member_center_icon_member, 1));
        rooms.add(createDefaultPCRoomBean("分享领钱", R.drawable.red_envelope, 5));
        rooms.add(createDefaultLoginPCRoomBean("兑换中心", R.drawable.exchange, 6));
        rooms.add(createDefaultPCRoomBean("意见反馈", R.drawable.feedback, 7));
        rooms.add(createDefaultPCRoomBean("常见问题", R.drawable.common_problems, 8));
        rooms.add(createDefaultLoginPCRoomBean("地址管理", R.drawable.home_menu_address_administration, 9));
        if (JKMainDataManager.isShowMyConcern(BaseApplication.getInstance())) {
            rooms.add(createDefaultLoginPCRoomBean("我的关注", R.drawable.my_attention, 10));
        }
        rooms.add(createDefaultPCRoomBean("线下药店", R.drawable.offline_drugstore, 11));
        return rooms;
    }

    /**
     * Builds a login-required default room whose image is a drawable resource URI and whose action
     * is empty.
     */
    private static PCRoomBean createDefaultLoginPCRoomBean(String roomTitle, int imgRes, int roomType) {
        return createLoginPCRoomBean(roomTitle, ImageLoader2.resourceUri(BaseApplication.getInstance(), imgRes), "", roomType);
    }

    private static PCRoomBean createDefaultPCRoomBean(String roomTitle, int imgRes, int roomType) {
        return createPCRoomBean(roomTitle, ImageLoader2.resourceUri(BaseApplication.getInstance(), imgRes), "", roomType);
    }

    private static PCRoomBean createPCRoomBean(String roomTitle, String headImg, String action, int roomType) {
        return createPCRoomBean(roomTitle, headImg, action, false, roomType);
    }

    private static PCRoomBean createLoginPCRoomBean(String roomTitle, String headImg, String action, int roomType) {
        return createPCRoomBean(roomTitle, headImg, action, true, roomType);
    }

    /**
     * needLogin is stored as 1 or 0 rather than a boolean; roomId and showRedCircle are left
     * unset.
     */
    private static PCRoomBean createPCRoomBean(String roomTitle, String headImg, String action, boolean needLogin, int roomType) {
        PCRoomBean roomBean = new PCRoomBean();
        roomBean.roomTitle = roomTitle;
        roomBean.headImg = headImg;
        roomBean.action = action;
        roomBean.needLogin = needLogin ? 1 : 0;
        roomBean.roomType = roomType;
        return roomBean;
    }

    /**
     * Fixed name of the local file holding the serialized grid config, used by every read and
     * write here.
     */
    public static String getLocalPCConfigFileName() {
        return "2020pcconfig.json";
    }

    /**
     * Receives the parsed config list, or null when the request failed or no floor matched.
     */
    public interface PCConfigCallBack {
        void onConfigCallBack(Object object);
    }
}
