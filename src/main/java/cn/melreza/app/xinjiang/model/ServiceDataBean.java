/*
 * Holds four lists of menu entries, one per section, each null until its setter runs.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

public class ServiceDataBean {
    /**
     * The four lists have no access modifier, so any class in this package can read or replace
     * them without the setters.
     */
    List<MenuData>publicSearchContent;
    List<MenuData>businessManageContent;
    List<MenuData>personSearchContent;
    List<MenuData>advisorContent;


    /**
     * Getters return the stored lists themselves: no copy is made, and null passes through
     * unchanged.
     */
    public List<MenuData> getPublicSearchContent() {
        return publicSearchContent;
    }

    public void setPublicSearchContent(List<MenuData> publicSearchContent) {
        this.publicSearchContent = publicSearchContent;
    }

    public List<MenuData> getBusinessManageContent() {
        return businessManageContent;
    }

    public void setBusinessManageContent(List<MenuData> businessManageContent) {
        this.businessManageContent = businessManageContent;
    }

    public List<MenuData> getPersonSearchContent() {
        return personSearchContent;
    }

    public void setPersonSearchContent(List<MenuData> personSearchContent) {
        this.personSearchContent = personSearchContent;
    }

    public List<MenuData> getAdvisorContent() {
        return advisorContent;
    }

    public void setAdvisorContent(List<MenuData> advisorContent) {
        this.advisorContent = advisorContent;
    }
}
