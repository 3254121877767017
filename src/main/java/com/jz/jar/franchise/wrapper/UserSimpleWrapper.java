/*
 * Pairs a user id with a display name, built from a FuserInfo record or from given values; setters
 * return this for chaining.
 */
package com.jz.jar.franchise.wrapper;

import com.jz.jooq.franchise.tables.pojos.FuserInfo;

public class UserSimpleWrapper {
    private String uid;
    private String name;

    /**
     * Uses only the English name as the display name.
     */
    public static UserSimpleWrapper of(FuserInfo userInfo) {
        return new UserSimpleWrapper().setUid(userInfo.getUid()).setName(userInfo.getEnglishName());
    }

    public static UserSimpleWrapper ofChiEng(FuserInfo userInfo) {
        // String concatenation turns a null part into the text "null", e.g. a missing Chinese name
        // gives "null " followed by the English name.
        return new UserSimpleWrapper().setUid(userInfo.getUid()).setName(userInfo.getChineseName() + " " + userInfo.getEnglishName());
    }

    public static UserSimpleWrapper of(String uid, String name) {
        return new UserSimpleWrapper().setUid(uid).setName(name);
    }

    public String getUid() {
        return uid;
    }

    public UserSimpleWrapper setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserSimpleWrapper setName(String name) {
        this.name = name;
        return this;
    }
}
