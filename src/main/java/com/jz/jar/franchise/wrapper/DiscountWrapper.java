/*
 * Holds one discount's values: a maximum discount, a gift id and name, extra lessons and gift
 * days; each setter returns this so calls can chain.
 */
package com.jz.jar.franchise.wrapper;

public class DiscountWrapper {
    /**
     * All fields are boxed and stay null until set, so a getter can return null as well as zero.
     */
    private Integer maxDiscount;
    private String giftId;
    private Integer extraLesson;
    private Integer giftDays;
    private String giftName;

    /**
     * The int arguments are boxed into the Integer fields, so the four values it sets are never
     * null; giftName is not set here and stays null until setGiftName is called.
     */
    public static DiscountWrapper of(int maxDiscount, String giftId, int extraLesson, int giftDays) {
        return new DiscountWrapper().setMaxDiscount(maxDiscount).setGiftId(giftId).setExtraLesson(extraLesson).setGiftDays(giftDays);
    }

    public Integer getMaxDiscount() {
        return maxDiscount;
    }

    public DiscountWrapper setMaxDiscount(Integer maxDiscount) {
        this.maxDiscount = maxDiscount;
        return this;
    }

    public String getGiftId() {
        return giftId;
    }

    public DiscountWrapper setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public Integer getExtraLesson() {
        return extraLesson;
    }

    public DiscountWrapper setExtraLesson(Integer extraLesson) {
        this.extraLesson = extraLesson;
        return this;
    }

    public Integer getGiftDays() {
        return giftDays;
    }

    public DiscountWrapper setGiftDays(Integer giftDays) {
        this.giftDays = giftDays;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public DiscountWrapper setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }
}
