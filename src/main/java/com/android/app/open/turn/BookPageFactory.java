/*
 * Turns a section's text into screen-width lines and fixed-height pages, and draws one page.
 * openbookFromAssets loads the text, resetSize (through setAppDetail or setTextSize) sets the font
 * and page height and lays the text out again, nextPage and prePage move firstLine by whole pages,
 * and onDraw paints the titles and that page's lines. openbookFromAssets lays out with whatever
 * size the paint holds at that moment, so the settings should be applied first.
 */
package com.android.app.open.turn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.item.DataItem;
import com.android.app.open.item.DataProperty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays a section's text out into lines that fit the screen width and pages of as many lines as
 * fit under the titles, and draws the current page.
 */
public class BookPageFactory {

	/**
	 * The gap in pixels at the left and right edges, above the titles, and between the titles and
	 * the text.
	 */
	private static final int MARGIN = 15;
	private static final int TITLE_SIZE = 14;

	private int mWidth;
	private int mHeight;
	private String text = "";
	private List<String> lines = new ArrayList<String>();
	/**
	 * The offset in text where each entry of lines starts. It is kept parallel to lines so the
	 * current page's top line can be found again after a relayout.
	 */
	private List<Integer> lineStarts = new ArrayList<Integer>();
	// The current page's first line; -1 before the first page.
	private int firstLine = -1;
	private int lineHeight;
	/**
	 * Lines per page; it stays 1 until resetSize computes it.
	 */
	private int lineCount = 1;
	private boolean firstPage = false;
	private boolean lastPage = false;
	private boolean turnPage = false;
	private Bitmap bookBg = null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AppDetailConfig appDetail;
	private PageTurnedListener pageTurnedListener;

	public BookPageFactory(Context context, int width, int height) {
		mWidth = width;
		mHeight = height;
		titlePaint.setTextSize(TITLE_SIZE);
	}

