/*
 * Holds the configuration values that initParams parses, kept as raw strings; each stays null
 * until a matching line is read, so callers must handle null.
 */
package com.example.occupation.supersdk.ewan;

/**
 * SDK初始化参数实体类
 */
public class InitParam {

	// appid
	String appid;

	// signkey
	String signKey;

	// packetid
	String packetId;

	// 设置SDK运行模式
	String debugMode;
	
	// progressflag
	String progressFlag;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	/**
	 * Raw text; DemoMainActivity treats only "0" as off when turning it into the int that InitInfo
	 * takes.
	 */
	public String getDebugMode() {
		return debugMode;
	}

	public void setDebugMode(String debugMode) {
		this.debugMode = debugMode;
	}

	public String getProgressFlag() {
		return progressFlag;
	}

	public void setProgressFlag(String progressFlag) {
		this.progressFlag = progressFlag;
	}

}
