/*
 * Base for presenters: one static CompositeDisposable collects the Rx subscriptions of every
 * presenter instance and is cleared by unSubscribe. Helper methods build request parameter maps
 * and turn failures into CallBack errors with a log entry. Room info, room id and token are static
 * as well, so all presenters share one set of values.
 */
package pelvador.com.vss.utils.rxutils;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.utils.exception.ApiException;
import pelvador.com.vss.utils.exception.CustomException;

public class BasePresenter implements IPresenter {
    /**
     * Static, so unSubscribe on any presenter also clears subscriptions added by other presenters.
     */
    protected static CompositeDisposable mCompositeSubscription;
    protected static ResponseRoomInfo roomInfo=new ResponseRoomInfo();
    protected static String roomId;
    protected static String vssToken;

    @Override
    public void subscribe() {

    }

    /**
     * 将1个可观察对象加入订阅列表
     */
    protected void addSubscribe(Disposable subscription) {
        // Created lazily on the first add, so unSubscribe before any add does nothing.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            // Clearing disposes the current subscriptions but keeps the shared container usable,
            // so subscriptions added after this call still run.
            mCompositeSubscription.clear();
        }
    }

    /**
     * 获取默认参数
     * @param vssToken 用户token 可为空
     * @param roomId 房间id 可为空
     * @param size 其他参数的个数
     * @return HashMap
     */
    public HashMap<String, Object> getObjectDefaultParam(String vssToken, String roomId, int size) {
        // TextUtils.isEmpty treats null and "" alike, so with neither token nor room id the
        // returned map is empty and holds no app or source keys.
        HashMap<String, Object> map = new HashMap<>(size);
        if (!TextUtils.isEmpty(vssToken)) {
            map.put("vss_token", vssToken);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        return map;
    }

    /**
     * 获取默认参数
     * @param vssToken 用户token 可为空
     * @param roomId 房间id 可为空
     * @param size 其他参数的个数
     * @return HashMap
     */
    public HashMap<String, String> getDefaultParam(String vssToken, String roomId, int size) {
        HashMap<String, String> map = new HashMap<>(size + 3);
        if (!TextUtils.isEmpty(vssToken)) {
            map.put("vss_token", vssToken);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        // app_id and from are always set. For example, getDefaultParam(null, "42", 2) yields
        // room_id, app_id and from but no vss_token.
        map.put("app_id", VssSdk.getInstance().getAppId());
        map.put("from", "android_app");
        return map;
    }

    public void dealError(Throwable throwable, CallBack callBack, String tag) {
        String msg = "";
        // Without a callback the error is dropped, not even logged.
        if (callBack == null) {
            return;
        }
        if (throwable instanceof ApiException) {
            // The display message is preferred, and the raw message is used when the display
            // message is empty.
            ApiException exception = CustomException.handleException(throwable);
            if (TextUtils.isEmpty(exception.getDisplayMessage())) {
                callBack.onError(exception.getCode(), exception.getMessage());
                msg = exception.getMessage();
            } else {
                callBack.onError(exception.getCode(), exception.getDisplayMessage());
                msg = exception.getDisplayMessage();
            }
        } else {
            // Errors that are not API errors get code -1, and their message may be null.
            callBack.onError(-1, throwable.getMessage());
            msg = throwable.getMessage();
        }
        // String.valueOf turns a null message into "null" before logging.
        Log.e(tag, String.valueOf(msg));
    }
}
