// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.data;

import java.io.Serializable;

public class ResponseJe<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
