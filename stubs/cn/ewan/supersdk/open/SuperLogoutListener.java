/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

/**
 * 退出回调
 */
public interface SuperLogoutListener {

	/* 游戏需弹出自己的退出框 */
	void onGamePopExitDialog();

	/* SDK已确认退出 */
	void onGameExit();

}
