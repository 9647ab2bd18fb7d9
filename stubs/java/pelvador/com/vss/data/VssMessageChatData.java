// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.data;

import java.io.Serializable;

public class VssMessageChatData implements Serializable {
    private String text_content;

    public String getText_content() {
        return text_content;
    }
}
