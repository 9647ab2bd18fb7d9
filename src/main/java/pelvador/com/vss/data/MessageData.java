/*
 * Bundles one custom message: a type string, a payload kept as a plain Object, and the IM message
 * it arrived with. The constructor fills all three fields, and each setter replaces one field
 * without any check.
 */
package pelvador.com.vss.data;

import java.io.Serializable;

/**
 * VSS 自定义消息数据；
 * 包含消息类型、负载数据以及原始 IM 消息 {@link ResponseImMessageInfo}。
 */

public class MessageData<T> implements Serializable {


    String type;
    Object T;
    ResponseImMessageInfo imMessageInfo;

    public MessageData(String type ,Object payload ,ResponseImMessageInfo imMessageInfo){

        this.type = type ;
        this.T = payload;
        this.imMessageInfo = imMessageInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The payload comes back as Object, so a caller casts it to whatever type it stored.
     */
    public Object getT() {
        return T;
    }

    public void setT(Object payload) {
        this.T = payload;
    }

    public ResponseImMessageInfo getImMessageInfo() {
        return imMessageInfo;
    }

    public void setImMessageInfo(ResponseImMessageInfo imMessageInfo) {
        this.imMessageInfo = imMessageInfo;
    }
}
