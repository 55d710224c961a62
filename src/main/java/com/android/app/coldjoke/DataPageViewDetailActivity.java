/*
 * Shows one section of a chapter as turnable pages and moves between sections and chapters when
 * the reader turns past either end. init reads homeName, zhangName and jieName from the launching
 * intent, looks up the chapter and section through the app's item parser, and opens
 * "<zhangName>/<jieName>.txt" from assets in a BookPageFactory sized to the screen. Two
 * screen-sized bitmaps with their canvases hold the page before and after a turn, and the
 * PageWidget animates between them. On each touch-down the factory moves a page; at a boundary
 * PageTurnedListenerImpl rewrites the shared zhangProperty, jieItem, zhangName and jieName fields
 * and reopens the matching asset. Menu items open dialogs, the catalogue, a settings reset or a
 * quit prompt.
 */
package com.android.app.coldjoke;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.app.open.en.AppDetailConfig;
import com.android.app.open.item.DataItem;
import com.android.app.open.item.DataProperty;
import com.android.app.open.turn.BookPageFactory;
import com.android.app.open.turn.PageTurnedListener;
import com.android.app.open.turn.PageWidget;

import java.io.IOException;

public class DataPageViewDetailActivity extends BaseActivity {

	private static final String TAG = "DataPageViewDetailActivity";
	
	private PageWidget mPageWidget;
	/**
	 * The page shown before a turn and the page revealed by it; each canvas below draws into the
	 * bitmap of the same name.
	 */
	private Bitmap mCurPageBitmap, mNextPageBitmap;
	private Canvas mCurPageCanvas, mNextPageCanvas;

	/**
	 * Holds the opened text and the current page position; the touch listener, the turn listener,
	 * menu_set and FontDialog (through getPageFactory) all move or redraw this one instance.
	 */
	private BookPageFactory pagefactory;
	private DataProperty zhangProperty = null; // 书的章节
	private DataItem jieItem = null; // 书的节

	/**
	 * zhangName and jieName form the asset path, and the turn listener overwrites them whenever it
	 * changes section or chapter.
	 */
	private String homeName = null, zhangName = null,jieName=null; // DataPage的名称
	private FontDialog fontDialog;

	private BgDialog bgDialog = null;

	@Override
	protected int getLayoutViewId() {

		// Returns 0 because init sets the PageWidget itself as the content view.
		return 0;
	}

