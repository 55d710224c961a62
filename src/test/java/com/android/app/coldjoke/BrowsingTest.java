/*
 * Robolectric tests of navigation from categories through chapters and sections to the reader, of
 * the menus and quitting, and of the parser's neighbour links. Each step starts the next activity
 * with the Intent that the previous tap recorded, so the extras handed on (homeName, zhangName,
 * jieName) are what is checked. Expected values come from the bundled data: two categories, the
 * first (xiaoyuan) with chapters kaoshi and shitang, each with two sections.
 */
package com.android.app.coldjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.app.open.item.DataPProperty;
import com.android.app.open.item.DataProperty;
import com.android.app.open.item.ItemParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * Runs the activity through create, start and resume with the given Intent, usually one
	 * recorded by a tap.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a list row and returns the Intent that the tap started. */
	static Intent tap(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view comes from the adapter, because a list that was never laid out has no child
		// view to click; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Takes the Intent off Robolectric's record of started activities, so each Intent can be
		// read only once.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String rowTitle(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Builds a fresh row view, so this reads what the adapter binds for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	/** Picks an item of the activity's own options menu. */
	static void menu(Activity activity, int itemId) {
		// A PopupMenu supplies an empty Menu for the activity's own onCreateOptionsMenu to fill,
		// and the item is then selected as if from the options panel.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
	}

	/**
	 * Each test gets a new home activity, as JUnit makes a new test instance per test.
	 */
	private HomeActivity home = start(HomeActivity.class, null);

	private JieActivity openKaoshiSections() {
		// Taps the first category, then its first chapter, and starts the section list from the
		// resulting Intent.
		return start(JieActivity.class, tap(start(ZhangActivity.class, tap(home, R.id.home_item_list, 0)), R.id.zhang_item_list, 0));
	}

	@Test
	public void homeListsCategoriesAndOpensOne() {
		ListView list = (ListView) home.findViewById(R.id.home_item_list);
		// The bundled data has two categories; row 1 also checks which drawable resource its icon
		// was created from.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("动物冷笑话", rowTitle(home, R.id.home_item_list, 1));
		ImageView icon = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imageView);
		assertEquals(R.drawable.iv_2, shadowOf(icon.getDrawable()).getCreatedFromResId());

		Intent intent = tap(home, R.id.home_item_list, 1);
		assertEquals(ZhangActivity.class.getName(), intent.getComponent().getClassName());
		// A category is handed on by name, not by position or title.
		assertEquals("dongwu", intent.getStringExtra("homeName"));
	}

	@Test
	public void chapterListShowsTitleAndOpensSections() {
		ZhangActivity zhang = start(ZhangActivity.class, tap(home, R.id.home_item_list, 0));
		assertEquals("冷笑话 >> 校园冷笑话", ((TextView) zhang.findViewById(R.id.titleView)).getText().toString());
		assertEquals("第二章 食堂", rowTitle(zhang, R.id.zhang_item_list, 1));

		// Tapping row 1 hands on both the category's name and the chosen chapter's name.
		Intent intent = tap(zhang, R.id.zhang_item_list, 1);
		assertEquals(JieActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("xiaoyuan", intent.getStringExtra("homeName"));
		assertEquals("shitang", intent.getStringExtra("zhangName"));
	}

	@Test
	public void sectionListOpensReaderAndCountsClicks() {
		JieActivity jie = openKaoshiSections();
		assertEquals("校园冷笑话>>第一章 考试 小节", ((TextView) jie.findViewById(R.id.titleView)).getText().toString());
		assertEquals("第二节 交卷以后", rowTitle(jie, R.id.jie_item_list, 1));

		Intent intent = tap(jie, R.id.jie_item_list, 1);
		assertEquals(DataPageViewDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("xiaoyuan", intent.getStringExtra("homeName"));
		assertEquals("kaoshi", intent.getStringExtra("zhangName"));
		assertEquals("kaoshi2", intent.getStringExtra("jieName"));
		// One tap on a section adds one to both click counters in the application's settings.
		assertEquals(1, jie.getMainApp().getAppDetail().full_click_cnt);
		assertEquals(1, jie.getMainApp().getAppDetail().bar_click_cnt);
	}

	@Test
	public void menusOpenHelpAndCatalog() {
		menu(home, R.id.menu_help);
		HelpActivity help = start(HelpActivity.class, shadowOf(home).getNextStartedActivity());
		String text = ((TextView) help.findViewById(R.id.content)).getText().toString();
		assertTrue(text, text.contains("按分类、章、节收录") && text.contains("作者：冷笑话编辑组"));
		// The help text must arrive rendered: its phrases are present but no raw tag is.
		assertFalse(text.contains("<b>"));

		JieActivity jie = openKaoshiSections();
		menu(jie, R.id.menu_jie_help);
		// The section list's menu offers help and a catalog; the catalog leads back to the home
		// list, from the reader as well.
		assertEquals(HelpActivity.class.getName(), shadowOf(jie).getNextStartedActivity().getComponent().getClassName());
		menu(jie, R.id.menu_catalog);
		assertEquals(HomeActivity.class.getName(), shadowOf(jie).getNextStartedActivity().getComponent().getClassName());
		DataPageViewDetailActivity reader = start(DataPageViewDetailActivity.class, tap(jie, R.id.jie_item_list, 0));
		menu(reader, R.id.menu_catalog);
		assertEquals(HomeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quitAsksThenFinishesEveryActivity() {
		ZhangActivity zhang = start(ZhangActivity.class, tap(home, R.id.home_item_list, 0));
		menu(home, R.id.menu_quit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must leave every activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(home.isFinishing() || zhang.isFinishing());

		menu(home, R.id.menu_quit);
		// A real System.exit would end the test JVM, so this security manager turns the exit into
		// a SecurityException and allows every other permission check. Reaching fail means exit
		// was never called.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			fail("System.exit was not called");
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		// Finishing happens before exit, and both screens must be finishing, so quitting reaches
		// every open activity and not just the one showing the menu.
		assertTrue(home.isFinishing() && zhang.isFinishing());
	}

	@Test
	public void parserLinksNeighboursWithinChapterAndCategory() {
		ItemParser parser = new ItemParser();
		List<DataPProperty> homes = parser.parse(RuntimeEnvironment.getApplication());
		// The second parse returns the same list object, as it reuses the cached result.
		assertSame(homes, parser.parse(RuntimeEnvironment.getApplication()));
		assertEquals(2, homes.size());

		DataProperty kaoshi = parser.findZhangDataProperty("xiaoyuan", "kaoshi");
		DataProperty shitang = parser.findZhangDataProperty("xiaoyuan", "shitang");
		// Chapter links stay inside the category: kaoshi is its first chapter and shitang its
		// last.
		assertNull(kaoshi.getPreProperty());
		assertSame(shitang, kaoshi.getNextProperty());
		assertSame(kaoshi, shitang.getPreProperty());
		assertNull(shitang.getNextProperty());

		// The lookup returns the very node the chapter list holds, so links seen through either
		// path are the same objects.
		assertSame(kaoshi.getFirstDataItem(), parser.findJieDataItem(kaoshi, "kaoshi1"));
		assertNull(kaoshi.getFirstDataItem().getPreItem());
		assertEquals("kaoshi2", kaoshi.getFirstDataItem().getNextItem().getName());
		assertSame(kaoshi.getFirstDataItem(), parser.findJieDataItem(kaoshi, "kaoshi2").getPreItem());
		assertNull(parser.findJieDataItem(kaoshi, "kaoshi2").getNextItem());

		assertNull(parser.findHomeDataPProperty("none"));
		assertNull(parser.findZhangDataProperty("none", "kaoshi"));
		// A real chapter name under another category is not found, because the lookup goes through
		// the category first.
		assertNull(parser.findZhangDataProperty("dongwu", "kaoshi"));
		// A section that belongs to another chapter is not found in kaoshi.
		assertNull(parser.findJieDataItem(kaoshi, "shitang1"));
	}
}
