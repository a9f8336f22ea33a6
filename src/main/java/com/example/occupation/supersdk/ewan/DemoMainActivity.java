/*
 * Starts the demo game: reads a log switch and an SDK configuration from assets, passes the parsed
 * values to SuperPlatform.init, and shows a loading dialog until an init callback arrives. Success
 * sets isInitSuccess and reveals the login button, whose click starts the SDK login only once that
 * flag is true. The back key goes through the SDK logout call, whose callbacks either show the
 * game's own exit dialog or exit at once. progressDialog is the one handle shared by showLoading,
 * hideLoading and onDestroy.
 */
package com.example.occupation.supersdk.ewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPlatform;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 演示Demo入口
 */
public class DemoMainActivity extends Activity{
	private static String TAG = DemoMainActivity.class.getSimpleName();
	
	private Context context;
	
	private Button loginBtn;
	
	/**
	 * Stays true when log.txt cannot be read, and getFromAssets logs its own failure under this
	 * default.
	 */
	private boolean isOutputLog = true; /* 是否输出log */
	
	private boolean showProgressDialog = false; 
	
	/**
	 * Read and written only inside runOnUiThread runnables; null means no dialog is tracked.
	 */
	private ProgressDialog progressDialog = null; /* 加载进度框 */
	
	/**
	 * Set by the init callbacks and read by the login click, so clicks before onSuccess only show
	 * a toast.
	 */
	private boolean isInitSuccess = false; /* 初始化是否成功 */
	
