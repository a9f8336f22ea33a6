/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

/**
 * SDK初始化参数
 */
public class InitInfo {

	String appId;

	String signKey;

	String packetid;

	int debugMode;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setPacketid(String packetid) {
		this.packetid = packetid;
	}

	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

}
