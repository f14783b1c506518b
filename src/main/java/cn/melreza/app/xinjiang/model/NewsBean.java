/*
 * Deserialized page of articles: the rows plus hasNextPage, which tells whether another page can
 * be requested.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

/**
 * One page of CMS articles (selectContBySearchPage).
 */
public class NewsBean {
    private List<ListBean> list;
    /**
     * Defaults to false, so a response without the flag reads as the last page.
     */
    private boolean hasNextPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean {
        private String contId;
        private String contTtl;
        private String crteTime;

        public String getContId() {
            return contId;
        }

        public String getContTtl() {
            return contTtl;
        }

        public String getCrteTime() {
            return crteTime;
        }
    }
}
