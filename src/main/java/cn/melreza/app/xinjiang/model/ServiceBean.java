/*
 * Groups a title with a list of menu entries, set together by the constructor or one at a time
 * through setters.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

public class ServiceBean {
    private String title;
    private List<MenuData> servicedata;

    public ServiceBean(String title, List<MenuData> servicedata) {
        this.title = title;
        // Keeps the caller's list itself, so later changes to that list show here.
        this.servicedata = servicedata;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MenuData> getServicedata() {
        return servicedata;
    }

    public void setServicedata(List<MenuData> servicedata) {
        this.servicedata = servicedata;
    }
}
