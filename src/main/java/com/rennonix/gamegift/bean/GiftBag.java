/*
 * Data holder for one gift bag as shown in a list: its type, whether codes are published once
 * claimed, the coin cost, the code totals and its text fields. Every field has a plain getter and
 * setter with no checks, so each value is exactly what the caller or the code filling the bean
 * set.
 */
package com.rennonix.gamegift.bean;

public class GiftBag {
	/**
	 * id : 6
	 * giftTypes	ENUM(“事务性礼包”(Purestyle)、“KO型”(Kocom)、“QQ令牌”(QQToken))	礼包类型
	 * openToRob : Normal	ENUM("false", "LoginUser", "Normal")游戏礼包是否抢完后公布激活码
	 * content : 3	礼包描述
	 * giftLeve : 0	礼包等级
	 * gameName : 测试游戏
	 * bagName : bbb	礼包名称
	 */

	private int id;
	/**
	 * The gift type is typed as GiftType, but openToRob stays a raw String, so nothing limits it
	 * to the listed values.
	 */
	private GiftType giftTypes;
	private String openToRob;
	private int currentPri;
	private int golden;
	/**
	 * giftTotal and useCount are separate ints. The bean keeps no remaining count and does not
	 * check that useCount stays at or below giftTotal.
	 */
	private int giftTotal;// 激活码总量
	private int useCount;// 已领过名单总数
	private String content;
	private int giftLeve;
	private String gameName;
	private String bagName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public GiftType getGiftTypes() {
		return giftTypes;
	}

	public void setGiftTypes(GiftType giftTypes) {
		this.giftTypes = giftTypes;
	}

	public String getOpenToRob() {
		return openToRob;
	}

	public void setOpenToRob(String openToRob) {
		this.openToRob = openToRob;
	}

    public int getCurrentPri() {
        return currentPri;
    }

    public void setCurrentPri(int currentPri) {
        this.currentPri = currentPri;
    }

	public int getGolden() {
		return golden;
	}

	public void setGolden(int golden) {
		this.golden = golden;
	}

	public int getGiftTotal() {
		return giftTotal;
	}

	public void setGiftTotal(int giftTotal) {
		this.giftTotal = giftTotal;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getGiftLeve() {
		return giftLeve;
	}

	public void setGiftLeve(int giftLeve) {
		this.giftLeve = giftLeve;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getBagName() {
		return bagName;
	}

	public void setBagName(String bagName) {
		this.bagName = bagName;
	}

}
