/*
 * Holds one page of a list result: paging and ownership values at the top level, and a List of
 * ListBean entries, each describing one created record with its creator, times and deleted marker.
 * The class only stores what a caller or deserializer sets and computes nothing, so count and the
 * size of list are not tied together here.
 */
package pelvador.com.vss.data;

import java.io.Serializable;
import java.util.List;

public class ResponseSignList implements Serializable {

    private String sort_type;
    private String bu;
    /**
     * offset and count are ints and default to 0, while limit is a String and defaults to null, so
     * an unset limit and an unset offset look different to a caller.
     */
    private int offset;
    private String creator_id;
    private String limit;
    /**
     * count is held separately from list; a list of 3 entries can sit beside any count value,
     * since no code here compares them.
     */
    private int count;
    private String source_id;
    private String app_id;
    private List<ListBean> list;

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns the stored list reference, which is null until setList is called; adding to the
     * returned list changes this object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without a ResponseSignList instance, and
     * serializing one writes only its own fields.
     */
    public static class ListBean implements Serializable{

        private String bu;
        /**
         * deleted, created_at and show_time are plain strings; no parsing to booleans or times
         * happens here.
         */
        private String deleted;
        private String creator_id;
        private String created_at;
        private String id;
        private String creator_avatar;
        private String source_id;
        private String app_id;
        private String creator_nickname;
        private String show_time;

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getBu() {
            return bu;
        }

        public void setBu(String bu) {
            this.bu = bu;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreator_avatar() {
            return creator_avatar;
        }

        public void setCreator_avatar(String creator_avatar) {
            this.creator_avatar = creator_avatar;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getCreator_nickname() {
            return creator_nickname;
        }

        public void setCreator_nickname(String creator_nickname) {
            this.creator_nickname = creator_nickname;
        }
    }
}
