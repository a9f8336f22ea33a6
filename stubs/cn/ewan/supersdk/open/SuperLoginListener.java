/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

/**
 * 登录结果回调
 */
public interface SuperLoginListener {

	void onSwitchAccountSuccess(SuperLogin loginEntity);

	/* 替身从不调用 */
	void onNoticeGameToSwitchAccount();

	void onLoginSuccess(SuperLogin loginEntity);

	void onLoginFail(String error);

	void onLoginCancel();

}
