/*
 * Runs each DemoMainActivity check under Robolectric once for the activity in each of the two
 * packages, with the same SuperPlatform singleton behind both. Every test gets a freshly set-up
 * activity from start and drives it with clicks, back-key events and main-looper time. It then
 * reads the outcome from the latest toast, dialog or log. Anything that needs an initialised SDK
 * must call sdkAnswers first, because the init result only arrives once looper time is advanced.
 */
package com.netease.h48.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.ewan.supersdk.open.SuperPlatform;

/**
 * DemoMainActivity的每项功能，两个包中的同一界面各跑一遍。
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DemoMainActivityTest {

	/**
	 * Each row pairs an activity with the log-off subclass of that same activity, and "{0}" names
	 * each run after the activity class.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> activities() {
		return Arrays.asList(new Object[][] { { DemoMainActivity.class, LogOff.class },
				{ com.example.occupation.supersdk.ewan.DemoMainActivity.class, OtherLogOff.class } });
	}

	/** 如同log.txt中写着"0" */
	public static class LogOff extends DemoMainActivity {
		/**
		 * Used only by logFlagOtherThanOneTurnsDemoLogOff, which expects this value to keep
		 * success messages out of the DemoMainActivity log tag.
		 */
		@Override
		protected String getFromAssets(Context ctx, String file) {
			return "0";
		}
	}

	/** 如同log.txt中写着"0" */
	public static class OtherLogOff extends com.example.occupation.supersdk.ewan.DemoMainActivity {
		@Override
		protected String getFromAssets(Context ctx, String file) {
			return "0";
		}
	}

	private final Class<? extends Activity> activityClass;

	/**
	 * Must subclass the same activity as activityClass, so the log-off check covers the code under
	 * test in that run.
	 */
	private final Class<? extends Activity> logOffClass;

	/**
	 * Kept so closeDismissesLoadingDialog can drive the lifecycle through to destroy.
	 */
	private ActivityController<? extends Activity> controller;

	private Activity activity;

	public DemoMainActivityTest(Class<? extends Activity> activityClass, Class<? extends Activity> logOffClass) {
		this.activityClass = activityClass;
		this.logOffClass = logOffClass;
	}

	@Before
	public void start() {
		// setup runs the lifecycle up to resume but lets no delayed task run, so each test starts
		// with the init loading dialog still open and no SDK answer yet.
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
	}

	@After
	public void endSession() {
		// Each start stands for a new process: no SDK session carries over to the next test.
		SuperPlatform.getInstance().exit(activity);
	}

	@Test
	public void startInitsSdkBehindLoadingDialogThenOffersLogin() {
		// The latest dialog here is the one opened during setup.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("初始化游戏中...", shadowOf(loading).getMessage());
		// Login is refused while the SDK has not answered init.
		click(loginBtn());
		assertEquals("游戏尚未初始化，请先初始化游戏！", ShadowToast.getTextOfLatestToast());

		// Advancing the clock delivers the init result, which closes the loading dialog.
		sdkAnswers();
		assertEquals("游戏初始化成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, loginBtn().getVisibility());

		List<String> logs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoMainActivity")) {
			logs.add(item.msg);
		}
		assertTrue(logs.toString(), logs.containsAll(Arrays.asList("config appid:10001", "config singkey:***",
				"config packetid:1", "config debugmode:1", "config progressflag:0")));
		// The unmasked key value must not reach the log anywhere.
		assertFalse(logs.toString().contains("0123456789abcdef"));
	}

	@Test
	public void logFlagOtherThanOneTurnsDemoLogOff() {
		// The first activity's answer is drained before clearing, so its messages cannot count
		// against the log-off run.
		sdkAnswers();
		ShadowLog.clear();
		// A second activity inits the same singleton again and needs its own sdkAnswers.
		Robolectric.buildActivity(logOffClass).setup();
		sdkAnswers();
		// The toast still shows, so the flag silences only the log.
		assertEquals("游戏初始化成功！", ShadowToast.getTextOfLatestToast());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoMainActivity")) {
			assertNotEquals("游戏初始化成功！", item.msg);
		}
	}

	@Test
	public void loginLoadsDataOrToastsFailureAndCancel() {
		sdkAnswers();
		// An empty account yields the "账号不能为空" failure as a toast.
		login("");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

		click(loginBtn());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

		// A real account gets past login, and the game opens its data-loading dialog.
		login("player1");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("数据加载中，请稍候...", shadowOf(loading).getMessage());
	}

	@Test
	public void firstBackAsksInGameDialogBeforeQuitting() {
		// Before any login, back leads to the game's own exit dialog.
		back(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("CP自带退出框", shadowOf(dialog).getTitle());
		click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A repeated key event (repeat count 1) opens no new dialog and does not finish.
		back(1);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());

		back(0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterLoginQuitsOnceSdkConfirms() {
		sdkAnswers();
		login("player1");
		// Once logged in, back shows an SDK confirm dialog instead of the game's one.
		back(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals("CP自带退出框", shadowOf(dialog).getTitle());
		assertFalse(activity.isFinishing());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeDismissesLoadingDialog() {
		// Nothing advanced the clock, so the setup loading dialog is still up.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	private View loginBtn() {
		return activity.findViewById(R.id.entryGameBtn);
	}

	private void sdkAnswers() {
		// Runs every main-looper task due within the next five seconds, so delayed SDK callbacks
		// fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private void click(View view) {
		view.performClick();
		// idle runs tasks the click posted without moving the clock, so delayed answers stay
		// pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void login(String account) {
		// The account field is found by android.R.id.edit, the id the SuperPlatform login dialog
		// gives it.
		click(loginBtn());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private void back(int repeatCount) {
		KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeatCount);
		// Calls onKeyDown directly, so the activity's own back handling runs without a window
		// dispatch.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
		shadowOf(Looper.getMainLooper()).idle();
	}

}
