/*
 * Launches the app under Robolectric by asking the package manager for its launch intent, turning
 * that intent's component name into an Activity class, and passing both to BrowsingTest.start; it
 * then prints the app name and one indented title per adapter position of the home list.
 */
package com.android.app.coldjoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: MainApplication, then the manifest's launcher activity
 * (HomeActivity) through its lifecycle to resumed.
 * Prints the titles of the rows that the home screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Null here, when the manifest declares no launcher activity, makes getComponent throw.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = BrowsingTest.start(launcher, launch);
		ListView list = (ListView) home.findViewById(R.id.home_item_list);
		System.out.println(home.getString(R.string.app_name));
		// With an empty adapter, only the app name prints.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("  " + BrowsingTest.rowTitle(home, R.id.home_item_list, i));
		}
	}
}
