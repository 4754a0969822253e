/*
 * Data holder for the detail view of one gift. It covers the game's identity and media (logo,
 * package path, description, screenshots, forum address) and the gift's claim terms (type,
 * openToRob, currentPri, coin cost, content, redemption way). It also has two flags: whether the
 * gift can be claimed and whether it was already added. The field notes say the description,
 * screenshot list and content may be null, so callers check them before use. The list setters
 * store the reference passed in without copying it.
 */
package com.rennonix.gamegift.bean;

import java.util.List;

public class GiftInfo {
	/**
	 * id : 28
	 * gameLogo	游戏Logo		URL
	 * gamePath	游戏包地址		URL
	 * gameContent	游戏介绍	备注 可为null
	 * gamePicture	游戏截图列表	备注 可为null
	 * gameName	游戏名称
	 * openToRob : Normal	ENUM("false","LoginUser","Normal")游戏礼包是否抢完后公布激活码
	 * currentPri : 7	对应不同礼包类型中的当前序
	 * golden	成功领取后一个礼包消耗的金币
	 * giftType	ENUM("事务类型", "KO型", "QQToken")游戏礼包的类型
	 * content	礼包中的内容	备注 可为null
	 * way	游戏兑换方式	可为null
	 */

	private long id;
	private String gameLogo;
	private String gamePath;
	private String gameContent;
	private String gameName;
	private String openToRob;
	private int currentPri;
	private int golden;
	/**
	 * Kept as GiftType here, while SearchResult keeps its giftType as a plain String.
	 */
	private GiftType giftType;
	private String content;
	private String way;
	private String forumAddr;
	/**
	 * open and addt are primitive booleans, so they read false until a setter runs.
	 */
	private boolean open; //是否可领取
	private boolean addt; //true:礼包已添加
	/**
	 * The List reference is stored as given, so later changes the caller makes to that list show
	 * through getGamePicture; the same holds for implementStep.
	 */
	private List<GamePicture> gamePicture;
	private List<ImplementStep> implementStep;
	/**
	 * gameId identifies the game, and id identifies the gift itself. Both are long here, while
	 * GiftBag.id and SearchResult.giftId are int, so moving an id between these beans needs a
	 * narrowing cast.
	 */
	private long gameId;
	

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getForumAddr() {
		return forumAddr;
	}

	public void setForumAddr(String forumAddr) {
		this.forumAddr = forumAddr;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getGameLogo() {
		return gameLogo;
	}

	public void setGameLogo(String gameLogo) {
		this.gameLogo = gameLogo;
	}

	public String getGamePath() {
		return gamePath;
	}

	public void setGamePath(String gamePath) {
		this.gamePath = gamePath;
	}

	public String getGameContent() {
		return gameContent;
	}

	public void setGameContent(String gameContent) {
		this.gameContent = gameContent;
	}

	public List<GamePicture> getGamePicture() {
		return gamePicture;
	}

	public void setGamePicture(List<GamePicture> gamePicture) {
		this.gamePicture = gamePicture;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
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

	public GiftType getGiftType() {
		return giftType;
	}

	public void setGiftType(GiftType giftType) {
		this.giftType = giftType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public List<ImplementStep> getImplementStep() {
		return implementStep;
	}

	public void setImplementStep(List<ImplementStep> implementStep) {
		this.implementStep = implementStep;
	}

	public long getGameId() {
		return gameId;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public boolean isAddt() {
		return addt;
	}

	public void setAddt(boolean addt) {
		this.addt = addt;
	}

}
