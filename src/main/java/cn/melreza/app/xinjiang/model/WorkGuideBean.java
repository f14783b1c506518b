/*
 * Deserialized page of work guides: rows holding a guide id and name, plus hasNextPage for paging.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

/**
 * One page of work guides (getAmMttBInfoByservObj).
 */
public class WorkGuideBean {
    private List<Guides> list;
    /**
     * Left false when absent, so a missing flag reads as the last page.
     */
    private boolean hasNextPage;

    public List<Guides> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class Guides {
        private String amMattId;
        private String amMattName;

        public String getAmMattId() {
            return amMattId;
        }

        public String getAmMattName() {
            return amMattName;
        }
    }
}
