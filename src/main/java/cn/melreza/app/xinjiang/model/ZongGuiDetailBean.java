/*
 * Wraps a list of DataBean records under a single data field. Each record describes one processing
 * step through a set of String fields such as node name, operator details, a time and a status.
 * Nothing is parsed or validated: optTime and crtProsstas stay as raw text, and data is null until
 * setData runs.
 */
package cn.melreza.app.xinjiang.model;

import java.util.ArrayList;

public class ZongGuiDetailBean {


    /**
     * Typed as the concrete ArrayList, so setData accepts only an ArrayList. getData returns the
     * stored instance itself, not a copy.
     */
    private ArrayList<DataBean> data;


    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String with no default, so any field may be null. The accessors are not in
     * field order, which has no effect on behaviour.
     */
    public static class DataBean {


        /**
         * Stored as a String even when it looks numeric, so comparisons on it are textual.
         */
        private String servMattInstId;
        private String ptcp;
        private String ptcpPoolarea;
        private String ptcpName;
        private String optinsNo;
        private String ptcpOptins;
        private String opterId;
        private String opterName;
        /**
         * Kept as text, so ordering DataBean entries by time needs parsing by the caller; this
         * class offers no comparison.
         */
        private String optTime;
        private String nodeName;
        private String ptcpType;
        private String crtProsstas;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getServMattInstId() {
            return servMattInstId;
        }

        public void setServMattInstId(String servMattInstId) {
            this.servMattInstId = servMattInstId;
        }

        public String getPtcp() {
            return ptcp;
        }

        public void setPtcp(String ptcp) {
            this.ptcp = ptcp;
        }

        public String getPtcpName() {
            return ptcpName;
        }

        public void setPtcpName(String ptcpName) {
            this.ptcpName = ptcpName;
        }

        public String getOpterName() {
            return opterName;
        }

        public void setOpterName(String opterName) {
            this.opterName = opterName;
        }

        public String getPtcpOptins() {
            return ptcpOptins;
        }

        public void setPtcpOptins(String ptcpOptins) {
            this.ptcpOptins = ptcpOptins;
        }

        public String getPtcpType() {
            return ptcpType;
        }

        public void setPtcpType(String ptcpType) {
            this.ptcpType = ptcpType;
        }

        public String getOptinsNo() {
            return optinsNo;
        }

        public void setOptinsNo(String optinsNo) {
            this.optinsNo = optinsNo;
        }

        public String getPtcpPoolarea() {
            return ptcpPoolarea;
        }

        public void setPtcpPoolarea(String ptcpPoolarea) {
            this.ptcpPoolarea = ptcpPoolarea;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getCrtProsstas() {
            return crtProsstas;
        }

        public void setCrtProsstas(String crtProsstas) {
            this.crtProsstas = crtProsstas;
        }

        public String getOpterId() {
            return opterId;
        }

        public void setOpterId(String opterId) {
            this.opterId = opterId;
        }
    }
}
