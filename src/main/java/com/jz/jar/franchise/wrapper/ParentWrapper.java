/*
 * Holds a parent's id, name, avatar, phone, relation and address, taken field by field from a
 * ParentInfo record. Each setter stores its value and returns the same instance, so a wrapper can
 * be filled in one chained expression.
 */
package com.jz.jar.franchise.wrapper;

import com.jz.jooq.franchise.tables.pojos.ParentInfo;

public class ParentWrapper {
    private String puid;
    private String name;
    private String avatar;
    private String phone;
    private String relation;
    private String address;

    /**
     * Copies all six fields straight from pi with no null checks on the values; a null pi throws
     * NullPointerException on the first getter call.
     */
    public static ParentWrapper of(ParentInfo pi) {
        return new ParentWrapper().setPuid(pi.getPuid()).setName(pi.getName()).setAvatar(pi.getAvatar())
                .setPhone(pi.getPhone()).setRelation(pi.getRelation()).setAddress(pi.getAddress());
    }

    public String getPuid() {
        return puid;
    }

    /**
     * Returning this is what lets of chain all six setters.
     */
    public ParentWrapper setPuid(String puid) {
        this.puid = puid;
        return this;
    }

    public String getName() {
        return name;
    }

    public ParentWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ParentWrapper setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ParentWrapper setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getRelation() {
        return relation;
    }

    public ParentWrapper setRelation(String relation) {
        this.relation = relation;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ParentWrapper setAddress(String address) {
        this.address = address;
        return this;
    }
}
