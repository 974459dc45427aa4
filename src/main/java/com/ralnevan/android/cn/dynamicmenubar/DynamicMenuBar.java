/*
 * Builds a collapsible in-app menu bar: a small icon that slides out a toolbar of buttons which
 * open dashboard pages or a slide-in web dialog. The constructor inflates the toolbar and icon
 * layouts, and initView attaches them once, through onFinishInflate or onAttachedToWindow.
 * initView adds the fixed default buttons and then the server-driven buttons from
 * DynamicMenuBarController.menuList, which replace the defaults. Other threads change the bar by
 * sending message codes to menuBarMsgHandler, which runs them on the thread that built the view.
 * showFlag, dFlag and initFlag track whether the toolbar is expanded, whether the dynamic buttons
 * exist and whether the views are attached.
 */
package com.ralnevan.android.cn.dynamicmenubar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevan.android.ActivityStorage;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.Platform;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.LaunchDashBoardItem;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.widget.CNSlideDialog;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.notification.OnClickMsgTask;
import com.ralnevan.android.utils.MLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map.Entry;

public class DynamicMenuBar extends FrameLayout {
	private Context mContext;
	private ImageButton btnMoreGame;
	private ImageButton accoutBtn;
	private ImageButton btnCS;
	private ImageView newNotice;
	private ImageButton btnMessage;
	private ImageButton btnback;
	private ImageButton btnRank;
	private ImageButton btn_mobageicon;
	private LinearLayout toolbar;
	private LinearLayout innerLinearLayout;
	private View menu;
	private RelativeLayout ralnevanIconRl;
	/**
	 * True once the dynamic buttons are built, and initDynamicMenu does nothing while it stays
	 * true; setdFlag(false) lets a later changeDynamicMenu message rebuild them.
	 */
	private boolean dFlag = false;
	/**
	 * True while the toolbar is expanded and the icon is hidden; set by the show paths and cleared
	 * by the hide paths and by onAttachedToWindow.
	 */
	private boolean showFlag = false;
	/**
	 * Set by initView so the two init paths (inflation and attach) add the child views only once,
	 * and so the visibility and gravity setters know whether to post a message or just store the
	 * value.
	 */
	private boolean initFlag = false;
	private LayoutInflater inflater = null;
	private CNSlideDialog slideDialog;
	/**
	 * Starting visibility for the menu and icon, taken from the XML attribute or
	 * setMenubarVisibility and applied in initView.
	 */
	private int visibility = View.VISIBLE;
	private int gravity = Gravity.TOP | Gravity.LEFT;

	private int mAniSlideLeftOutId;
	private int mAniSlideLeftInId;
	public Handler menuBarMsgHandler;
	/**
	 * Message codes handled by MenuBarHandler; each must differ from the others because the
	 * handler switches on msg.what.
	 */
	public final static int rankingButtonViewVisibility = 6655;
	public final static int menuVisibility = 320;
	public final static int changeGravity = 321;
	public final static int changeDynamicMenu = 18;
	public final static int setMessageButton = 19;
	public final static int hideMenu = 20;
	public final static int showMenu = 21;
	public final static int splashMenu = 22;
	public final static int hideAndUpdateNotice = 23;
	/**
	 * Runs each message code on the thread whose Looper the handler was created with, which is the
	 * thread running the constructor.
	 */
	class MenuBarHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case rankingButtonViewVisibility:
				// No rank button may be set, so the message is skipped when getBtnRank returns
				// null.
				if(getBtnRank()!=null){
					getBtnRank().setVisibility(msg.arg1);
					MLog.i("TAG", "::::::TO:::" + msg.arg1);
				}
				break;
			
