/* 渠道SDK的替身（stand-in）：真实SDK在此无法获得，只保留游戏调用的成员。 */
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

/**
 * SDK入口，全局唯一实例
 */
public class SuperPlatform {

	/* 模拟向服务器请求的耗时 */
	private static final long ANSWER_DELAY_MS = 500;

	private static final SuperPlatform instance = new SuperPlatform();

	private boolean isInitSuccess = false;

	private SuperLogin login = null; /* 当前登录的账号 */

	public static SuperPlatform getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
	}

	/**
	 * 初始化，结果稍后在主线程回调
	 */
	public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
		String missing = "";
		if (isEmpty(info.appId)) {
			missing += " appid";
		}
		if (isEmpty(info.signKey)) {
			missing += " signkey";
		}
		if (isEmpty(info.packetid)) {
			missing += " packetid";
		}
		final String errorMsg = missing.isEmpty() ? null : "初始化参数缺少:" + missing;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				isInitSuccess = errorMsg == null;
				if (isInitSuccess) {
					listener.onSuccess();
				} else {
					listener.onFail(errorMsg);
				}
			}
		}, ANSWER_DELAY_MS);
	}

	/**
	 * 登录框：输入账号后登录或取消
	 */
	public void login(Activity activity, final SuperLoginListener listener) {
		if (!isInitSuccess) {
			listener.onLoginFail("SDK尚未初始化");
			return;
		}
		final EditText accountEdit = new EditText(activity);
		accountEdit.setId(android.R.id.edit);
		accountEdit.setHint("账号");
		new AlertDialog.Builder(activity).setTitle("登录").setView(accountEdit).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String account = accountEdit.getText().toString().trim();
						if (account.isEmpty()) {
							listener.onLoginFail("账号不能为空");
							return;
						}
						SuperLogin previous = login;
						login = new SuperLogin(account);
						if (previous != null && !previous.account.equals(account)) {
							listener.onSwitchAccountSuccess(login);
						} else {
							listener.onLoginSuccess(login);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onLoginCancel();
					}
				}).show();
	}

	/**
	 * 退出：未登录时由游戏弹框，已登录时由SDK确认
	 */
	public void logout(Activity activity, final SuperLogoutListener listener) {
		if (login == null) {
			listener.onGamePopExitDialog();
			return;
		}
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("账号 " + login.account + " 将退出，确定吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onGameExit();
					}
				})
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 结束会话：清除登录账号与初始化状态
	 */
	public void exit(Activity activity) {
		login = null;
		isInitSuccess = false;
	}

	private static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
