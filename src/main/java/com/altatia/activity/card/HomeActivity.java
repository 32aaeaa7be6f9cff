/*
 * Shows the stored cards as the home list and keeps that list in step with the server. onCreate
 * first fills the list from CardDatabase, filtered by the saved group name. It then either logs in
 * again with the cached user or starts a three-minute refresh timer. Refresh results come back
 * through handleCardListResult, which saves them and redraws. showCards swaps between the list and
 * the empty text, and the search watcher, group menu and side bar all go through it or through the
 * cards field it sets. Static flags on AltatiaApplication, read in onResume, ask for a server
 * reload or a redraw after other screens have acted.
 */
package com.altatia.activity.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.altatia.activity.AbstractActivity;
import com.altatia.activity.AltatiaApplication;
import com.altatia.activity.R;
import com.altatia.activity.adapter.CardAdapter;
import com.altatia.activity.adapter.StringArrayAdapter;
import com.altatia.activity.center.CenterActivity;
import com.altatia.activity.center.LoginActivity;
import com.altatia.card.database.CardDatabase;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarListVo;
import com.altatia.model.UserInfo;
import com.altatia.utils.ActivityUtils;
import com.altatia.utils.DiskCache;
import com.altatia.utils.UpdateTimeUtils;
import com.altatia.utils.receiver.NetWorkStatusReceiver;
import com.altatia.widget.LetterSelectListener;
import com.altatia.widget.RefreshableView;
import com.altatia.widget.SearchEditText;
import com.altatia.widget.SideBar;
import com.umeng.update.UmengUpdateAgent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 卡券列表，首页。
 * <p>
 * QR Code扫描请进入{@link CaptureActivity}，按返回键退出
 * </p>
 * 
 */