			case menuVisibility:
				// When showing, the part that matches the current state is made visible: the
				// toolbar if expanded, otherwise the icon. When hiding, whichever one is on screen
				// is hidden.
				if (msg.arg1 == View.VISIBLE) {
					if (showFlag) {	
						toolbar.setVisibility(msg.arg1);
						toolbar.invalidate();
						toolbar.requestLayout();
					} else {
						ralnevanIconRl.setVisibility(msg.arg1);
						ralnevanIconRl.invalidate();
						ralnevanIconRl.requestLayout();
					}
				} else {
					if (toolbar.isShown()) {
						toolbar.setVisibility(msg.arg1);
						toolbar.invalidate();
						toolbar.requestLayout();
						
					} else {
						ralnevanIconRl.setVisibility(msg.arg1);
						ralnevanIconRl.invalidate();
						ralnevanIconRl.requestLayout();

					}
				}
				// The icon layout is a direct child of this view, not of menu, so this only hides
				// or shows the toolbar container.
				menu.setVisibility(msg.arg1);
				break;
			case changeGravity:
				// Replaces the square screenWidth/8 params from initView with full-width,
				// wrap-height params that use the new gravity as layout gravity.
				ralnevanIconRl.setGravity(msg.arg1);
				FrameLayout.LayoutParams params = new LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, msg.arg1);
				ralnevanIconRl.setLayoutParams(params);
				ralnevanIconRl.invalidate();
				ralnevanIconRl.requestLayout();
				break;
			
			case changeDynamicMenu:
				// Builds the dynamic buttons only if they have not been built yet.
				if (!isdFlag()) {
					initDynamicMenu(mContext.getResources()
							.getConfiguration().orientation);

				}

				break;
			case setMessageButton:
				// Refreshes the images of buttons with a non-zero status, then shows the
				// new-notice badge with its fade animation if the icon is on screen.
				updateBtn();

				updateNewNotice(true);

				break;
			case hideMenu:				
				hideMenu();
				break;
			case showMenu:				
				showMenu();
				break;
			case splashMenu:
				splashMenuBar();
				break;
		
			case hideAndUpdateNotice: 				
				hideAndUpdateNotice();
				break;			
				
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public DynamicMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Stored in the controller as a WeakReference, so that reference alone does not keep the
		// handler reachable; MenuBarHandler is an inner class and holds this view.
		menuBarMsgHandler = new MenuBarHandler();
		DynamicMenuBarController.handlerRef = new WeakReference<Handler>(menuBarMsgHandler);
		RalnevanResource R = RalnevanResource.getInstance();

		this.menu = (LinearLayout) R.getLayoutForView("mobagemenu");
		this.ralnevanIconRl = (RelativeLayout) R.getLayoutForView("ralnevan_icon");

		this.toolbar = (LinearLayout) this.menu.findViewById(R
				.getId("includemenu"));
		// The toolbar starts collapsed, with only the icon showing.
		this.toolbar.setVisibility(View.INVISIBLE);

		this.btnback = (ImageButton) this.toolbar.findViewById(R
				.getId("btn_bar_back"));
		this.btnback.setOnClickListener(new RalnevanOnCliskListener());

		this.btn_mobageicon = (ImageButton) this.ralnevanIconRl.findViewById(R
				.getId("btn_mobageicon"));
		this.btn_mobageicon.setOnClickListener(new RalnevanOnCliskListener());

		this.newNotice = (ImageView) this.ralnevanIconRl.findViewById(R
				.getId("img_new"));

		mAniSlideLeftOutId = R.getAnim("ralnevan_slide_left_out");
		mAniSlideLeftInId = R.getAnim("ralnevan_slide_left_in");
		// Values other than the listed strings keep the defaults VISIBLE and TOP|LEFT; for example
		// "top|right" gives TOP|RIGHT but "right|top" keeps TOP|LEFT.
		if (attrs != null) {
			String menuVisibility = attrs.getAttributeValue(null, "visibility");
			if ("visible".equals(menuVisibility)) {
				visibility = View.VISIBLE;
			} else if ("invisible".equals(menuVisibility)) {
				visibility = View.INVISIBLE;
			} else if ("gone".equals(menuVisibility)) {
				visibility = View.GONE;
			}
			String iconGravity = attrs.getAttributeValue(null, "gravity");
			if ("top|left".equals(iconGravity)) {
				gravity = Gravity.TOP | Gravity.LEFT;
			} else if ("top|right".equals(iconGravity)) {
				gravity = Gravity.TOP | Gravity.RIGHT;
			} else if ("bottom|left".equals(iconGravity)) {
				gravity = Gravity.BOTTOM | Gravity.LEFT;
			} else if ("bottom|right".equals(iconGravity)) {
				gravity = Gravity.BOTTOM | Gravity.RIGHT;
			}
		}
	
	}

	public DynamicMenuBar(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		// A view built in code is not inflated from XML, so onFinishInflate never runs and the
		// first attach does the setup; when inflated, initFlag is already true here.
		if (!initFlag) {
			initView();
		}
		// Every attach resets the bar to collapsed, with the icon visible and the badge updated
		// without animation.
		toolbar.setVisibility(View.INVISIBLE);
		btn_mobageicon.setVisibility(View.VISIBLE);
		updateNewNotice(false);
		showFlag = false;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// On regaining focus, button images and the badge are refreshed, because status and
		// message flags may have changed in the meantime.
		if (hasWindowFocus) {
			updateBtn();
			updateNewNotice(false);

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs without checking initFlag; it comes before any attach, so onAttachedToWindow then
		// skips initView.
		initView();

	}

	/**
	 * The menu is added before the icon, so in this FrameLayout the icon is drawn above the
	 * toolbar. The icon box is a square of screenWidth/8, for example 90x90 px on a 720 px wide
	 * screen.
	 */
	private void initView() {
		 initDefaultMenu();
		initDynamicMenu(getResources().getConfiguration().orientation);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				GlobalVAR.screenWidth / 8, GlobalVAR.screenWidth / 8, gravity);
		ralnevanIconRl.setVisibility(visibility);
		ralnevanIconRl.setGravity(gravity);
		addView(ralnevanIconRl,params);
		initFlag = true;
	}

	/**
	 * Adds the built-in buttons to the toolbar row and adds the menu to this view, with height
	 * screenWidth/8 to match the icon.
	 */
	private void initDefaultMenu() {
		RalnevanResource R = RalnevanResource.getInstance();
		innerLinearLayout = (LinearLayout) toolbar
				.findViewById(R.getId("linearLayout2"));
		
		// nakedFlag "0" adds game and message buttons, "1" adds a customer-service button, and any
		// other value adds neither; the account button below is added in all cases.
		if (GlobalVAR.nakedFlag.equals("0")) {
			LinearLayout gameItemLayout = (LinearLayout) R
					.getLayoutForView("ralnevan_menu_item");
			btnMoreGame = (ImageButton) gameItemLayout.findViewById(R
					.getId("menu_item_btn"));
			// Each tag ends in '?' or '&', so appending "u=..." gives a valid query, for example
			// API_SERVER + "/_game_top?frm=game&u=<uid>&gid=<appId>&user_id=<uid>".
			btnMoreGame.setTag("/_game_top?frm=game&");
			btnMoreGame.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LaunchDashBoardItem.launchDashboardURL(mContext, GlobalVAR.API_SERVER
							+ v.getTag().toString() + "u="
							+ Platform.getInstance().getUserId() + "&gid="
							+ Platform.getInstance().getAppId() + "&user_id="
							+ Platform.getInstance().getUserId());
				}
			});
			btnMoreGame.setImageDrawable(R.getDrawable("ralnevan_bar_game"));
			innerLinearLayout.addView(gameItemLayout);

			LinearLayout messageItemLayout = (LinearLayout) R
					.getLayoutForView("ralnevan_menu_item");
			btnMessage = (ImageButton) messageItemLayout.findViewById(R
					.getId("menu_item_btn"));
			btnMessage.setTag("/_mm_list?frm=game&");
			btnMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LaunchDashBoardItem.launchDashboardURL(mContext, GlobalVAR.API_SERVER
							+ v.getTag().toString() + "u="
							+ Platform.getInstance().getUserId() + "&gid="
							+ Platform.getInstance().getAppId() + "&user_id="
							+ Platform.getInstance().getUserId());
					// Resets the message button to its normal image once it has been clicked.
					btnMessage.setImageDrawable(RalnevanResource
							.getInstance().getDrawable("ralnevan_bar_message"));
				}
			});
			btnMessage.setImageDrawable(R.getDrawable("ralnevan_bar_message"));
			innerLinearLayout.addView(messageItemLayout);
			
		} else if (GlobalVAR.nakedFlag.equals("1")) {

			LinearLayout csItemLayout = (LinearLayout) R
					.getLayoutForView("ralnevan_menu_item");
			btnCS = (ImageButton) csItemLayout.findViewById(R
					.getId("menu_item_btn"));
			btnCS.setTag("/_cs_index?");
			btnCS.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String launchurl = GlobalVAR.API_SERVER
							+ v.getTag().toString() + "app_id="
							+ GlobalVAR.gameId;
					MLog.e("dynamic", "launch url : " + launchurl);
					LaunchDashBoardItem.launchDashboardURL(mContext, launchurl);
				}
			});
			btnCS.setImageDrawable(R.getDrawable("ralnevan_bar_cs"));
			innerLinearLayout.addView(csItemLayout);

		}

		LinearLayout accountItemLayout = (LinearLayout) R
				.getLayoutForView("ralnevan_menu_item");
		accoutBtn = (ImageButton) accountItemLayout.findViewById(R
				.getId("menu_item_btn"));

		accoutBtn.setOnClickListener(new CommonMenuOnCliskListener());
		accoutBtn.setImageDrawable(R.getDrawable("ralnevan_bar_recharge"));

		accoutBtn.setTag("/_coin_hist?");
		// A view keeps only one click listener, so this coin-history listener is the one that
		// receives clicks, not the CommonMenuOnCliskListener set above.
		accoutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LaunchDashBoardItem.launchDashboardURL(mContext, GlobalVAR.API_SERVER
						+ v.getTag().toString() + "u="
						+ Platform.getInstance().getUserId() + "&gid="
						+ Platform.getInstance().getAppId() + "&user_id="
						+ Platform.getInstance().getUserId());

			}
		});
		innerLinearLayout.addView(accountItemLayout);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, GlobalVAR.screenWidth / 8);
		menu.setVisibility(visibility);
		addView(menu, params);
	}

	/**
	 * Posts the build to the current activity's UI thread, where runOnUiThread runs it at once if
	 * the caller is already on that thread. It does nothing while menuList is null or dFlag is
	 * set, and it removes every existing button, including the defaults, before adding the dynamic
	 * ones.
	 */
	private void initDynamicMenu(final int orientation) {
		Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (DynamicMenuBarController.menuList!=null&&!isdFlag()) {

					Iterator<Entry<String, MenuResource>> it = null;
					RalnevanResource R = RalnevanResource.getInstance();

					innerLinearLayout = (LinearLayout) toolbar
							.findViewById(R.getId("linearLayout2"));

					int count = 0;
					if (DynamicMenuBarController.menuList != null) {
						innerLinearLayout.removeAllViews();

						// Landscape has 8 slots, and any other orientation gets 5.
						// Short lists are padded with invisible placeholders so every weighted
						// button keeps the same width. For example, 3 entries in portrait give 3
						// buttons and 2 placeholders.
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							if (DynamicMenuBarController.menuList.size() >= 8) {
								it = DynamicMenuBarController.menuList.entrySet()
										.iterator();
								AddLimitedBtn(it, count, 8);
							} else {
								createMenuFromList();

								for (int j = 0; j < 8 - DynamicMenuBarController.menuList.size(); j++) {
									addEmptyBtn();
								}
							}
						} else {
							if (DynamicMenuBarController.menuList.size() >= 5) {
								it = DynamicMenuBarController.menuList.entrySet()
										.iterator();
								AddLimitedBtn(it, count, 5);

							} else {
								createMenuFromList();

								for (int j = 0; j < 5 - DynamicMenuBarController.menuList.size(); j++) {
									addEmptyBtn();
								}
							}
						}

					}

					// Set only after a build, so a null menuList leaves dFlag false and a later
					// changeDynamicMenu message can still build the buttons.
					dFlag = true;

				}
			}
		});
	}

	/**
	 * Adds one equal-weight button for each entry in menuList, in the map's iteration order, with
	 * no limit on the count.
	 */
	private void createMenuFromList() {
		RalnevanResource R = RalnevanResource.getInstance();
		Iterator<Entry<String, MenuResource>> it;
		
		it = DynamicMenuBarController.menuList.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, MenuResource> entry = it.next();
			MenuResource menuRes = entry.getValue();

			LinearLayout dynamicLayout = (LinearLayout) R
					.getLayoutForView("ralnevan_menu_item");
			ImageButton ib = (ImageButton) dynamicLayout.findViewById(R
					.getId("menu_item_btn"));
			initBtnSp(ib, menuRes);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

			dynamicLayout.setLayoutParams(params);
			innerLinearLayout.addView(dynamicLayout);
		}
		MLog.d("DynamicMenuBar", "create menu");
	}

	/**
	 * count is how many entries the row already holds, and buttons are added until it reaches
	 * limitedSize or the iterator runs out. For example, starting at 5 with a limit of 8 adds at
	 * most 3.
	 */
	private void AddLimitedBtn(Iterator<Entry<String, MenuResource>> it, int count,
			int limitedSize) {

		RalnevanResource R = RalnevanResource.getInstance();

		while (it.hasNext() && count < limitedSize) {

			Entry<String, MenuResource> entry = it.next();
			MenuResource menuRes = entry.getValue();

			LinearLayout dynamicLayout = (LinearLayout) R
					.getLayoutForView("ralnevan_menu_item");
			ImageButton ib = (ImageButton) dynamicLayout.findViewById(R
					.getId("menu_item_btn"));

			initBtnSp(ib, menuRes);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			dynamicLayout.setLayoutParams(params);
			innerLinearLayout.addView(dynamicLayout);
			++count;
		}
		MLog.d("DynamicMenuBar", "AddLimitedBtn");

	}

	/**
	 * Uses the same item layout and weight as a real button but sets it INVISIBLE rather than
	 * GONE, so it still takes up a slot's width.
	 */
	private void addEmptyBtn() {
		RalnevanResource R = RalnevanResource.getInstance();
		LinearLayout dynamicLayout = (LinearLayout) R
				.getLayoutForView("ralnevan_menu_item");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

		dynamicLayout.setLayoutParams(params);
		dynamicLayout.setVisibility(View.INVISIBLE);
		innerLinearLayout.addView(dynamicLayout);

	}

	/**
	 * The tag holds the resource id, and updateBtn and the Sp listeners look the button up by
	 * menuList key, so they find it only when that id equals its key. The content description
	 * carries the target URL that the listeners read.
	 */
	private void initBtnSp(ImageButton ib, MenuResource menuResource) {
		ib.setTag(menuResource.getId());
		ib.setContentDescription(menuResource.getUrl());

		// openType 0 opens a dashboard URL and 1 opens a slide dialog; any other value leaves the
		// button without a click listener. A non-zero btnStatus picks the Sp listener, which also
		// clears the status after a click.
		if (menuResource.getOpenType() == 0) {

			if (menuResource.getBtnStatus() == 0) {
				ib.setOnClickListener(new CommonMenuOnCliskListener());
			} else {
				ib.setOnClickListener(new CommonMenuOnCliskListenerSp());
			}

		} else if (menuResource.getOpenType() == 1) {// Cross Promotion

			if (menuResource.getBtnStatus() == 0) {
				ib.setOnClickListener(new CrossPromotionOnClickListener());
			} else {
				ib.setOnClickListener(new CrossPromotionOnClickListenerSp());
			}
		}
		setBtnImg(ib, menuResource);
	}

	private void updateBtn() {
		if (DynamicMenuBarController.menuList!=null&&isdFlag()) {
			Iterator<Entry<String, MenuResource>> it = DynamicMenuBarController.menuList
					.entrySet().iterator();

			while (it.hasNext()) {
				Entry<String, MenuResource> entry = it.next();
				String key = entry.getKey();
				MenuResource value = entry.getValue();

				// Only buttons with a non-zero status can have changed image, so status-0 buttons
				// are skipped; a key with no matching button gives null, which setBtnImg ignores.
				if (value.getBtnStatus() != 0) {
					ImageButton ib = (ImageButton) innerLinearLayout
							.findViewWithTag(key);
					setBtnImg(ib, value);
				}

			}
		}
	}

	private void updateNewNotice(final boolean needAnim) {
		Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				RalnevanResource R = RalnevanResource.getInstance();
				// isShown also requires every ancestor to be visible, so the badge appears only
				// when there is a pending message and the icon is actually on screen; otherwise a
				// visible badge is hidden.
				if (DynamicMenuBarController.isMsgUpdate && btn_mobageicon.getVisibility() == View.VISIBLE && btn_mobageicon.isShown()) {
					newNotice.setVisibility(View.VISIBLE);
					if (needAnim) {
						Animation anim = AnimationUtils.loadAnimation(
								mContext, R.getAnim("ralnevan_fade_in_out"));
						newNotice.startAnimation(anim);
					}
				} else if (newNotice.getVisibility()==View.VISIBLE) {
					newNotice.setVisibility(View.GONE);
				}
			}
		});

	}

	private void setBtnImg(final ImageButton ib, final MenuResource mr) {
		Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ib != null && mr != null) {
					// Status 2 shows the notice image and any other status the normal one; so when
					// the Sp listeners set status 1, the button goes back to its normal image.
					if (mr.getBtnStatus() == 2) {
						ib.setImageBitmap(mr.getNoticeImage());
					} else {
						ib.setImageBitmap(mr.getNormalImage());
					}
				}
			}
		});
	}

	private class CommonMenuOnCliskListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Appends the user query to the URL stored in the content description, so that URL is
			// expected to end in '?' or '&'.
			LaunchDashBoardItem.launchDashboardURL(GlobalVAR.gameActivity
					.getApplicationContext(),
					view.getContentDescription()
							+ "u="
							+ Platform.getInstance().getUserId()
							+ "&user_id="
							+ Platform.getInstance().getUserId());
		}
	}

	private class CommonMenuOnCliskListenerSp implements OnClickListener {
		@Override
		public void onClick(View view) {
			LaunchDashBoardItem.launchDashboardURL(GlobalVAR.gameActivity
					.getApplicationContext(),
					view.getContentDescription()
							+ "u="
							+ Platform.getInstance().getUserId()
							+ "&user_id="
							+ Platform.getInstance().getUserId());
			String id = (String) view.getTag();

			// Marks the entry as seen (status 1) after launching, which switches the button to its
			// normal image and makes updateBtn keep refreshing it.
			MenuResource menuRes = DynamicMenuBarController.menuList.get(id);

			menuRes.setBtnStatus(1);

			setBtnImg((ImageButton) view, menuRes);
		}
	}

	private class CrossPromotionOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			try {
				// Kept in a field so onConfigurationChanged can move the open dialog when the
				// orientation changes.
				slideDialog = new CNSlideDialog(
						ActivityStorage.getInstance().getCurrent());

				Configuration c = mContext.getResources().getConfiguration();

				// Landscape slides the dialog in from the right and any other orientation from the
				// bottom, the same rule onConfigurationChanged uses.
				if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					slideDialog.setGravity(Gravity.RIGHT);

				} else {
					slideDialog.setGravity(Gravity.BOTTOM);
				}

				slideDialog.setTimeout(30000);

				slideDialog.loadUrl(v.getContentDescription().toString());
				slideDialog.showDialog();
			} catch (SDKException e) {
				e.printStackTrace();
			}
		}
	}

	private class CrossPromotionOnClickListenerSp implements OnClickListener {

		@Override
		public void onClick(View v) {

			try {
				slideDialog = new CNSlideDialog(
						ActivityStorage.getInstance().getCurrent());

				Configuration c = mContext.getResources().getConfiguration();

				if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					slideDialog.setGravity(Gravity.RIGHT);
				} else {
					slideDialog.setGravity(Gravity.BOTTOM);
				}

				slideDialog.setTimeout(30000);

				slideDialog.loadUrl(v.getContentDescription().toString());
				slideDialog.showDialog();

				// The status reset happens only after the dialog has shown without throwing
				// SDKException; if it throws, the button keeps its notice image.
				String id = (String) v.getTag();

				MenuResource menuRes = DynamicMenuBarController.menuList.get(id);

				menuRes.setBtnStatus(1);

				setBtnImg((ImageButton) v, menuRes);
			} catch (SDKException e) {
				e.printStackTrace();
			}
		}
	}

	private void sendClickMsg() {//点击过消息
		
		// Submits the click report to the controller's thread pool, so it runs off the UI thread.
		DynamicMenuBarController.getThreadPoolInstance().submit(new OnClickMsgTask());
	}

	private class RalnevanOnCliskListener implements OnClickListener {

		private RalnevanResource R = RalnevanResource.getInstance();
		/**
		 * View ids are looked up once, when the listener is created, and matched against the
		 * clicked view's id.
		 */
		private int mRalnevanIconId = R.getId("btn_mobageicon");
		private int mBarBackId = R.getId("btn_bar_back");

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == mRalnevanIconId) {
				// Clears the pending-message flag before updating the badge, so updateNewNotice
				// hides it, then expands the toolbar and reports the click.
				DynamicMenuBarController.isMsgUpdate = false;
				updateNewNotice(false);
				showMenu();				
				sendClickMsg();				
			} else if (id == mBarBackId) {
				hideMenu();
			}

		}
	}

	public void showMenu() {
		try {
			
			Animation animation = AnimationUtils.loadAnimation(
					GlobalVAR.gameActivity.getApplicationContext(),
					mAniSlideLeftInId);
			// On ICE_CREAM_SANDWICH and later, the icon/toolbar swap waits until the animation
			// starts; on older versions it happens at once, before startAnimation.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				animation
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {								
								btn_mobageicon.setVisibility(View.GONE);
								toolbar.setVisibility(View.VISIBLE);
								showFlag = true;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

						});
			} else {
				btn_mobageicon.setVisibility(View.GONE);
				toolbar.setVisibility(View.VISIBLE);
				showFlag = true;
			}
			toolbar.startAnimation(animation);
		} catch (Resources.NotFoundException e) {
			MLog.e("DynamicMenuBar", e.toString());
		}

	}

	/**
	 * Plays the expand animation only when the menu container is visible. Five seconds after the
	 * animation ends it posts hideAndUpdateNotice, so the toolbar collapses by itself and the
	 * badge is checked again.
	 */
	public void splashMenuBar() {
		if (menu.getVisibility()==View.VISIBLE) {

			Animation animation = AnimationUtils.loadAnimation(
					GlobalVAR.gameActivity.getApplicationContext(),
					mAniSlideLeftInId);
			animation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							if (newNotice.getVisibility() == View.VISIBLE) {
								newNotice.setVisibility(View.GONE);
							}
							btn_mobageicon.setVisibility(View.GONE);
							toolbar.setVisibility(View.VISIBLE);
							showFlag  = true;

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							menuBarMsgHandler.sendEmptyMessageDelayed(hideAndUpdateNotice, 5000);

						}
					});

			toolbar.startAnimation(animation);
			DynamicMenuBarController.showFlag = false;

		}
	}

	public void hideMenu() {
		// Runs only while the toolbar is on screen. The toolbar stays visible until the slide-out
		// ends, so the animation can be seen, and only then is it swapped back for the icon.
		if (toolbar.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(
					GlobalVAR.gameActivity.getApplicationContext(),
					mAniSlideLeftOutId);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					toolbar.setVisibility(View.INVISIBLE);
					btn_mobageicon.setVisibility(View.VISIBLE);
					showFlag = false;
				}
			});

			toolbar.startAnimation(animation);
		}
	}

	public void hideAndUpdateNotice() {
		if (toolbar.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(
					GlobalVAR.gameActivity.getApplicationContext(),
					mAniSlideLeftOutId);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					toolbar.setVisibility(View.INVISIBLE);
					btn_mobageicon.setVisibility(View.VISIBLE);
					// Runs after the icon is made VISIBLE, because updateNewNotice shows the badge
					// only while the icon is visible and shown.
					updateNewNotice(true);
					showFlag = false;
				}
			});
			toolbar.startAnimation(animation);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {

		// Portrait keeps the first five children and removes the rest from the end so the
		// remaining indices do not shift; for example, 8 children lose indices 7, 6 and 5.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (innerLinearLayout.getChildCount() > 5) {
				for (int i = innerLinearLayout.getChildCount() - 1; i > 4; i--) {
					innerLinearLayout.removeViewAt(i);
				}
			}

		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RalnevanResource R = RalnevanResource.getInstance();

			// Refills from the map only when it has more than five entries and portrait had cut
			// the row to five; for example, 7 entries skip 5, add 2, and one empty slot pads the
			// row to 8.
			if (DynamicMenuBarController.menuList != null
					&& DynamicMenuBarController.menuList.size() > 5
					&& innerLinearLayout.getChildCount() <= 5) {
				Iterator<Entry<String, MenuResource>> it = DynamicMenuBarController.menuList
						.entrySet().iterator();

				// skip the entries that already have a button
				int i;
				for (i = 0; i < innerLinearLayout.getChildCount(); i++) {
					it.next();
				}
				AddLimitedBtn(it, i, 8);
			}
			// Pads the row with invisible slots up to eight, so landscape buttons keep the same
			// width even with fewer entries.
			if (innerLinearLayout.getChildCount() < 8) {
				int missing = 8 - innerLinearLayout.getChildCount();
				for (int i = 0; i < missing; i++) {
					addEmptyBtn();
				}
			}

		}
		if (slideDialog != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				slideDialog.setGravity(Gravity.RIGHT);
			} else {
				slideDialog.setGravity(Gravity.BOTTOM);
			}

		}
	}

	public FrameLayout getRootview() {
		return this;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public View getMenu() {
		return menu;
	}

	public ImageButton getBtnRank() {
		return btnRank;
	}

	public boolean isdFlag() {
		return dFlag;
	}

	public void setdFlag(boolean dFlag) {
		this.dFlag = dFlag;
	}
	
	/**
	 * Posts the change through the handler so the rank button is updated on the handler's thread,
	 * whatever thread the caller uses.
	 */
	public void setRankButtonVisibility(int visibility){
		Message msg = new Message();
		msg.what = rankingButtonViewVisibility;
		MLog.i("TAG", "::::::FROM:::" + visibility);
		msg.arg1 = visibility;
		menuBarMsgHandler.sendMessage(msg);
	}
	
	/**
	 * Before initView the value is only stored and applied when the views are added; after that it
	 * is sent to the handler.
	 */
	public void setMenubarVisibility(int visibility) {
		this.visibility = visibility;
		if (initFlag) {
			Message msg = new Message();
			msg.what = menuVisibility;
			msg.arg1 = visibility;
			menuBarMsgHandler.sendMessage(msg);
		}
	}

	/**
	 * Works like setMenubarVisibility: before initView the gravity is stored, after it the
	 * changeGravity message applies it.
	 */
	public void setMenuIconGravity(int gravity) {
		this.gravity = gravity;
		if (initFlag) {
			Message msg = new Message();
			msg.what = changeGravity;
			msg.arg1 = gravity;
			menuBarMsgHandler.sendMessage(msg);
		}
	}
	
	public void hideMenuBar() {
		// Sends hideMenu after a one-second delay; the toolbar collapses only if it is still on
		// screen at that time.
		menuBarMsgHandler.sendEmptyMessageDelayed(hideMenu, 1000);
	}

	public void showMenuBar() {
		menuBarMsgHandler.sendEmptyMessage(showMenu);
	}

}
