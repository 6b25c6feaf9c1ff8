/*
 * Models a three-level region tree as nested lists. The root holds provinces, each province holds
 * its name and its cities, each city holds its counties, and a county is a leaf with only a name.
 * Each level extends BaseModel.
 */
package com.android.baseInfo;

import java.util.List;

/**
 * Region tree read from the app's assets: provinces, their cities, their counties.
 */
public class CityBean extends BaseModel {
    /**
     * No list in the tree is initialized, so any level reads null until it is parsed or set. Code
     * that walks the tree has to allow for null at each level.
     */
    private List<Province> data;

    public List<Province> getData() {
        return data;
    }

    public void setData(List<Province> data) {
        this.data = data;
    }

    /**
     * Province and City have the same shape, a name plus a child list, and differ only in the
     * child type.
     */
    public static class Province extends BaseModel {
        private String areaName;
        private List<City> cities;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends BaseModel {
        private String areaName;
        private List<County> counties;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    /**
     * County ends the tree: it has a name and no child list.
     */
    public static class County extends BaseModel {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