public class HomeActivity extends AbstractActivity implements
		View.OnClickListener, LetterSelectListener {
	private ListView listView;
	private NetWorkStatusReceiver networkReceiver;

	private CardAdapter adapter;
	private FrameLayout contentFrame;
	private TextView emptyView;

	/**
	 * Titles for the group menu and the title bar. The saved homeGroupIndex picks which one is
	 * shown as the title.
	 */
	private String[] groupNames;
	RefreshableView refreshableView;
	/**
	 * Null until a refresh timer is started, which is why onDestroy checks it before cancelling.
	 */
	Timer refreshTimer;
	/**
	 * Built on the first title tap and reused for every later tap.
	 */
	Dialog menuDialog;
	String selectedGroupName = null;
	/**
	 * Filled only by checkExpiringCards, and only on the first run.
	 */
	List<CarInfoVo> expiringCards;

	/** =============================== 附加字母索引的控件 ================================ */
	private SideBar sideBar;
	TextView tipText;
	/**
	 * Modes passed to showCards, which switches on them, so they must stay compile-time constants.
	 * modeSearch, for search results, hides the side bar and toasts when empty. modeGroup is used
	 * for a group filter and modeAll for every stored card.
	 */
	private final int modeSearch = 1;
	private final int modeGroup = 2;
	private final int modeAll = 3;
	/**
	 * The list the adapter shows and onLetterSelected scans. It stays null until showCards gets a
	 * non-empty list, and it keeps the previous list when a later call is empty.
	 */
	List<CarInfoVo> cards;
	SearchEditText searchEditText;
	InputMethodManager inputMethodManager;

	/**
	 * Created when the activity is constructed, so hideTipTask runs on the thread that built the
	 * activity.
	 */
	private Handler handler = new Handler();
	private HideTipRunnable hideTipTask = new HideTipRunnable(this);

	/**
	 * Shows the picked letter as a tip for one second and scrolls to the first card whose index
	 * matches it, ignoring case. For example, picking b with indexes A, B, B selects position 1. A
	 * letter with no matching card leaves the list where it is.
	 */
	@Override
	public final void onLetterSelected(String indexText) {
		tipText.setText(indexText);
		tipText.setVisibility(View.VISIBLE);
		// Removing the pending hide first means quick successive picks restart the one-second
		// delay, so an earlier post cannot hide the tip too soon.
		handler.removeCallbacks(hideTipTask);
		handler.postDelayed(hideTipTask, 1000);

		int index = -1;
		for (int i = 0; i < cards.size(); i++) {
			CarInfoVo card = cards.get(i);
			if (card.getCardIndex().equalsIgnoreCase(indexText)) {
				index = i;
				break;
			}
		}

		if (index >= 0) {
			listView.setSelection(index);
		}
	}

	/**
	 * Search results use modeSearch, so the side bar is hidden and an empty result also shows a
	 * toast.
	 */
	static void showSearchResult(HomeActivity activity, List<CarInfoVo> matched) {
		activity.showCards(matched, activity.modeSearch);
	}

	/**
	 * Used when the search box is blank. It reloads every stored card and, when there are any,
	 * shows the side bar again.
	 */
	static void showAllCards(HomeActivity activity) {
		activity.showCards(CardDatabase.getInstance(activity).getAllCards(),
				activity.modeAll);
	}

	/**
	 * A null or blank group name means no filter, so every card is shown in modeAll. Any other
	 * name is passed to getCardsByStatus and shown in modeGroup.
	 */
	static void showGroupCards(HomeActivity activity, String groupName) {
		if (groupName != null && groupName.trim().length() > 0) {
			activity.showCards(CardDatabase.getInstance(activity)
					.getCardsByStatus(groupName), activity.modeGroup);
		} else {
			activity.showCards(CardDatabase.getInstance(activity).getAllCards(),
					activity.modeAll);
		}
	}

	/**
	 * An empty result hides the list frame and sets the empty text for the mode, leaving the
	 * adapter and the cards field untouched. A non-empty result shows the frame, and only
	 * modeSearch hides the side bar.
	 */
	private void showCards(List<CarInfoVo> cards, int mode) {
		if (ActivityUtils.isEmpty(cards)) {
			contentFrame.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			switch (mode) {
			case modeSearch:
				Toast.makeText(HomeActivity.this,
						getString(R.string.no_cards_refresh),
						Toast.LENGTH_SHORT).show();
				emptyView.setText(getString(R.string.no_cards_refresh));
				break;
			case modeGroup:
				emptyView.setText(getString(R.string.no_cards_refresh));
				break;
			case modeAll:
				emptyView.setText(getString(R.string.no_cards_all));
				break;
			default:
				break;
			}
		} else {
			contentFrame.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			switch (mode) {
			case modeSearch:
				sideBar.setVisibility(View.GONE);
				break;
			case modeGroup:
				sideBar.setVisibility(View.VISIBLE);
				break;
			case modeAll:
				sideBar.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// The first non-empty list creates the adapter and attaches the click and scroll
			// listeners, once. Later lists are handed to the same adapter and redrawn.
			if (adapter != null) {
				this.cards.clear();
				this.cards = cards;
				adapter.setCards(cards);
				adapter.notifyDataSetChanged();
			} else {
				this.cards = cards;
				adapter = new CardAdapter(HomeActivity.this, this.cards);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new CardItemClickListener(this));
				listView.setOnScrollListener(new CardScrollListener(this));
			}
		}
	}

	static void openCardDetail(HomeActivity activity, CarInfoVo card) {
		Intent intent = new Intent(activity, CardDetailPartActivity.class);
		intent.putExtra("card", card);
		ActivityUtils.startActivity(activity, intent);
	}

	/** 加载卡片列表，loadLocal 为 true 时不显示进度提示 */
	final void loadCards(boolean loadLocal, final boolean needLogin,
			final boolean showProgress) {
		// The local path runs the quiet task with no progress message. The other path runs
		// CardListTask with its waiting text, and both get the same flags.
		if (loadLocal) {
			new QuietCardListTask(this, showProgress, loadLocal, needLogin)
					.execute(new Void[0]);
		} else {
			new CardListTask(this, "正在获取用户卡列表，请稍候...", showProgress,
					loadLocal, needLogin).execute(new Void[0]);
		}
	}

	/**
	 * Background reload: always the local path, with no progress shown and the login requirement
	 * passed through.
	 */
	static void reloadCards(HomeActivity activity, boolean needLogin) {
		activity.loadCards(true, needLogin, false);
	}

	/** 处理服务器返回的卡列表，成功时写入本地数据库并刷新列表 */
	static void handleCardListResult(HomeActivity activity,
			CarListVo result, boolean showCount, boolean silent) {
		// The checks run in order. A finished result means nothing new; a failure shows the server
		// message; an empty car list shows a message that depends on login state. Only the last
		// branch writes to the database.
		if (result.isFinished()) {
			activity.checkExpiringCards();
			if (!silent) {
				Toast.makeText(activity, "没有卡信息更新，请稍后重试...",
						Toast.LENGTH_SHORT).show();
			}
		} else if (!result.isSuccess()) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} else if (ActivityUtils.isEmpty(result.getCars())) {
			Toast.makeText(activity,
					ActivityUtils.isLoggedIn() ? "当前用户下暂无卡列表"
							: "当前设备下暂无卡列表", Toast.LENGTH_SHORT).show();
		} else {
			if (showCount) {
				Toast.makeText(activity,
						"更新了" + result.getCars().size() + "卡信息",
						Toast.LENGTH_SHORT).show();
			}
			// The saved cards are read back in full and shown in modeAll, so a selected group
			// filter is not applied again here.
			CardDatabase.getInstance(activity).saveCards(result.getCars());
			activity.showCards(CardDatabase.getInstance(activity).getAllCards(),
					activity.modeAll);
			// checkExpiringCards acts only on the first run, so later refreshes show no expiry
			// dialog.
			activity.checkExpiringCards();
		}
	}

	static void showReloginPrompt(HomeActivity activity, String message) {
		// The prompt is skipped for good once SuppressPromptListener has stored noLongerPrompted
		// as true.
		if (!activity.getSharedPreferences("itktnew", MODE_PRIVATE).getBoolean(
				"noLongerPrompted", false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.prompt));
			String trimmed = message.trim();
			// The trimmed message loses its first and last character, so it must have at least
			// two. For example, a 12-character message shows its 10 inner characters.
			builder.setMessage(trimmed.substring(1, trimmed.length() - 1));
			builder.setPositiveButton("重新登录", new LoginRedirectListener(
					activity));
			builder.setNegativeButton("不再提醒", new SuppressPromptListener(
					activity));
			builder.create().show();
		}
	}

	static void startRefreshTimer(HomeActivity activity) {
		// Runs the refresh task at once and then every 180000 ms, which is three minutes. The new
		// Timer is kept in refreshTimer so onDestroy can cancel it.
		activity.refreshTimer = new Timer();
		activity.refreshTimer.scheduleAtFixedRate(new RefreshCardsTimerTask(
				activity), 0L, 180000L);
	}

	/**
	 * backPressedOnce marks that one back press has been seen. exitTaskScheduled stops a second
	 * exit task from being scheduled while one is pending.
	 */
	Boolean backPressedOnce = false;
	Boolean exitTaskScheduled = false;

	/**
	 * Lives as long as the activity and is cancelled in onDestroy.
	 */
	private Timer exitTimer = new Timer();
	private TimerTask exitTask;

	/**
	 * The first press only shows a hint and schedules a task 2000 ms later. A press while
	 * backPressedOnce is still true calls closeAllActivities and then kills the app's own process.
	 */
	@Override
	public void onBackPressed() {
		if (!backPressedOnce) {
			backPressedOnce = true;
			Toast.makeText(getApplicationContext(),
					getString(R.string.prompt_press_again), Toast.LENGTH_SHORT)
					.show();
			if (!exitTaskScheduled) {
				// Timer.schedule throws IllegalStateException for a TimerTask that was already
				// scheduled, so each round schedules a new exitTask. exitTaskScheduled gates the
				// call until that task has run.
				exitTask = new BackPressResetTask(this);
				exitTimer.schedule(exitTask, 2 * 1000);
				exitTaskScheduled = true;
			}
		} else {
			ActivityUtils.closeAllActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/** 首次进入时提醒用户有快要过期的卡 */
	final void checkExpiringCards() {
		// isFirstRun is cleared before the query, so the reminder check happens once while the
		// flag stays false, even when no card is found.
		if (AltatiaApplication.isFirstRun) {
			AltatiaApplication.isFirstRun = false;
			// The query gets the current time in whole seconds, as text. For example, 12345678 ms
			// becomes "12345".
			long currentTime = new Date().getTime() / 1000;
			expiringCards = CardDatabase.getInstance(HomeActivity.this)
					.getExpiringRemindCards(String.valueOf(currentTime));
			if (!ActivityUtils.isEmpty(expiringCards)) {
				String title = "您有" + expiringCards.size() + "张卡片将要过期：";
				String msg = null;
				int length = expiringCards.size();
				if (length == 1) {
					msg = expiringCards.get(0).getName();
				} else {
					// Each name is followed by a full-width comma, and the last comma is cut off.
					// For example, cards A, B and C give A，B，C.
					StringBuilder names = new StringBuilder();
					for (CarInfoVo card : expiringCards) {
						names.append(card.getName()).append("，");
					}
					msg = names.substring(0, names.lastIndexOf("，"));
				}
				// The first button gets no listener, and ExpiryPromptListener handles the second.
				showAlertDialog(title, msg, true, "再次提醒", null, "不再提醒",
						new ExpiryPromptListener(this));
			}
		}
	}

	/**
	 * Order matters here: the layout is set before any findViewById call, and the list is filled
	 * from the local database before a login or refresh starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		useDefaultLayout = false;

		// The update check is guarded by a static flag, so it runs only while that flag is still
		// false.
		if (!AltatiaApplication.isUpdateChecked) {
			// 检查更新
			AltatiaApplication.isUpdateChecked = true;
			UmengUpdateAgent.update(this);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		refreshableView = (RefreshableView) findViewById(R.id.rv_refreshable);
		contentFrame = (FrameLayout) findViewById(R.id.fl_cars_container);
		emptyView = (TextView) findViewById(R.id.tv_no_car);
		listView = (ListView) findViewById(R.id.list_view_card);

		sideBar = (SideBar) findViewById(R.id.sidebar);
		tipText = (TextView) findViewById(R.id.tv_fast_scroller);
		tipText.setVisibility(View.INVISIBLE);
		sideBar.setLetterSelectListener(this);

		backButton = (Button) findViewById(R.id.btn_add_card);
		backButton.setOnClickListener(this);

		actionButton = (Button) findViewById(R.id.btn_switch_card);
		actionButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_app_name);
		titleView.setOnClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.ll_content);

		searchEditText = (SearchEditText) findViewById(R.id.et_search);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The saved group name picks the filter and the saved index picks the title. A blank or
		// missing name means all cards, and a missing index shows the first title.
		String selectedShopCode = getSharedPreferences("itktnew", MODE_PRIVATE)
				.getString("homeGroupName", "");
		int selectedGroupIndex = getSharedPreferences("itktnew", MODE_PRIVATE).getInt(
				"homeGroupIndex", 0);
		groupNames = getResources().getStringArray(
				R.array.home_card_group_names);
		titleView.setText(groupNames[selectedGroupIndex]);

		boolean needFilter = false;
		if (selectedShopCode != null && selectedShopCode.trim().length() > 0) {
			needFilter = true;
		}

		if (needFilter) {
			List<CarInfoVo> cards = CardDatabase.getInstance(HomeActivity.this)
					.getCardsByStatus(selectedShopCode);
			showCards(cards, modeGroup);
		} else {
			List<CarInfoVo> cards = CardDatabase.getInstance(HomeActivity.this)
					.getAllCards();
			showCards(cards, modeAll);
		}

		// With no cached user, the timer keeps the list fresh. With a cached user, LoginService is
		// run with the stored email and password, and no timer is started here.
		UserInfo userInfo = (UserInfo) DiskCache.loadObject("userInfo");
		if (userInfo == null) {
			// 3分钟刷新一次
			refreshTimer = new Timer();
			refreshTimer.scheduleAtFixedRate(new RefreshCardsTimerTask(this),
					0L, 180000L);
		} else {
			new LoginService(HomeActivity.this).execute(new String[] {
					userInfo.getEmail(), userInfo.getPassword() });
		}

		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		networkReceiver = new NetWorkStatusReceiver();
		IntentFilter networkFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkFilter);

		String lastUpdateText = UpdateTimeUtils.getLastUpdateText(
				getApplicationContext(), "refreshHomeTime");
		refreshableView.setLastUpdateText(lastUpdateText);
		// Pull-to-refresh and the search watcher are attached last, after the list has its first
		// contents.
		refreshableView.setOnRefreshListener(new RefreshListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// refreshTimer is still null when the cached-user path was taken and no timer was started
		// later.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		exitTimer.cancel();

		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_app_name:
			// The group menu is inflated on the first tap and kept in menuDialog. Later taps only
			// show it again.
			if (menuDialog == null) {
				menuDialog = new Dialog(this, R.style.menu_dialog);
				menuDialog.setCanceledOnTouchOutside(true);
				View menuView = getLayoutInflater().inflate(R.layout.dialog_menu, null);
				ListView listView = (ListView) menuView.findViewById(R.id.list_view_card);
				StringArrayAdapter stringAdapter = new StringArrayAdapter(
						HomeActivity.this, groupNames);
				listView.setAdapter(stringAdapter);
				listView.setOnItemClickListener(new GroupItemClickListener(this));
				menuView.setOnClickListener(new MenuDismissListener(this));
				menuDialog.setContentView(menuView);
			}
			menuDialog.show();
			break;

		case R.id.btn_add_card:
			Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
			// Request code 100 must match the check in onActivityResult.
			ActivityUtils.startActivityForResult(HomeActivity.this, intent, 100);
			break;

		case R.id.btn_switch_card:
			// Logged-in users go to the account centre; everyone else goes to the login screen.
			if (ActivityUtils.isLoggedIn()) {
				ActivityUtils.startActivity(HomeActivity.this, new Intent(
						HomeActivity.this, CenterActivity.class));
			} else {
				ActivityUtils.startActivity(HomeActivity.this, new Intent(
						HomeActivity.this, LoginActivity.class));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scan screen, or the typed code through it, answers the QR code of the card to add.
		if (requestCode == 100 && resultCode == 100) {
			new LoadCardTask(this).execute(data.getStringExtra("QRCode"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first flag that is set is handled and cleared on each resume. GoToLoginListener
		// sets isServerReloadRequired, which forces a server load with progress.
		if (AltatiaApplication.isServerReloadRequired) {
			AltatiaApplication.isServerReloadRequired = false;

			// The list is hidden and the empty text shown while the server load runs.
			contentFrame.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			loadCards(false, false, true);
		} else if (AltatiaApplication.isLoggedOut) {
			AltatiaApplication.isLoggedOut = false;
			List<CarInfoVo> cards = CardDatabase.getInstance(HomeActivity.this)
					.getAllCards();
			showCards(cards, modeAll);
		} else if (AltatiaApplication.isUpdateRequired) {
			AltatiaApplication.isUpdateRequired = false;
			List<CarInfoVo> cards = CardDatabase.getInstance(HomeActivity.this)
					.getAllCards();
			showCards(cards, modeAll);
		}
	}
}
