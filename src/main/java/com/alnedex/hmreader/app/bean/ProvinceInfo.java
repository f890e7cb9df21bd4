/*
 * Gson target for the province list: the outer object holds the provinces, and each province
 * carries its own list of city names.
 */
package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 省市数据，来自 assets/province.json：{"provinceList":[{"name":"省","cityList":["市",...]},...]}
 */
public class ProvinceInfo {

    private List<Province> provinceList;

    /**
     * Returns the held list itself, so callers share it; it stays null if the JSON had no
     * provinceList.
     */
    public List<Province> getProvinceList() {
        return provinceList;
    }

    /**
     * 一个省份及其城市；toString 是省份名，供滚轮显示。
     */
    public static class Province {

        private String name;
        private List<String> cityList;

        public String getName() {
            return name;
        }

        public List<String> getCityList() {
            return cityList;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
