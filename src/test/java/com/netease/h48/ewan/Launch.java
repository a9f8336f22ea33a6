/*
 * Lists the launcher activities of the app's own package and sets each one up with its launch
 * intent. It then lets five seconds of main-looper time pass so delayed SDK answers arrive.
 * Finally it prints the latest toast and whether the login button is visible.
 */
package com.netease.h48.ewan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动入口：在Robolectric中如手机桌面一般启动应用的每个MAIN/LAUNCHER界面，并打印界面显示的内容。
 * 运行：mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// setPackage limits the query to this app's activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			String name = info.activityInfo.name;
			// asSubclass throws ClassCastException for a declared name that is not an Activity.
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
					new Intent(main).setClassName(info.activityInfo.packageName, name)).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
			View loginBtn = activity.findViewById(R.id.entryGameBtn);
			// With no toast yet, getTextOfLatestToast gives null, printed as "null".
			System.out.println(name + ": toast \"" + ShadowToast.getTextOfLatestToast() + "\", login button "
					+ (loginBtn.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		}
	}

}
