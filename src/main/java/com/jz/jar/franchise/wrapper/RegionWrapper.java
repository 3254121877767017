/*
 * Builds a tree-shaped view of a region: an id and name taken from a Region record, several
 * UserSimpleWrapper fields and lists, a collection of ProvCityWrapper entries, a count and nested
 * child regions. Every setter returns this, so the factory and callers can chain calls in any
 * order. addChild creates the child list on first use, so children can be added one at a time or
 * set as a whole list.
 */
package com.jz.jar.franchise.wrapper;

import com.google.common.collect.Lists;
import com.jz.jooq.franchise.tables.pojos.Region;

import java.util.Collection;
import java.util.List;

public class RegionWrapper {
    private Integer regionId;
    private String regionName;
    private UserSimpleWrapper foc;
    private UserSimpleWrapper foa;
    private UserSimpleWrapper fm;
    private UserSimpleWrapper sale;
    private List<UserSimpleWrapper> finDirect;
    private List<UserSimpleWrapper> finFranchise;
    private List<UserSimpleWrapper> dataView;
    private Collection<ProvCityWrapper> provs;
    /**
     * RegionWrapper holds RegionWrapper children, so a region hierarchy of any depth fits; the
     * list is null until setChildRegions or the first addChild.
     */
    private List<RegionWrapper> childRegions;
    private Integer num;

    /**
     * Copies only the id and name, leaving every other field null; a null Region throws
     * NullPointerException.
     */
    public static RegionWrapper of(Region r) {
        return new RegionWrapper().setRegionId(r.getRegionId()).setRegionName(r.getRegionName());
    }

    public Integer getRegionId() {
        return regionId;
    }

    public RegionWrapper setRegionId(Integer regionId) {
        this.regionId = regionId;
        return this;
    }

    public String getRegionName() {
        return regionName;
    }

    public RegionWrapper setRegionName(String regionName) {
        this.regionName = regionName;
        return this;
    }

    public UserSimpleWrapper getFoc() {
        return foc;
    }

    public RegionWrapper setFoc(UserSimpleWrapper foc) {
        this.foc = foc;
        return this;
    }

    public Collection<ProvCityWrapper> getProvs() {
        return provs;
    }

    /**
     * Keeps the caller's collection itself, not a copy, so later changes to it show through the
     * getter.
     */
    public RegionWrapper setProvs(Collection<ProvCityWrapper> provs) {
        this.provs = provs;
        return this;
    }

    public List<RegionWrapper> getChildRegions() {
        return childRegions;
    }

    /**
     * The list is kept by reference, so a later addChild appends to the caller's list and throws
     * if that list cannot be modified.
     */
    public RegionWrapper setChildRegions(List<RegionWrapper> childRegions) {
        this.childRegions = childRegions;
        return this;
    }

    public RegionWrapper addChild(RegionWrapper childRegion) {
        // Creates a mutable ArrayList only when no list exists yet, so the first child can be
        // added without calling setChildRegions.
        if (childRegions == null) {
            childRegions = Lists.newArrayList();
        }
        childRegions.add(childRegion);

        return this;
    }

    public UserSimpleWrapper getFm() {
        return fm;
    }

    public RegionWrapper setFm(UserSimpleWrapper fm) {
        this.fm = fm;
        return this;
    }

    public Integer getNum() {
        return num;
    }

    public RegionWrapper setNum(Integer num) {
        this.num = num;
        return this;
    }

    public UserSimpleWrapper getFoa() {
        return foa;
    }

    public RegionWrapper setFoa(UserSimpleWrapper foa) {
        this.foa = foa;
        return this;
    }

    public List<UserSimpleWrapper> getFinDirect() {
        return finDirect;
    }

    public RegionWrapper setFinDirect(List<UserSimpleWrapper> finDirect) {
        this.finDirect = finDirect;
        return this;
    }

    public List<UserSimpleWrapper> getFinFranchise() {
        return finFranchise;
    }

    public RegionWrapper setFinFranchise(List<UserSimpleWrapper> finFranchise) {
        this.finFranchise = finFranchise;
        return this;
    }

    public UserSimpleWrapper getSale() {
        return sale;
    }

    public RegionWrapper setSale(UserSimpleWrapper sale) {
        this.sale = sale;
        return this;
    }

    public List<UserSimpleWrapper> getDataView() {
        return dataView;
    }

    public RegionWrapper setDataView(List<UserSimpleWrapper> dataView) {
        this.dataView = dataView;
        return this;
    }
}
