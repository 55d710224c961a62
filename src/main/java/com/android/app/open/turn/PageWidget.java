/*
 * At rest the widget draws one page bitmap. During a turn it draws the next bitmap underneath and
 * the current one shifted by the finger's x, and after the finger lifts a Scroller carries that x
 * on to the edge. computeScroll advances the scroll and, once it stops, copies the next bitmap
 * into the current one so the turned-to page stays shown. setBitmaps must run before calcCornerXY
 * and touches, since both read the bitmap width.
 */
package com.android.app.open.turn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Shows the reader's page and animates a turn: while the finger drags and after it lets go, the
 * current page slides away with the finger and uncovers the next one.
 */
public class PageWidget extends View {

	private Bitmap mCurPageBitmap;
	private Bitmap mNextPageBitmap;
	private BookPageFactory factory;
	private Scroller mScroller;
	/**
	 * 0 when the page is taken from the left half; the page width when taken from the right half.
	 */
	private int mCornerX;
	private float mTouchX;
	// From the finger going down to the end of the turn; mTouching until the finger goes up.
	private boolean mTurning = false;
	private boolean mTouching = false;

	public PageWidget(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public void setBitmaps(Bitmap cur, Bitmap next) {
		mCurPageBitmap = cur;
		mNextPageBitmap = next;
	}

	public void setFactory(BookPageFactory factory) {
		this.factory = factory;
	}

	/**
	 * The side the finger takes the page by: the left or right half.
	 */
	public void calcCornerXY(float x, float y) {
		// Example on a 320-wide page: x 20 gives 0 (a turn back) and x 300 gives 320 (a turn on);
		// x 160 counts as the left half.
		mCornerX = x <= mCurPageBitmap.getWidth() / 2 ? 0 : mCurPageBitmap.getWidth();
	}

	/**
	 * True when the page is taken by a left corner: a turn back.
	 */
	public boolean DragToRight() {
		return mCornerX == 0;
	}

	public boolean doTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTurning = true;
			mTouching = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mTouching = false;
			// The slide always finishes at the far edge. Turning back, the page moves right to x =
			// width; turning on, -x takes it to 0. Lifting at 160 on a 320-wide page runs 160 px
			// either way over 500 ms.
			int dx = DragToRight() ? mCurPageBitmap.getWidth() - (int) mTouchX : -(int) mTouchX;
			mScroller.startScroll((int) mTouchX, 0, dx, 0, 500);
		}
		// Any other action, such as a move, only updates mTouchX and redraws.
		postInvalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mTouchX = mScroller.getCurrX();
			postInvalidate();
		} else if (mTurning && !mTouching) {
			endTurn();
		}
	}

	public void abortAnimation() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		if (mTurning) {
			endTurn();
		}
	}

	/**
	 * The page turned to becomes the current one, which is what the widget shows at rest.
	 */
	private void endTurn() {
		mTurning = false;
		mTouching = false;
		// When both fields hold the same bitmap there is nothing to copy.
		if (mNextPageBitmap != mCurPageBitmap) {
			new Canvas(mCurPageBitmap).drawBitmap(mNextPageBitmap, 0, 0, null);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurPageBitmap == null) {
			return;
		}
		if (mTurning) {
			canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
			// Turning back, the current page's left edge follows the finger; turning on, its right
			// edge does, so the page underneath shows through.
			canvas.drawBitmap(mCurPageBitmap, DragToRight() ? mTouchX : mTouchX - mCurPageBitmap.getWidth(), 0, null);
		} else {
			canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
		}
	}
}
