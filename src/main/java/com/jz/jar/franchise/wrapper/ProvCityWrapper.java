package com.jz.jar.franchise.wrapper;

import java.util.Collection;

public class ProvCityWrapper {
    private String prov;
    private Collection<String> citys;

    public String getProv() {
        return prov;
    }

    public ProvCityWrapper setProv(String prov) {
        this.prov = prov;
        return this;
    }

    public Collection<String> getCitys() {
        return citys;
    }

    public ProvCityWrapper setCitys(Collection<String> citys) {
        this.citys = citys;
        return this;
    }
}
