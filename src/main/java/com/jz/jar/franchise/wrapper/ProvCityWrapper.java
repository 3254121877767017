/*
 * Pairs one province name with a collection of city names, using setters that return the instance
 * so both can be set in one chain.
 */
package com.jz.jar.franchise.wrapper;

import java.util.Collection;

public class ProvCityWrapper {
    private String prov;
    private Collection<String> cities;

    public String getProv() {
        return prov;
    }

    public ProvCityWrapper setProv(String prov) {
        this.prov = prov;
        return this;
    }

    public Collection<String> getCities() {
        return cities;
    }

    /**
     * The collection is kept by reference, so later changes made through the caller's reference
     * show in getCities.
     */
    public ProvCityWrapper setCities(Collection<String> cities) {
        this.cities = cities;
        return this;
    }
}
