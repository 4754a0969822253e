/*
 * Data holder for one search hit on a gift bag: its id, its type, its claimed and original counts,
 * whether codes are published when claimed, and the game logo URL. openToRob and giftType are
 * plain Strings, not GiftType as in GiftBag and GiftInfo, so nothing checks their values against
 * the listed options.
 */
package com.rennonix.gamegift.bean;

public class SearchResult {
    /**
     * openToRob（游戏礼包是否从属抢完才公布激活码） 0-free不限量,1-LoginUser公布激活码,2-冷满Normal
     */
    private String openToRob;
    /**
     * giftId	游戏礼包id
     */
    private int giftId;
    /**
     * giftType（礼包类型）	ENUM("事务类型")游戏礼包的类型
     */
    private String giftType;
    /**
     * useCount	礼包被领取数量
     */
    private int useCount;
    /**
     * bagSize	礼包原始数量
     */
    private int bagSize;
    /**
     * logoImg	游戏Logo	URL
     */
    private String logoImg;

    public String getOpenToRob() {
        return openToRob;
    }

    public void setOpenToRob(String openToRob) {
        this.openToRob = openToRob;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    /**
     * Per the field notes, bagSize minus useCount is how many bags remain; for example, 100 and 37
     * leave 63. Nothing here keeps useCount at or below bagSize.
     */
    public int getBagSize() {
        return bagSize;
    }

    public void setBagSize(int bagSize) {
        this.bagSize = bagSize;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

}
