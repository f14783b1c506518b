/*
 * Deserialized page of messages: one list whose rows carry ids, title, text, send time, content
 * links, read status and a type. Only type has a setter, so a caller can set it after loading.
 */
package cn.melreza.app.xinjiang.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages (getPwWbst: business, type 1; getWbstMsg: system notices).
 */
public class MessageBean {
    /**
     * Stays null unless the deserializer fills it, so a response without a list gives null here,
     * not an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable, so a row can be put into an Intent or Bundle extra.
     */
    public static class ListBean implements Serializable {
        private String msgId;
        private String ttl;
        private String msgCont;
        private String sendTime;
        private String contId;
        private String cont;
        /**
         * Kept as the server's int; this class gives its values no meaning.
         */
        private int readStas;
        private int type;

        public String getMsgId() {
            return msgId;
        }

        public String getTtl() {
            return ttl;
        }

        public String getMsgCont() {
            return msgCont;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getContId() {
            return contId;
        }

        public String getCont() {
            return cont;
        }

        public int getReadStas() {
            return readStas;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
