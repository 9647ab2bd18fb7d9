/*
 * Holds one page of a user-level list result with the same top-level paging fields as
 * ResponseSignList. Its entries are its own ListBean type, which adds signer fields, a sign_id and
 * a deletion time. Values are stored exactly as set, with no conversion or validation, and the
 * top-level count is not linked to the list size.
 */
package pelvador.com.vss.data;

import java.io.Serializable;
import java.util.List;

public class ResponseSignListUser implements Serializable {

    private String sort_type;
    private String bu;
    /**
     * offset and count default to 0 as ints, while limit is a String and stays null until set.
     */
    private int offset;
    private String creator_id;
    private String limit;
    private int count;
    private String source_id;
    private String app_id;
    /**
     * The element type is ResponseSignListUser.ListBean, so a List of ResponseSignList.ListBean
     * cannot be passed here, and code using both needs qualified names.
     */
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
     * Hands out the stored reference itself; it is null until setList is called, and edits made
     * through it change this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested entry type, created without an outer instance. Each entry carries two sets
     * of identity fields, creator_* and signer_*, and nothing here requires them to differ or
     * match.
     */
    public static class ListBean  implements Serializable {

        private String bu;
        private String deleted;
        /**
         * deleted and deleted_at are independent strings, and setting one does not touch the
         * other, so a caller reading both must handle any mix of null and set values.
         */
        private String deleted_at;
        private String signer_id;
        /**
         * sign_id is kept apart from id; both are plain strings with no checks.
         */
        private String sign_id;
        private String creator_id;
        private String created_at;
        private String signer_nickname;
        private String id;
        private String creator_avatar;
        private String signer_avatar;
        private String source_id;
        private String app_id;
        private String creator_nickname;

        /**
         * The signer accessors are declared before the rest, but each one still maps to exactly
         * one field with no extra logic.
         */
        public String getSign_id() {
            return sign_id;
        }

        public void setSign_id(String sign_id) {
            this.sign_id = sign_id;
        }

        public String getSigner_id() {
            return signer_id;
        }

        public void setSigner_id(String signer_id) {
            this.signer_id = signer_id;
        }

        public String getSigner_nickname() {
            return signer_nickname;
        }

        public void setSigner_nickname(String signer_nickname) {
            this.signer_nickname = signer_nickname;
        }

        public String getSigner_avatar() {
            return signer_avatar;
        }

        public void setSigner_avatar(String signer_avatar) {
            this.signer_avatar = signer_avatar;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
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
