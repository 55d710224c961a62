/*
 * Robolectric tests of the reader screen: drawing, page turns by drag, moving across sections and
 * chapters at the ends of the text, and the font size, background and night settings with their
 * saving in the AppDetail preferences. Screens are compared as 320x470 bitmaps. A corner pixel
 * shows the background, and counts of text-coloured pixels below the titles show that text was
 * drawn. The last test drives BookPageFactory alone to check line widths and the page count.
 */
package com.android.app.coldjoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.item.DataProperty;
import com.android.app.open.turn.BookPageFactory;
import com.android.app.open.turn.PageWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * The application object carries settings and preferences between steps within a test.
	 */
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
	private DataPageViewDetailActivity reader;

	/** Opens a section the way JieActivity does, once the home screen has loaded the data. */
	private void open(String zhangName, String jieName) {
		// Loads the data first, since the reader looks its section up by the names in the Intent.
		app.load();
		Intent intent = new Intent(app, DataPageViewDetailActivity.class).putExtra("homeName", "xiaoyuan")
				.putExtra("zhangName", zhangName).putExtra("jieName", jieName);
		reader = BrowsingTest.start(DataPageViewDetailActivity.class, intent);
	}

	/** What the reader shows. */
	private Bitmap screen() {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		// Draws through the widget, so the check includes the turn state and not just the
		// factory's page.
		reader.getPageWidget().draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels of the colour right of fromX and below fromY. */
	private static int count(Bitmap bitmap, int color, int fromX, int fromY) {
		int n = 0;
		for (int y = fromY; y < bitmap.getHeight(); y++) {
			for (int x = fromX; x < bitmap.getWidth(); x++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/** A drag from x to the middle, the turn run to its end; false when the reader refused it. */
	private boolean drag(float x) {
		PageWidget widget = reader.getPageWidget();
		long t = SystemClock.uptimeMillis();
		// A down event that the widget does not accept means the reader refused the turn, as at an
		// edge; the move and up events are then not sent.
		if (!widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0))) {
			return false;
		}
		widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 160, 220, 0));
		widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160, 220, 0));
		// Gives the 500 ms scroll a second of looper time. The first computeScroll then reaches
		// the end position and marks the scroll finished, and the second sees it finished and ends
		// the turn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		widget.computeScroll();
		widget.computeScroll();
		return true;
	}

	private String section() {
		return reader.getZhangProperty().getName() + "/" + reader.getDataItem().getName();
	}

	private void click(int viewId) {
		ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
	}

	@Test
	public void firstPageShowsTheText() {
		open("kaoshi", "kaoshi1");
		Bitmap page = screen();
		// Pixel (2, 468) lies in the bottom-left corner below any text, so it shows only the
		// default style's background.
		assertEquals(Color.rgb(0xF3, 0xE5, 0xC0), page.getPixel(2, 468));
		// More than 500 black pixels below y 40 means body text was drawn, not just the titles.
		assertTrue(count(page, Color.BLACK, 0, 40) > 500);
	}

	@Test
	public void dragsTurnPagesBothWays() {
		open("kaoshi", "kaoshi1");
		Bitmap first = screen();
		assertTrue(drag(300));
		Bitmap second = screen();
		assertFalse(second.sameAs(first));
		assertTrue(count(second, Color.BLACK, 0, 40) > 500);
		// A drag from x 20 starts on the left half, which is a turn back, and it must restore the
		// first page exactly.
		assertTrue(drag(20));
		assertTrue(screen().sameAs(first));
		assertEquals("kaoshi/kaoshi1", section());
	}

	@Test
	public void turningOnGoesThroughSectionsAndChaptersToTheEnd() {
		open("kaoshi", "kaoshi1");
		// kaoshi1 takes four pages here: three drags reach its fourth page, and only the fourth
		// drag moves into kaoshi2. kaoshi2 and shitang1 each need one drag.
		for (int i = 0; i < 3; i++) {
			drag(300);
		}
		assertEquals("kaoshi/kaoshi1", section());
		drag(300);
		assertEquals("kaoshi/kaoshi2", section());
		drag(300);
		assertEquals("shitang/shitang1", section());
		drag(300);
		assertEquals("shitang/shitang2", section());
		// No toast yet: the edge message appears only on the drag that fails at the very end.
		assertNull(ShadowToast.getTextOfLatestToast());
		// At the last section of the last chapter the drag is refused and a toast warns; the next
		// drag opens the section list for the current chapter.
		assertFalse(drag(300));
		assertEquals("已经是当前最后一章节，再次点击，将返回.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reader).getNextStartedActivity());
		drag(300);
		Intent list = shadowOf(reader).getNextStartedActivity();
		assertEquals(JieActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("shitang", list.getStringExtra("zhangName"));
	}

	@Test
	public void turningBackGoesThroughSectionsAndChaptersToTheStart() {
		open("shitang", "shitang2");
		drag(20);
		assertEquals("shitang/shitang1", section());
		drag(20);
		assertEquals("kaoshi/kaoshi1", section());
		// At the first section of the first chapter a backward drag is refused, and the next one
		// returns to kaoshi's section list.
		assertFalse(drag(20));
		assertEquals("已经是当前第一章，再次点击，将返回.", ShadowToast.getTextOfLatestToast());
		drag(20);
		Intent list = shadowOf(reader).getNextStartedActivity();
		assertEquals(JieActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("kaoshi", list.getStringExtra("zhangName"));
		// After that return, a further drag is refused and starts nothing more.
		assertFalse(drag(20));
		assertNull(shadowOf(reader).getNextStartedActivity());
	}

	@Test
	public void edgeFlagsClearOnceTheReaderTurnsAway() {
		open("kaoshi", "kaoshi1");
		// This refused turn sets the reader's start flag, which must not block backward turns
		// later, once the reader has moved on.
		assertFalse(drag(20));
		for (int i = 0; i < 4; i++) {
			drag(300);
		}
		assertEquals("kaoshi/kaoshi2", section());
		// From kaoshi2's single page, a backward drag now crosses into kaoshi1 instead of counting
		// as a second hit on the start.
		assertTrue(drag(20));
		assertEquals("kaoshi/kaoshi1", section());

		open("shitang", "shitang2");
		// The end is refused, then the reader steps back and forward again; that forward turn must
		// work and must not send the reader to the list.
		assertFalse(drag(300));
		drag(20);
		assertEquals("shitang/shitang1", section());
		assertTrue(drag(300));
		assertEquals("shitang/shitang2", section());
		assertNull(shadowOf(reader).getNextStartedActivity());
	}

	@Test
	public void fontSizeStepsWithinLimitsAndIsSaved() {
		open("kaoshi", "kaoshi1");
		drag(300);
		Bitmap second = screen();
		BrowsingTest.menu(reader, R.id.menu_font);
		click(R.id.font_inc_btn);
		// From the default 15, one press of the increase button gives 17, and the size is saved at
		// once.
		assertEquals(17, reader.getPageFactory().getTextSize());
		assertEquals(17, app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).getInt("fontSize", 0));
		assertFalse(screen().sameAs(second));
		click(R.id.font_dec_btn);
		// Stepping back reproduces the same page exactly, because relayout keeps the page's first
		// character at the top.
		assertTrue(screen().sameAs(second));

		click(R.id.font_dec_btn);
		assertEquals(13, reader.getPageFactory().getTextSize());
		click(R.id.font_dec_btn);
		// 13 - 2 = 11 is below the minimum of 12, so the size stays at 13 instead of being clamped
		// to 12.
		assertEquals("字体已设置到最小了", ShadowToast.getTextOfLatestToast());
		assertEquals(13, app.getAppDetail().getFontSize());
		// Stepping from 13 by 2, the largest size not above 40 is 39; one more press would give 41
		// and is refused.
		while (reader.getPageFactory().getTextSize() + 2 <= app.getAppDetail().maxFontSize) {
			click(R.id.font_inc_btn);
		}
		click(R.id.font_inc_btn);
		assertEquals("字体已设置到最大了", ShadowToast.getTextOfLatestToast());
		assertEquals(39, app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).getInt("fontSize", 0));
	}

	@Test
	public void backgroundStyleIsChosenAndSaved() {
		open("kaoshi", "kaoshi1");
		BrowsingTest.menu(reader, R.id.menu_bg);
		click(R.id.style_03_layout);
		assertEquals(3, app.getAppDetail().getBgStyle());
		assertEquals(3, app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).getInt("bgStyle", 0));
		Bitmap page = screen();
		// Style 3's own background colour must show, with black text still drawn over it.
		assertEquals(Color.rgb(0xD6, 0xE6, 0xF5), page.getPixel(2, 468));
		assertTrue(count(page, Color.BLACK, 0, 40) > 500);
	}

	@Test
	public void nightAndDayModes() {
		open("kaoshi", "kaoshi1");
		BrowsingTest.menu(reader, R.id.menu_brigtness);
		click(R.id.theme_mode_night);
		assertEquals(5, app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).getInt("bgStyle", 0));
		// Night mode also dims the window to brightness 100 of 255, and day mode later restores
		// 250.
		assertEquals(100 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001);
		Bitmap page = screen();
		assertEquals(Color.rgb(0x1E, 0x1E, 0x1E), page.getPixel(2, 468));
		int text = app.getAppDetail().getTextColor();
		// Night text uses the light grey from AppDetailConfig, whose red component is above 0x80,
		// and it must be drawn in quantity.
		assertTrue(Color.red(text) > 0x80 && count(page, text, 0, 40) > 500);

		BrowsingTest.menu(reader, R.id.menu_brigtness);
		click(R.id.theme_mode_day);
		assertEquals(1, app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).getInt("bgStyle", 0));
		assertEquals(250 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(Color.rgb(0xF3, 0xE5, 0xC0), screen().getPixel(2, 468));
	}

	@Test
	public void defaultsComeBack() {
		open("kaoshi", "kaoshi1");
		Bitmap before = screen();
		BrowsingTest.menu(reader, R.id.menu_font);
		click(R.id.font_inc_btn);
		BrowsingTest.menu(reader, R.id.menu_bg);
		click(R.id.style_02_layout);
		BrowsingTest.menu(reader, R.id.menu_set);
		// Reset returns to the derived default of 15 and to style 1, and the screen matches the
		// untouched start.
		assertEquals(15, reader.getPageFactory().getTextSize());
		assertEquals(1, app.getAppDetail().getBgStyle());
		assertTrue(screen().sameAs(before));
	}

	@Test
	public void savedSizeAndStyleComeBackOnStart() {
		// Saved before the reader opens, so the reader must start from these values instead of the
		// screen default.
		app.getSharedPreferences("AppDetail", Context.MODE_PRIVATE).edit().putInt("fontSize", 21).putInt("bgStyle", 4).commit();
		open("kaoshi", "kaoshi1");
		assertEquals(21, reader.getPageFactory().getTextSize());
		assertEquals(Color.rgb(0xF7, 0xD9, 0xE3), screen().getPixel(2, 468));
	}

	@Test
	public void linesFitTheWidthAndTheLastPageIsShorter() throws Exception {
		AppDetailConfig detail = new AppDetailConfig();
		// 470 / 30 gives font size 15, so the pitch is 20 and a page holds 20 lines.
		detail.setDefaultFontSize(470);
		BookPageFactory factory = new BookPageFactory(app, 320, 470);
		factory.setAppDetail(detail);
		// The text is opened after the size is set, so the layout already uses size 15.
		factory.openbookFromAssets(app, "kaoshi/kaoshi1.txt", "coldjoke");
		app.load();
		DataProperty kaoshi = app.getItemParser().findZhangDataProperty("xiaoyuan", "kaoshi");
		Bitmap page = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		int pages = 0;
		// Each nextPage that moves is counted and its page drawn; the loop ends on the call made
		// from page four, which cannot move.
		for (factory.nextPage(); !factory.islastPage(); factory.nextPage()) {
			pages++;
			factory.onDraw(new Canvas(page), kaoshi, kaoshi.getFirstDataItem());
			// The rightmost 14 pixels stay free of text below the titles, so no line runs into the
			// 15-pixel right margin.
			assertEquals(0, count(page, Color.BLACK, 320 - 14, 40));
			if (pages < 4) {
				// Pages one to three are full enough to have text below y 350.
				assertTrue(count(page, Color.BLACK, 0, 350) > 100);
			}
		}
		assertEquals(4, pages);
		// The bitmap still holds page four, and it has no text below y 200, so the last page is
		// shorter than the others.
		assertEquals(0, count(page, Color.BLACK, 0, 200));
	}
}
