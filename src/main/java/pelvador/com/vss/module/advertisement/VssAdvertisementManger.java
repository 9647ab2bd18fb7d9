/*
 * Uploads an image to the advertisement endpoint through a lazily created singleton. wechatShow
 * checks its inputs, then builds a multipart form from the file, the session token, the room and
 * app ids, and two caller strings. It sends the form and reports the outcome to the CallBack.
 */
package pelvador.com.vss.module.advertisement;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssAdvertisementManger extends BasePresenter {

    private static String TAG="VssAdvertisementManger";
    private static volatile VssAdvertisementManger instance;


    public static VssAdvertisementManger getInstance(){
        // A null roomInfo only logs an error; the instance is still created and returned.
        if (roomInfo==null){
            Log.e(TAG,"room data error");
        }
        // This is double-checked locking. Because the field is volatile, the first check can skip
        // the lock once the instance is set, and the second check inside the lock stops two
        // threads from both constructing one.
        if (instance == null){
            synchronized (VssAdvertisementManger.class) {
                if (instance == null) {
                    instance = new VssAdvertisementManger();
                }
            }
        }
        return instance;
    }



    public void wechatShow(File image,String status,String alert_type,final CallBack callBack) {
        if (image==null){
            callBack.onError(-1,"file is  null");
            return;
        }
        // Both guards run before any request is built, so a missing file or token ends the call
        // with code -1 and no network traffic.
        if (TextUtils.isEmpty(vssToken)) {
            if (null != callBack) {
                callBack.onError(-1, "vssToken 不能为空");
            }
            return;
        }

        // The file is sent under the form field name file, with its own filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/"), image);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("file", image.getName(), requestFile)
                .addFormDataPart("vss_token", vssToken)
                .addFormDataPart("room_id",roomId)
                .addFormDataPart("app_id", VssSdk.getInstance().getAppId())
                .addFormDataPart("from", "android_app")
                .addFormDataPart("status",status)
                .addFormDataPart("alert_type",alert_type)
                .build();
        // handleResult runs before applySchedulers, so the success consumer gets the String that
        // handleResult produces. Any failure, including one that handleResult raises, reaches
        // dealError with this TAG.
        addSubscribe(ApiFactory.getApiSingleton().advWechatShow(multipartBody)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response)
                    {
                        if (null != callBack) {
                            callBack.onSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

}
