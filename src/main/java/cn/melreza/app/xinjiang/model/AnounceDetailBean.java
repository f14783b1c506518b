/*
 * Plain data holder of getter and setter pairs for string, int, long and integer-list fields; no
 * method validates or converts what it stores.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

public class AnounceDetailBean {
    private String contId;
    private String sender;
    private int pshRslt;
    private String cont;
    private String ttl;
    private int viTimes;
    /**
     * Primitive long, so an unset value reads as 0 rather than null; nothing here fixes its unit.
     */
    private long sendTime;
    private List<Integer> msgType;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getPshRslt() {
        return pshRslt;
    }

    public void setPshRslt(int pshRslt) {
        this.pshRslt = pshRslt;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public int getViTimes() {
        return viTimes;
    }

    public void setViTimes(int viTimes) {
        this.viTimes = viTimes;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public List<Integer> getMsgType() {
        return msgType;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getMsgType; a null argument is stored as given.
     */
    public void setMsgType(List<Integer> msgType) {
        this.msgType = msgType;
    }
}
