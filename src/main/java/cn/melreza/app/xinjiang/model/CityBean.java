package cn.melreza.app.xinjiang.model;

/**
 * A city (admin division): name and code. The wheels show its name.
 */
public class CityBean extends LocalDataBean {
    private String cityName;
    private String cityCode;

    public CityBean(String cityName, String cityCode) {
        // Code goes to the parent as key and name as value, so LocalDataBean's own key and value
        // agree with these overrides.
        super(cityCode, cityName);
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String getKey() {
        return cityCode;
    }

    @Override
    public String getValue() {
        return cityName;
    }
}
