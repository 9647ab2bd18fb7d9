/*
 * Carries a set of room attribute values, nearly all as strings, plus a nested StreamBean holding
 * layout and definition strings. Every field starts null, and the getters and setters read and
 * write the fields directly with no parsing or validation, so the meaning of any flag value is
 * left to the caller.
 */
package pelvador.com.vss.data;

import java.io.Serializable;

public class ResponseAttributes implements Serializable {

    /**
     * Flags such as this one are kept as raw strings rather than booleans, so a comparison must
     * match the exact text that was set; null means the value was never set.
     */
    private String is_board;
    private String is_doc;
    private String is_handsup;
    private String main_screen;
    private String doc_permission;
    private String speaker_list;
    private String start_type;
    private String rebroadcast;
    /**
     * The channel id is stored apart from the rebroadcast flag, and nothing here keeps the two
     * consistent, so setting one leaves the other as it was.
     */
    private String rebroadcast_channel_id;
    /**
     * A serialization of this class also writes the stream, so StreamBean is
     * Serializable as well.
     */
    private StreamBean stream;
    private String all_banned;
    private String is_desktop;
    private String is_qa;
    private String is_invitecard;




    public String getIs_board() {
        return is_board;
    }

    public void setIs_board(String is_board) {
        this.is_board = is_board;
    }

    public String getIs_doc() {
        return is_doc;
    }

    public void setIs_doc(String is_doc) {
        this.is_doc = is_doc;
    }

    public String getIs_handsup() {
        return is_handsup;
    }

    public void setIs_handsup(String is_handsup) {
        this.is_handsup = is_handsup;
    }

    public String getMain_screen() {
        return main_screen;
    }

    public void setMain_screen(String main_screen) {
        this.main_screen = main_screen;
    }

    public String getDoc_permission() {
        return doc_permission;
    }

    public void setDoc_permission(String doc_permission) {
        this.doc_permission = doc_permission;
    }

    public String getSpeaker_list() {
        return speaker_list;
    }

    public void setSpeaker_list(String speaker_list) {
        this.speaker_list = speaker_list;
    }

    public String getStart_type() {
        return start_type;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public String getRebroadcast() {
        return rebroadcast;
    }

    public void setRebroadcast(String rebroadcast) {
        this.rebroadcast = rebroadcast;
    }



    public String getAll_banned() {
        return all_banned;
    }

    public void setAll_banned(String all_banned) {
        this.all_banned = all_banned;
    }

    public String getIs_desktop() {
        return is_desktop;
    }

    public void setIs_desktop(String is_desktop) {
        this.is_desktop = is_desktop;
    }

    public String getIs_qa() {
        return is_qa;
    }

    public void setIs_qa(String is_qa) {
        this.is_qa = is_qa;
    }

    public String getIs_invitecard() {
        return is_invitecard;
    }

    public void setIs_invitecard(String is_invitecard) {
        this.is_invitecard = is_invitecard;
    }

    public String getRebroadcast_channel_id() {
        return rebroadcast_channel_id;
    }

    public void setRebroadcast_channel_id(String rebroadcast_channel_id) {
        this.rebroadcast_channel_id = rebroadcast_channel_id;
    }

    /**
     * Returns the stored StreamBean itself, so changes made through it show up in this object too.
     */
    public StreamBean getStream() {
        return stream;
    }

    public void setStream(StreamBean stream) {
        this.stream = stream;
    }

    /**
     * A non-static inner class: each StreamBean holds a hidden reference to the ResponseAttributes
     * that created it and is built with outerInstance.new StreamBean(). Serializing one also
     * writes that enclosing object.
     */
    public class StreamBean implements Serializable {

        /**
         * Both fields stay null until their setters are called.
         */
        private String layout;
        private String definition;

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }
    }
}
