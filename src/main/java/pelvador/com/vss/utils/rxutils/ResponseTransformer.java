package pelvador.com.vss.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import pelvador.com.vss.data.ResponseJe;
import pelvador.com.vss.utils.exception.ApiException;

public class ResponseTransformer {
    /**
     * 处理结果
     */
    public static <T> ObservableTransformer<ResponseJe<T>, T> handleResult() {   //compose判断结果
        // Used with compose so every request unwraps ResponseJe the same way.
        return new ObservableTransformer<ResponseJe<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseJe<T>> httpResponseObservable) {
                // The raw ResponseFunction makes this an unchecked conversion; the element type is
                // fixed only by the caller's generic T.
                return httpResponseObservable.flatMap(new ResponseFunction());
            }
        };
    }

    /**过滤错误的请求结果，将结果转为 T 或者 error
     */
    private static class ResponseFunction<T> implements Function<ResponseJe<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(ResponseJe<T> tHttpResponse) {
            int code = tHttpResponse.getCode();
            String msg = tHttpResponse.getMsg();
            // Only 200 counts as success; any other code becomes an ApiException carrying the
            // server message as both message and display message.
            if (code == 200) {
                // Observable.just takes no null, so a success with no data field emits an empty
                // string, the data type every caller asks for.
                return Observable.just(tHttpResponse.getData() != null ? tHttpResponse.getData() : (T) "");
            } else {
                return Observable.error(new ApiException(code, msg, msg));
            }
        }
    }
}
