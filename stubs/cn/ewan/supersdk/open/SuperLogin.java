/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

/**
 * 登录结果
 */
public class SuperLogin {

	final String account;

	SuperLogin(String account) {
		this.account = account;
	}

}
