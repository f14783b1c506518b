/*
 * Deserialized page of the user's business records, with hasNextPage for paging. Rows are
 * read-only after deserialization because no field has a setter. Every row field, statuses and
 * times included, is a String, so any comparison or date handling is done by the caller on the raw
 * text.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

/**
 * One page of the user's business records (queryUserPsnBizLogByPage).
 */
public class WdbjBean {
    private List<ListBean> list;
    /**
     * False by default, so a response missing the flag ends paging.
     */
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean {
        private String logId;
        private String certno;
        private String bizType;
        private String psnBizType;
        private String bizDscr;
        private String chkStas;
        private String chkOpnn;
        private String crtProsstas;
        /**
         * Kept exactly as sent; no parsing or time zone is applied here.
         */
        private String crteTime;
        private String crterName;
        private String servCode;
        /**
         * Links a record to a service matter instance, the same id name that ZongGuiBean rows
         * carry.
         */
        private String servMattInstId;
        /**
         * Raw evaluation status text; this class does not interpret it.
         */
        private String bizEvalStas;

        public String getLogId() {
            return logId;
        }

        public String getCertno() {
            return certno;
        }

        public String getBizType() {
            return bizType;
        }

        public String getPsnBizType() {
            return psnBizType;
        }

        public String getBizDscr() {
            return bizDscr;
        }

        public String getChkStas() {
            return chkStas;
        }

        public String getChkOpnn() {
            return chkOpnn;
        }

        public String getCrtProsstas() {
            return crtProsstas;
        }

        public String getCrteTime() {
            return crteTime;
        }

        public String getCrterName() {
            return crterName;
        }

        public String getServCode() {
            return servCode;
        }

        public String getServMattInstId() {
            return servMattInstId;
        }

        public String getBizEvalStas() {
            return bizEvalStas;
        }
    }
}
