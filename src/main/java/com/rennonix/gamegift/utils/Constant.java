/*
 * Collects the app's shared string constants: two base addresses, preference keys for the last
 * login, broadcast action names and relative endpoint paths. Each endpoint is a bare path such as
 * game_info.do, so it becomes a full address only once joined to a base. The broadcast names work
 * only if the sender and the receiver use the very same string, so renaming one means updating
 * both sides. PARAMETER_LINGQUJIHUOMA carries a nested path segment, unlike the flat names around
 * it.
 */
package com.rennonix.gamegift.utils;

/**
 * Holds only public static final fields and is never instantiated in the code shown.
 */
public class Constant {
	/**
	 * Base for endpoint paths; it ends with a slash so a relative path like game_info.do can be
	 * appended directly.
	 */
	public static final String API_URL = "http://api.example:8080/gift/app/";
	/**
	 * Second base, also slash-terminated; which endpoints pair with it is decided where requests
	 * are built.
	 */
	public static final String API_URL_USER = "http://account.example:8080/user/";
	public static final String API_URL_FILE = "";

	/** 上次输入的帐号和密码 **/
	public static final String PARAMETER_PRE_LOGINNAME = "pre_loginname";
	/**
	 * Key for the stored last password, paired with PARAMETER_PRE_LOGINNAME; changing either
	 * string stops previously saved values from being found.
	 */
	public static final String PARAMETER_PRE_LOGINPWD = "pre_loginpwd";
	
	
	/** 开测详情广播**/
	public static final String BROCAST_OPENDETAIL = "com.rennonix.gifthelper.brocast.opendetail";
	/** 开测信息广播**/
	public static final String BROCAST_OPENINFO = "com.rennonix.gifthelper.brocast.openinfo";
	/** 测试正在刷新广播**/
	public static final String BROCAST_TESTFRONT = "com.rennonix.gifthelper.brocast.testfront";
	/** 测试详情广播**/
	public static final String BROCAST_TESTDETAIL = "com.rennonix.gifthelper.brocast.testdetail";
	
	/** 我的礼包广播**/
	public static final String BROCAST_MYGIFT = "com.rennonix.gifthelper.brocast.mygift";
	/** 所有游戏详情广播**/
	public static final String BROCAST_ALLGAMEDETAIL = "com.rennonix.gifthelper.brocast.allgamedetail";
	/** 广告广播**/
	public static final String BROCAST_BANNER = "com.rennonix.gonghuiapp.brocast.banner";
	
	/** 首页信息**/
	public static final String PARAMETER_INFO = "game_info.do";

	/** 游戏详情**/
	public static final String PARAMETER_GAMEINFO = "game_gameinfo.do";

	/** 下载游戏列表**/
	public static final String PARAMETER_GETGAMESDOWNLOAD = "downlist.do";
	
	/** 游戏全部列表**/
	public static final String PARAMETER_ALLGAME = "game_allgames.do";
	
	/** 搜索**/
    public static final String PARAMETER_SEARCH = "gift_serch.do";
    
    /**广告标识/游戏标识/广告分类名称**/
    public static final String BANNER_FLAG = "flag";
    
    /** 开机欢迎图**/
    public static final String PARAMETER_WELCOMEIMAGE = "app_wp.do";
    
    /** 礼包搜索**/
    public static final String PARAMETER_GIFTSEARCH = "gift_serch";
    
    /** 我的礼包**/
    public static final String PARAMETER_MYGIFT = "gift_ownergift.do";
    
    /** 用户自动注册**/
    public static final String PARAMETER_AUTOREGISTER = "user_auto_register.do";
    
    /** 登录验证**/
    public static final String PARAMETER_LOGINVARIFY = "user_valid.do";
    
    /** 删除礼包**/
    public static final String PARAMETER_DELETEGIFTS = "gift_delownergift.do";
    
    /** RNOF用户**/
    public static final String PARAMETER_RNOF = "rnof_user.do";
    
    /** 重置密码**/
    public static final String PARAMETER_RESETPWD = "reset_password.do";
    
    /** 用户登录用**/
    public static final String PARAMETER_USERLOGIN = "user_login.do";
    /** 获取忘记密码，获取手机或邮箱验证**/
    public static final String PARAMETER_PWDSEND = "pwdsend.do";
    /** 发送手机验证码**/
    public static final String PARAMETER_GETPHONEVALID = "send_phonevalid.do";
    
    /** 找回密码**/
    public static final String PARAMETER_FINDPWD = "resetpwd.do";
    
    /** 游戏关注 **/
    public static final String PARAMETER_ATTENTION = "game_attention.do";
    
    /** 关注游戏 **/
    public static final String PARAMETER_ADDATTENTION = "game_addattention.do";
    
    /** 删除关注游戏**/
    public static final String PARAMETER_DELATTENTION = "del_attention.do";
    
    /** 绑定手机**/
    public static final String PARAMETER_BANGDINGSHOUJI = "validphone.do";
    
    /** 分享领取礼金 **/
    public static final String PARAMETER_GETCOINSHARE = "gold2share.do";
    
    /** 绑定手机领取礼金 **/
    public static final String PARAMETER_GETCOINPHONE = "gold2bind.do";
    
    /** 下载游戏领取礼金 **/
    public static final String PARAMETER_GETCOINDOWNLOAD = "gold2game.do";
    
    /** 检测版本升级 **/
    public static final String PARAMETER_UPDATE  = "updateversion.do";
    
    /** 意见反馈 **/
    public static final String PARAMETER_FEEDBACK = "gift_feedback.do";
    
    /** 游戏礼包列表 */
    public static final String PARAMETER_GIFTLISTBYGAME = "gift_giftlistbygame.do";
    
    /** 礼包详情 */
    public static final String PARAMETER_GIFTINFO = "gift_giftinfo.do";

    /** 礼包类型*/
    public static final String PARAMETER_GETGIFTTYPE = "gift_types.do";
    
    /** 领取激活码 **/
    public static final String PARAMETER_LINGQUJIHUOMA = "cdkey/receive.do";
}