	/**
	 * 该页面资源的初始化
	 */
	@Override
	public void init() {
		Intent dataPageIntent = getIntent();
		homeName = dataPageIntent.getStringExtra("homeName");// 获取duan的名字
		zhangName= dataPageIntent.getStringExtra("zhangName");
		jieName=dataPageIntent.getStringExtra("jieName");
		// The section is searched inside the chapter found here, so the chapter lookup has to come
		// first.
		zhangProperty = getMainApp().getItemParser().findZhangDataProperty(homeName,zhangName);// 一个章节对象
		jieItem = getMainApp().getItemParser().findJieDataItem(zhangProperty,jieName);
		
		mPageWidget = new PageWidget(this);
		setContentView(mPageWidget);

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		// The full display size is used so that each page bitmap and the factory cover the whole
		// screen.
		int width = display.getWidth();
		int height = display.getHeight();

		mCurPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mNextPageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		mCurPageCanvas = new Canvas(mCurPageBitmap);
		mNextPageCanvas = new Canvas(mNextPageBitmap);
		pagefactory = new BookPageFactory(this, width, height);
		pagefactory.setTurnPage(false);// 页面从第一页开始，即不翻页
		pagefactory.setPageTurnedListener(new PageTurnedListenerImpl());
		AppDetailConfig appDetail = getMainApp()
				.getAppDetail();
		// The config receives the screen height before it is handed to the factory.
		appDetail.setDefaultFontSize(height);
		pagefactory.setBookBgBitmap(getMainApp().getBgBitMap(width, height));

		pagefactory.setAppDetail(appDetail);

		mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
		mPageWidget.setFactory(pagefactory);
		mPageWidget.setOnTouchListener(new PageOnTouchListener());
		
		
		// For example, zhangName "A" and jieName "B" give the asset path "A/B.txt".
		String filename = zhangName+"/"+jieName+".txt";
		// On IOException the stack trace is printed and the activity stays open with nothing drawn
		// on the current page.
		try {
			pagefactory.openbookFromAssets(this,
					filename, MainApplication.APP_SHORT_NAME);
			pagefactory.onDraw(mCurPageCanvas,zhangProperty,jieItem);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public PageWidget getPageWidget() {

		return mPageWidget;
	}

	public BookPageFactory getPageFactory() {

		return pagefactory;
	}

	public Canvas getCurPageCanvas() {

		return mCurPageCanvas;
	}

	public DataItem getDataItem() {

		return jieItem;
	}

	public DataProperty getZhangProperty() {

		return zhangProperty;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Every case, matched or not, still ends in super.onMenuItemSelected.
		switch (item.getItemId()) {
		case R.id.menu_catalog:
			menu_catalog();
			break;

		case R.id.menu_font:
			menu_font();
			break;
			
		case R.id.menu_brigtness:
			menu_brigtness();
			break;

		case R.id.menu_bg:
			menu_bg();
			break;

		case R.id.menu_set:
			menu_set();
			break;

		case R.id.menu_quit:
			menu_quit();
			break;

		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	public void menu_quit() {
		// The dialog cannot be cancelled, so the user must choose; only the positive button calls
		// exit, and the negative one just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("你确定要退出吗?")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								getMainApp().exit();
							}
						}).setNegativeButton("取消", null).show();
	}

	public void menu_font() {
		// The font dialog is built once and reused; menu_bg does the same, while the brightness
		// dialog is created anew on each call.
		if (fontDialog == null)
			fontDialog = new FontDialog(this);
		fontDialog.show();
	}
	
	private void menu_set() {
		// 恢复默认设置

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();
		
		// Settings are reset first, because the following lines read the restored background,
		// colour and size.
		getMainApp().getAppDetail().reset();
		getPageFactory().setBookBgBitmap(getMainApp().getBgBitMap(width, height));//从新设置背景
		getPageFactory().setTextColor(getMainApp().getAppDetail().getTextColor());
		getPageFactory().setTextSize(getMainApp().getAppDetail().getFontSize());
		// Redraws the current position onto the current canvas, and postInvalidate then asks the
		// widget to repaint with it.
		getPageFactory().onDraw(getCurPageCanvas(),getZhangProperty(), getDataItem());
		getPageWidget().postInvalidate();
	}

	private void menu_catalog() {
		Intent intent = new Intent();
		// Opens HomeActivity; this activity is not finished here.
		intent.setClass(this, HomeActivity.class);
		this.startActivity(intent);
	}

	private void menu_brigtness() {
		// 亮度设置
		new BrigtnessDialog(this).show();
	}

	public void menu_bg() {

		if (bgDialog == null)
			bgDialog = new BgDialog(DataPageViewDetailActivity.this);
		bgDialog.show();
	}

	public class PageOnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Only touches on the page widget are handled; any other view gets false.
			if (v == mPageWidget) {
				// Pages are prepared only on ACTION_DOWN; move and up events go straight to
				// doTouchEvent.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					mPageWidget.abortAnimation();
					mPageWidget.calcCornerXY(e.getX(), e.getY());
					PageTurnedListener turnedListener = pagefactory.getPageTurnedListener();
					// The current position is drawn before the factory moves, so the current
					// bitmap shows the page being left.
					pagefactory.onDraw(mCurPageCanvas,zhangProperty, jieItem);
					if (mPageWidget.DragToRight()) { // 向右翻页 （之前的页）
						try {
							//更新内容
							pagefactory.prePage();
							if(turnedListener!=null){
								turnedListener.onPrePage(getApplicationContext(),pagefactory, e);
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						//如果是第一页大一同样需要判断
						if(pagefactory.isfirstPage()){
							if(turnedListener!=null){
								turnedListener.onFirstPage(getApplicationContext(),pagefactory, e);
							}
							// When the listener reports the first chapter boundary, the touch ends
							// here without drawing a target page or starting an animation.
							if(turnedListener.isFirstZhang()){
								return false;
							}
						}
						// The page after the move goes onto the next canvas, the side the widget
						// reveals during the turn.
						pagefactory.onDraw(mNextPageCanvas,zhangProperty,jieItem);
						mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
					} else {
						try {
							//更新内容
							pagefactory.nextPage();
							if(turnedListener!=null){
								turnedListener.onNextPage(getApplicationContext(),pagefactory, e);
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// A last page reached with no listener set is drawn and turned like any
						// other page.
						if(pagefactory.islastPage() && turnedListener!=null){
							turnedListener.onLastPage(getApplicationContext(),pagefactory, e);
							if(turnedListener.isLastZhang()){
								return false;
							}
						}
						pagefactory.onDraw(mNextPageCanvas,zhangProperty,jieItem);
					}
					mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
				}
				return mPageWidget.doTouchEvent(e);
			}
			return false;
		}
		
	}
	
	/**
	 * Two flags give each end of the book a two-tap behaviour: the first tap past the end shows a
	 * toast and sets the flag, and the next tap there opens the section list.
	 */
	public class PageTurnedListenerImpl implements PageTurnedListener{

		//如果超过最后一张翻页了
		private boolean lastZhang=false;
		
		private boolean firstZhang = false;
		

		@Override
		public void onFirstPage(Context context, BookPageFactory bookPageFactory,MotionEvent e) {
			// Lookup order: the previous section in this chapter, otherwise the first section of
			// the previous chapter, otherwise mark the first chapter and warn.
			if(firstZhang){
				goZhang();
			}else{
				if(jieItem.getPreItem()==null){
					DataProperty preZhang = zhangProperty.getPreProperty();
					if(preZhang!=null){
						goPreZhang(preZhang, context, bookPageFactory);
					}else{
						firstZhang=true;
						Toast.makeText(context, "已经是当前第一章，再次点击，将返回.", Toast.LENGTH_LONG).show();
					}
				}else{
					if(jieItem.getPreItem()!=null){
						jieItem = jieItem.getPreItem();
						jieName=jieItem.getName();
						String filename = zhangName+"/"+jieName+".txt";
						showNextItem(context, bookPageFactory, filename);
					}
				}
			}
		
		}
		

		/**
		 * Clears both flags so the two-tap count starts over, then opens JieActivity for the
		 * current homeName and zhangName.
		 */
		private void goZhang() {
			//跳转到章节列表
			lastZhang=false;
			firstZhang=false;
			Intent intent = new Intent();
			intent.putExtra("homeName", homeName);
			intent.putExtra("zhangName", zhangName);
			intent.setClass(DataPageViewDetailActivity.this, JieActivity.class);
			DataPageViewDetailActivity.this.startActivity(intent);
		}


		@Override
		public void onPrePage(Context context,BookPageFactory bookPageFactory, MotionEvent e) {
			// Turning back cancels a pending last-chapter exit.
			lastZhang=false;
		}

		@Override
		public void onNextPage(Context context,BookPageFactory bookPageFactory, MotionEvent e) {
			// Turning forward cancels a pending first-chapter exit.
			firstZhang=false;
		}

		@Override
		public boolean isLastZhang() {
			
			return lastZhang;
		}

		@Override
		public boolean isFirstZhang() {
			return firstZhang ;
		}


		

		@Override
		public void onLastPage(Context context, BookPageFactory bookPageFactory,MotionEvent e) {
			if(lastZhang){
				goZhang();
			}else{
				// Lookup order: the next section in this chapter, otherwise the first section of
				// the next chapter, otherwise mark the last chapter and warn.
				if(jieItem.getNextItem()==null){
					DataProperty nextZhang = zhangProperty.getNextProperty();
					if(nextZhang!=null){
						goNextZhang(nextZhang,context,bookPageFactory);
					}else{
						lastZhang=true;
						Toast.makeText(context, "已经是当前最后一章节，再次点击，将返回.", Toast.LENGTH_LONG).show();
					}
				}else{
					if(jieItem.getNextItem()!=null){
						jieItem = jieItem.getNextItem();
						jieName=jieItem.getName();
						String filename = zhangName+"/"+jieName+".txt";
						showNextItem(context, bookPageFactory, filename);
					}
				}
			}
		}
		
		/**
		 * Enters the first section of the previous chapter, not its last; if that chapter has no
		 * first item, the chapter fields change but no file is opened.
		 */
		private void goPreZhang(DataProperty preZhang,Context context,BookPageFactory bookPageFactory){
			zhangName=preZhang.getName();
			zhangProperty = preZhang;
			jieItem = zhangProperty.getFirstDataItem();
			if(jieItem!=null){
				jieName=jieItem.getName();
				String filename = zhangName+"/"+jieName+".txt";
				showNextItem(context, bookPageFactory, filename);
			}
		}
		
		private void goNextZhang(DataProperty nextZhang,Context context, BookPageFactory bookPageFactory ){
			zhangName=nextZhang.getName();
			zhangProperty = nextZhang;
			jieItem = zhangProperty.getFirstDataItem();
			if(jieItem!=null){
				jieName=jieItem.getName();
				String filename = zhangName+"/"+jieName+".txt";
				showNextItem(context, bookPageFactory, filename);
			}
		}
		
		/**
		 * Used for both directions, so every new section or chapter is entered by opening its file
		 * and then calling nextPage once; a failed open is only printed.
		 */
		private void showNextItem(Context context, BookPageFactory bookPageFactory, String filename) {
			try {
				pagefactory.openbookFromAssets(DataPageViewDetailActivity.this, filename, MainApplication.APP_SHORT_NAME);
				pagefactory.nextPage();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		
	}
	
	}