	private String config_file = "occupation/configs.txt";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_main);
		
		context = this;
		
		loginBtn = findViewById(R.id.entryGameBtn);
		
		// 输出SDK中自定义的log日志的日志文件文件log.txt
		String logFlag = getFromAssets(DemoMainActivity.this,"log.txt");
		// Null from a missing asset keeps the default; otherwise only content exactly "1" keeps
		// logging on, and since line breaks are dropped, a file holding "1" and a newline counts.
		if (logFlag != null) {
			if (logFlag.equals("1")) {
				isOutputLog = true;
			} else {
				isOutputLog = false;
			}
		}
		
		InitInfo info = new InitInfo();
		
		// 配置信息
		InitParam initParam = initParams(this, config_file);
		
		// 是否是调试模式（配置为0时关闭）
		int debugMode = 1;  
		// Only the exact value "0" disables debug mode; a missing key or any other text keeps 1.
		if (!StringUtils.isEmpty(initParam.getDebugMode()) && initParam.getDebugMode().equals("0")) {
			debugMode = 0;  
		}
		
		info.setAppId(initParam.getAppid());
        info.setSignKey(initParam.getSignKey());
        info.setPacketid(initParam.getPacketId());
        info.setDebugMode(debugMode);

		SuperPlatform.getInstance().onCreate(this);
		
		showLoading("初始化游戏中...");
		SuperPlatform.getInstance().init(this, info, new SuperInitListener() {
			@Override
			public void onSuccess() {
				outputLog("游戏初始化成功！");
				showToast("游戏初始化成功！");
				isInitSuccess = true;
				hideLoading();
				runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
			        	loginBtn.setVisibility(View.VISIBLE);
			        }
			    });
			}
			
			@Override
			public void onFail(String errorMsg) {
				outputLog("游戏初始化失败！");
				showToast("游戏初始化失败！");
				isInitSuccess = false;
				hideLoading();
			}
		});
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInitSuccess) {
					// 先判断初始化是否成功，成功后才可以调用登录接口
					SuperPlatform.getInstance().login(DemoMainActivity.this, new SuperLoginListener() {
						@Override
						public void onSwitchAccountSuccess(SuperLogin loginEntity) {
							showLoading("数据加载中，请稍候...");
						}
						@Override
						public void onNoticeGameToSwitchAccount() {
						}
						@Override
						public void onLoginSuccess(SuperLogin loginEntity) {
							showLoading("数据加载中，请稍候...");
						}
						@Override
						public void onLoginFail(String error) {
							// 登录失败
							showToast(error);
						}
						@Override
						public void onLoginCancel() {
							// 登录取消
							showToast("取消登录");
						}
					});
				}else{
					showToast("游戏尚未初始化，请先初始化游戏！");
				}
			}
		});
	}
	
	/**
	 * 给出显示
	 * @param msg
	 */
	private void showToast(final String msg){
		// runOnUiThread runs at once on the UI thread and posts otherwise, so this helper and the
		// dialog helpers can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DemoMainActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 显示进度条
	 * @param msg
	 */
	private void showLoading(final String msg){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Each call overwrites the tracked reference, so hideLoading dismisses only the
				// dialog created last.
				progressDialog = new ProgressDialog(DemoMainActivity.this);
				progressDialog.setMessage(msg);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		});
	}
	
	/**
	 * 隐藏进度条
	 */
	private void hideLoading(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check makes extra calls harmless; clearing the field makes later calls
				// no-ops until showLoading runs again.
				if (progressDialog!=null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		runOnUiThread(new Runnable() {
		    @Override  
		    public void run() {
		    	if (progressDialog!=null) {
					// Errors from dismissing during teardown are ignored, and finally clears the
					// reference either way.
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						
					}finally{
						progressDialog = null;
					}
				}
		    }  
		});  
	}
	
	//----------------------------自定义退出游戏---------------------------------
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled and consumed, so the default back action does
		// not run; held-key repeats and other keys go to default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			onBackPressedCancel();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 手机退出键按下
	 */
	public void onBackPressedCancel() {
		
		SuperPlatform.getInstance().logout(this, new SuperLogoutListener() {
			@Override
			public void onGamePopExitDialog() {
				/* 游戏需要在此处弹出自己的确定退出框 */
				Dialog exitDialog = new AlertDialog.Builder(DemoMainActivity.this).setTitle("CP自带退出框").setCancelable(false)
						.setMessage("您确定要退出游戏吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// SDK exit is called before the activity finishes, in both exit
								// paths.
								SuperPlatform.getInstance().exit(DemoMainActivity.this);
								
								dialog.dismiss();
								DemoMainActivity.this.finish();
							}
						})
						.setNeutralButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				// Not cancelable, so only the two buttons close it.
				exitDialog.show();
			}
			@Override
			public void onGameExit() {
				SuperPlatform.getInstance().exit(DemoMainActivity.this);
				
				DemoMainActivity.this.finish();
			}
		});
		
	}
	
	//----------------------------自定义退出游戏---------------------------------

	
	/**
	 * 读取assets中文件的全部内容，读取失败时返回null
	 */
	protected String getFromAssets(Context ctx, String file) {
	    // Lines are joined without terminators, so two lines "a" and "b" give "ab"; an empty file
	    // gives "", unlike the null returned on failure.
	    String result = "";
	    try (InputStreamReader inputReader = new InputStreamReader(ctx.getResources().getAssets().open(file));
	         BufferedReader bufReader = new BufferedReader(inputReader)) {
	      String line = "";
	      while ((line = bufReader.readLine()) != null) {
	        result += line;
	      }
	      return result;
	    } catch (Exception e) {
	    	outputLog("Could not find file: " + file);
	    	return null;
	    }
	}
	
	/**
	 * 用于输出demo工程的log
	 */
	private void outputLog(String log){
		if (isOutputLog) {
			Log.i(TAG, log);
		}
	}
	
	/**
	 * 读取初始化参数配置文件
	 * @param ctx
	 * @param file
	 * @return
	 */
	private InitParam initParams(Context ctx, String file) {
		Log.i(TAG, "filename:" + file);
		InitParam initParam = new InitParam();
		// Errors are swallowed: a missing file yields all-null fields, and a failure midway keeps
		// what was parsed before it.
		try {
			InputStreamReader inputReader = new InputStreamReader(
					ctx.getResources().getAssets().open(file));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String lineTxt = "";
			while ((lineTxt = bufReader.readLine()) != null) {
				// Keys match as substrings and are checked in this order, so a line containing
				// both appid and another key counts as appid; a later line for a key overwrites an
				// earlier one, and other lines are ignored.
				if (lineTxt.contains("appid")) {
					initParam.setAppid(getValue(lineTxt, "appid"));
				} else if (lineTxt.contains("signkey")) {
					initParam.setSignKey(getValue(lineTxt, "signkey"));
				} else if (lineTxt.contains("packetid")) {
					initParam.setPacketId(getValue(lineTxt, "packetid"));
				} else if (lineTxt.contains("debugmode")) {
					initParam.setDebugMode(getValue(lineTxt, "debugmode"));
				}else if(lineTxt.contains("progressflag")){
					initParam.setProgressFlag(getValue(lineTxt, "progressflag"));
				}
			}
			bufReader.close();
		} catch (Exception e) {
		}
		Log.i(TAG, "config appid:" + initParam.getAppid());
		// signkey为密钥，只输出是否已配置
		Log.i(TAG, "config singkey:" + (initParam.getSignKey() != null ? "***" : null));
		Log.i(TAG, "config packetid:" + initParam.getPacketId());
		Log.i(TAG, "config debugmode:" + initParam.getDebugMode());
		Log.i(TAG, "config progressflag:" + initParam.getProgressFlag());
		return initParam;
	}

	/**
	 * 截取source中key后面的值
	 * @param source
	 * @param key
	 * @return
	 */
	private static String getValue(String source, String key) {

		String value = null;

		if (!StringUtils.isEmpty(source) && !StringUtils.isEmpty(key)) {
			// key is removed once as a regular expression, then every colon and space goes,
			// including any inside the value: "appid : 123 " becomes " : 123 ", then "  123 ",
			// then "123".
			value = source.replaceFirst(key, "").replaceAll(":", "")
					.replaceAll(" ", "");
		}

		return value;
	}
	

}
