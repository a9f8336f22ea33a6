/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

/**
 * 初始化结果回调
 */
public interface SuperInitListener {

	void onSuccess();

	void onFail(String errorMsg);

}
