/*
 * Holds one message with its ID, purpose text, a list of attached pictures and a list of members,
 * each reached through a plain setter and getter. The accessors keep the fields' underscore names,
 * such as getMessage_pic_list. Both lists are stored and returned by reference without copying. A
 * caller that changes a list it passed in or got back therefore changes this object too, and
 * either list may be null.
 */
package com.ixdavex.yjy.bean;

import java.util.List;

public class ZhuanKeZiXunBean {
    /**
     * message_id : 1
     * message_purpose : 你可以的
     */

    private String message_id;
    private String message_purpose;
    private List<MessagePicListEntity> message_pic_list;
    private List<MemberListEntity> member_list;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMessage_purpose(String message_purpose) {
        this.message_purpose = message_purpose;
    }

    public void setMessage_pic_list(List<MessagePicListEntity> message_pic_list) {
        this.message_pic_list = message_pic_list;
    }

    public void setMember_list(List<MemberListEntity> member_list) {
        this.member_list = member_list;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_purpose() {
        return message_purpose;
    }

    public List<MessagePicListEntity> getMessage_pic_list() {
        return message_pic_list;
    }

    public List<MemberListEntity> getMember_list() {
        return member_list;
    }

    /**
     * A static nested picture entry holding id, URL and object id as strings; it needs no outer
     * instance.
     */
    public static class MessagePicListEntity {
        /**
         * id : 3
         * object_id : 1
         */

        private String id;
        private String pic_url;
        private String object_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getObject_id() {
            return object_id;
        }
    }

}
