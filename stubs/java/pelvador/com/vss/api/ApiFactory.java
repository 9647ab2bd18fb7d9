// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.api;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pelvador.com.vss.data.ResponseJe;

/** Every request fails at once: the vendor's server can't be reached from here. */
public class ApiFactory {
    private static final Api API = new Api();

    public static Api getApiSingleton() {
        return API;
    }

    public static class Api {
        private static <T> Observable<ResponseJe<T>> unavailable() {
            return Observable.error(new IOException("live room server not available"));
        }

        public Observable<ResponseJe<String>> advWechatShow(MultipartBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setDeviceStatus(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setStream(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> apply(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> rejectInvite(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> cancelApply(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> agreeInvite(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> agreeApply(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> rejectApply(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> invite(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> nospeak(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> speak(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setBanned(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setDocPermission(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setHandsup(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setKicked(RequestBody body) {
            return unavailable();
        }

        public Observable<ResponseJe<String>> setMainScreen(RequestBody body) {
            return unavailable();
        }
    }
}
