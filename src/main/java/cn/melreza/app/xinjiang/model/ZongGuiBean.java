/*
 * Deserialized page of handled matters, listed under data rather than list, with a total page
 * count in place of a hasNextPage flag.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

/**
 * One page of the user's handled matters (getHisNodeList).
 */
public class ZongGuiBean {
    private List<DataBean> data;
    /**
     * Total page count; whether more remain comes from comparing the current page number with
     * this. It stays 0 when absent.
     */
    private int pages;

    public List<DataBean> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }

    public static class DataBean {
        private String servMattInstId;
        private String servMattName;
        private String servMattNo;
        /**
         * Acceptance time as the raw server string.
         */
        private String acpTime;
        private String orgName;

        public String getServMattInstId() {
            return servMattInstId;
        }

        public String getServMattName() {
            return servMattName;
        }

        public String getServMattNo() {
            return servMattNo;
        }

        public String getAcpTime() {
            return acpTime;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}
