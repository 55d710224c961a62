/*
 * Robolectric tests of behaviour shared by the app's activities, driven through a fully set-up
 * HomeActivity. They cover asynchronous file loading reported through a callback, two per-day show
 * counters kept in shared preferences, and construction of the floating view and the application's
 * loader.
 */
package com.android.app.coldjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.app.open.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Created anew for each test, since JUnit makes a new instance for every test method.
	 */
	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	private final StringBuilder loaded = new StringBuilder();

	private void load(String filename) throws InterruptedException {
		loaded.setLength(0);
		home.loadFile(filename, new BaseActivity.FileLoadCallBack() {
			public void successLoaded(String value) {
				loaded.append(value);
			}

			public void errorLoaded() {
				loaded.append("error");
			}
		});
		// Polls up to 500 × 10 ms, running pending main-looper tasks each time so a callback
		// posted to the main thread can fire. It stops at the first callback, since both append
		// something.
		for (int i = 0; i < 500 && loaded.length() == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void loadFileHandsOnTheTextOrAnError() throws Exception {
		long start = System.currentTimeMillis();
		load("kaoshi/kaoshi2.txt");
		// Loading must finish well within the 5-second polling limit.
		assertTrue(System.currentTimeMillis() - start < 3000);
		String text = new String(Files.readAllBytes(Paths.get("src/main/assets/kaoshi/kaoshi2.txt")), StandardCharsets.UTF_8);
		// The file's final newline matters: the loaded text must keep it to compare equal.
		assertTrue(text.endsWith("\n"));
		assertEquals(text, loaded.toString());
		// A missing asset must reach errorLoaded; load clears the buffer first so the earlier text
		// does not remain.
		load("kaoshi/none.txt");
		assertEquals("error", loaded.toString());
	}

	@Test
	public void dailyCountersCountTodayOnly() {
		home.addFullEveryDayShow(home);
		home.addFullEveryDayShow(home);
		home.addBarEveryDayShow(home);
		// The two counters are independent: two full adds and one bar add give 2 and 1.
		assertEquals(2, home.getFullEveryDayShow(home));
		assertEquals(1, home.getBarEveryDayShow(home));

		SharedPreferences share = home.getSharedPreferences("Domob_BAR_DayShow", Context.MODE_PRIVATE);
		// Stores an old day with a count of 7 in the bar counter's store. The getter must treat a
		// count from another day as 0, and the next add must restart at 1 and save today's date.
		share.edit().putString("day", "20000101").putInt("dayshow", 7).commit();
		assertEquals(0, home.getBarEveryDayShow(home));
		home.addBarEveryDayShow(home);
		assertEquals(1, share.getInt("dayshow", 0));
		assertEquals(DateUtils.getNowDateyyyyMMdd(), share.getString("day", null));
	}

	@Test
	public void floatAdViewAndLoaderConstruct() {
		// Passes if construction does not throw; the loader must then be the same object on every
		// call.
		new FloatAdView(home);
		assertNotNull(home.getMainApp().getLoader());
		assertSame(home.getMainApp().getLoader(), home.getMainApp().getLoader());
	}
}