	/**
	 * Reads the text (UTF-8) from assets and places the book before its first page.
	 */
	public void openbookFromAssets(Context context, String filename, String appShortName) throws IOException {
		// readLine strips line ends and each one is put back as '\n', so the text always ends with
		// a newline and \r\n files end up with '\n' only.
		BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} finally {
			br.close();
		}
		text = sb.toString();
		// Places the book before page one, so the first nextPage shows page one rather than page
		// two.
		firstLine = -1;
		firstPage = false;
		lastPage = false;
		layout(0);
	}

	/**
	 * Breaks the text into lines: each paragraph (ended by a newline) from its start, and a line
	 * also starts at mark.
	 */
	private void layout(int mark) {
		lines.clear();
		lineStarts.clear();
		int pos = 0;
		while (pos < text.length()) {
			int end = text.indexOf('\n', pos);
			if (end < 0) {
				end = text.length();
			}
			// Example: for a paragraph spanning 0..100 with mark 40, the paragraph is broken as
			// 0..40 and 40..100 separately, so some line starts exactly at 40 whatever the font
			// size.
			if (pos < mark && mark < end) {
				end = mark;
			}
			// The do-while makes an empty paragraph (two newlines in a row) still produce one
			// empty line, with pos == end and count 0.
			do {
				// Counts how many characters from pos fit in the width between the two margins.
				int count = paint.breakText(text, pos, end, true, mWidth - 2 * MARGIN, null);
				// A single character wider than the line would give 0 and the loop would never
				// advance, so one character is taken anyway.
				if (count == 0 && pos < end) {
					count = 1;
				}
				lineStarts.add(pos);
				lines.add(text.substring(pos, pos + count));
				pos += count;
			} while (pos < end);
			// Steps over the newline so it never appears inside a line.
			if (pos < text.length() && text.charAt(pos) == '\n') {
				pos++;
			}
		}
	}

	public void onDraw(Canvas canvas, DataProperty zhang, DataItem jie) {
		// Drawing before any nextPage shows page one.
		if (firstLine < 0) {
			firstLine = 0;
		}
		if (bookBg == null) {
			canvas.drawColor(Color.WHITE);
		} else {
			canvas.drawBitmap(bookBg, 0, 0, null);
		}
		// Both titles share one baseline: the chapter value sits at the left margin and the
		// section value is right-aligned to the right margin.
		int y = MARGIN + TITLE_SIZE;
		canvas.drawText(zhang.getValue(), MARGIN, y, titlePaint);
		canvas.drawText(jie.getValue(), mWidth - MARGIN - titlePaint.measureText(jie.getValue()), y, titlePaint);
		y += MARGIN;
		for (int i = firstLine; i < lines.size() && i < firstLine + lineCount; i++) {
			// The baseline steps down before each line, so the first text line sits at 15 + 14 +
			// 15 + lineHeight = 44 + lineHeight.
			y += lineHeight;
			canvas.drawText(lines.get(i), MARGIN, y, paint);
		}
	}

	/**
	 * Moves one page on; on the last page it stays and islastPage() becomes true.
	 */
	public void nextPage() throws IOException {
		// Example with 50 lines and 20 per page: firstLine goes 0 → 20 → 40. At 40, 40 + 20 ≥ 50,
		// so it stays and lastPage becomes true. The flag is recomputed on every call, so it is
		// true only after a call that could not move.
		lastPage = firstLine >= 0 && firstLine + lineCount >= lines.size();
		if (!lastPage) {
			firstLine = firstLine < 0 ? 0 : firstLine + lineCount;
		}
	}

	/**
	 * Moves one page back; on the first page it stays and isfirstPage() becomes true.
	 */
	public void prePage() throws IOException {
		// firstPage is likewise set only by a call made on page one. The step back is clamped at 0
		// because a relayout can leave firstLine at a value that is not a multiple of lineCount.
		firstPage = firstLine <= 0;
		if (!firstPage) {
			firstLine = Math.max(0, firstLine - lineCount);
		}
	}

	public boolean isfirstPage() {
		return firstPage;
	}

	public boolean islastPage() {
		return lastPage;
	}

	public void setTurnPage(boolean turnPage) {
		this.turnPage = turnPage;
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		titlePaint.setColor(color);
	}

	public void setTextSize(int size) {
		resetSize(size);
	}

	public int getTextSize() {
		return (int) paint.getTextSize();
	}

	/**
	 * Takes the new size and lays the text out again, the current page starting at its first
	 * character.
	 */
	public void resetSize(int size) {
		// The offset of the current page's top character; 0 on page one or before it, so those
		// stay at the start.
		int mark = firstLine > 0 ? lineStarts.get(firstLine) : 0;
		paint.setTextSize(size);
		// The line pitch is the size plus a third: size 15 gives 20.
		lineHeight = size + size / 3;
		// The space below the titles is the height minus the top margin, title, gap and bottom
		// margin. At height 470 and pitch 20 that is (470 - 45 - 14) / 20 = 20 lines, and never
		// fewer than 1.
		lineCount = Math.max(1, (mHeight - 3 * MARGIN - TITLE_SIZE) / lineHeight);
		layout(mark);
		if (firstLine > 0) {
			// layout(mark) guarantees that some line starts at mark, so indexOf puts the same text
			// back at the top of the page.
			firstLine = lineStarts.indexOf(mark);
		}
	}

	public void setBookBgBitmap(Bitmap bookBg) {
		this.bookBg = bookBg;
	}

	/**
	 * The factory takes its text size and colour from the settings.
	 */
	public void setAppDetail(AppDetailConfig appDetail) {
		this.appDetail = appDetail;
		// The settings are read once here; later changes to appDetail reach the factory only
		// through setTextColor or setTextSize.
		setTextColor(appDetail.getTextColor());
		resetSize(appDetail.getFontSize());
	}

	public AppDetailConfig getAppDetail() {
		return appDetail;
	}

	public void setPageTurnedListener(PageTurnedListener pageTurnedListener) {
		this.pageTurnedListener = pageTurnedListener;
	}

	public PageTurnedListener getPageTurnedListener() {
		return pageTurnedListener;
	}
}
