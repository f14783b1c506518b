/*
 * Models a fixed three-level tree read through Gson: a top node holds a list of child nodes, and
 * each child holds a list of content entries instead of further children. Top and child nodes
 * share the same eight scalar fields, while only the entry type carries a content ID and title.
 * Every level implements Serializable, so a whole tree can go through Java serialization as long
 * as each list object it holds is serializable too. Getters hand back the stored lists themselves,
 * so changes made through them reach the bean.
 */
package cn.melreza.app.xinjiang.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or renaming a
 * field makes older serialized copies fail to load.
 */
public class NewsDataBean implements Serializable {
    private String rcdNo;
    private String apprRslt;
    private String prntRcdNo;
    private String name;
    private String proSort;
    private String sbjContNum;
    /**
     * Gson matches this by the field name isLeaf, and a missing key leaves it false.
     */
    private boolean isLeaf;
    private String applStas;
    /**
     * Null when the source had no children key, so callers looping over it must check for null
     * first.
     */
    private List<ChildrenBean> children;

    public String getRcdNo() {
        return rcdNo;
    }

    public void setRcdNo(String rcdNo) {
        this.rcdNo = rcdNo;
    }

    public String getApprRslt() {
        return apprRslt;
    }

    public void setApprRslt(String apprRslt) {
        this.apprRslt = apprRslt;
    }

    public String getPrntRcdNo() {
        return prntRcdNo;
    }

    public void setPrntRcdNo(String prntRcdNo) {
        this.prntRcdNo = prntRcdNo;
    }

    public String getSbjContNum() {
        return sbjContNum;
    }

    public void setSbjContNum(String sbjContNum) {
        this.sbjContNum = sbjContNum;
    }

    /**
     * Named isIsLeaf, so bean-style tools see a property called isLeaf, while Gson ignores
     * accessors and uses the field.
     */
    public boolean isIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getProSort() {
        return proSort;
    }

    public void setProSort(String proSort) {
        this.proSort = proSort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplStas() {
        return applStas;
    }

    public void setApplStas(String applStas) {
        this.applStas = applStas;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Repeats the parent's scalar fields but replaces children with a list of content entries,
     * which ends the tree at this level.
     */
    public static class ChildrenBean implements Serializable {
        private String rcdNo;
        private String apprRslt;
        private String prntRcdNo;
        private String name;
        private String proSort;
        private String sbjContNum;
        private boolean isLeaf;
        private String applStas;
        /**
         * Null when absent, like the parent's children list.
         */
        private List<KnolbSbjContDDTOListBean> knolbSbjContDDTOList;

        public String getRcdNo() {
            return rcdNo;
        }

        public void setRcdNo(String rcdNo) {
            this.rcdNo = rcdNo;
        }

        public String getApprRslt() {
            return apprRslt;
        }

        public void setApprRslt(String apprRslt) {
            this.apprRslt = apprRslt;
        }

        public String getPrntRcdNo() {
            return prntRcdNo;
        }

        public void setPrntRcdNo(String prntRcdNo) {
            this.prntRcdNo = prntRcdNo;
        }

        public String getSbjContNum() {
            return sbjContNum;
        }

        public void setSbjContNum(String sbjContNum) {
            this.sbjContNum = sbjContNum;
        }

        public boolean isIsLeaf() {
            return isLeaf;
        }

        public void setIsLeaf(boolean isLeaf) {
            this.isLeaf = isLeaf;
        }

        public String getProSort() {
            return proSort;
        }

        public void setProSort(String proSort) {
            this.proSort = proSort;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApplStas() {
            return applStas;
        }

        public void setApplStas(String applStas) {
            this.applStas = applStas;
        }

        public List<KnolbSbjContDDTOListBean> getKnolbSbjContDDTOList() {
            return knolbSbjContDDTOList;
        }

        public void setKnolbSbjContDDTOList(List<KnolbSbjContDDTOListBean> knolbSbjContDDTOList) {
            this.knolbSbjContDDTOList = knolbSbjContDDTOList;
        }

        /**
         * Leaf of the tree, with no list of its own; the JSON key class is bound through the
         * annotation below.
         */
        public static class KnolbSbjContDDTOListBean implements Serializable {
            private String rcdNo;
            private String contId;
            private String contTtl;
            /**
             * Maps the JSON key class to classX, since class is a reserved word in Java and cannot
             * be a field name.
             */
            @SerializedName("class")
            private String classX;

            public String getRcdNo() {
                return rcdNo;
            }

            public void setRcdNo(String rcdNo) {
                this.rcdNo = rcdNo;
            }

            public String getContId() {
                return contId;
            }

            public void setContId(String contId) {
                this.contId = contId;
            }

            public String getContTtl() {
                return contTtl;
            }

            public void setContTtl(String contTtl) {
                this.contTtl = contTtl;
            }

            /**
             * Callers read the JSON class value here; the getter name follows the field, not the
             * key.
             */
            public String getClassX() {
                return classX;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }
        }
    }
}
