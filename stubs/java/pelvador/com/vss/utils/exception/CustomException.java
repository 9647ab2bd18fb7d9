// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.utils.exception;

public class CustomException {
    public static ApiException handleException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        return new ApiException(-1, throwable.getMessage(), throwable.getMessage());
    }
}
