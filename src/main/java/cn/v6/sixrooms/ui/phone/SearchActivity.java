/*
 * Searches users by nickname or room number and opens the personal page of a tapped result. The
 * tabs call switchSearchType, which sets searchType and isKeywordSearch and clears the results.
 * search validates the keyword, resets page to 1, clears the list and calls
 * SearchEngine.getUserList with page, type, encpass and uid. The package-private fields here are
 * shared with SearchEngineCallback, SearchFooterRefreshListener and the edit-text listeners, each
 * built with this activity. Back and close hide the soft keyboard before finishing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.SearchListAdapter;
import cn.v6.sixrooms.engine.SearchEngine;
import cn.v6.sixrooms.pojo.SearchResult;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CustomizeListView;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主播：按昵称或房间号搜索，结果分页加载，点击进入个人页。右滑打开菜单即关闭页面
 */
public class SearchActivity extends SlidingActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	EditText searchEdit;
	View clearView;
	View loadingView;
	View emptyView;
	/**
	 * Supplies the footer load-more; pull-to-refresh is banned in onCreate, and load-more is
	 * switched back on at the start of each search.
	 */
	CustomizeListView listView;
	private ListView resultListView;
	private LinearLayout tabMenu;
	private TextView nameTab;
	private TextView idTab;

	List<SearchResult.SearchResultUserInfo> userList = new ArrayList<SearchResult.SearchResultUserInfo>();
	SearchListAdapter adapter;
	SearchEngine searchEngine;
	InputMethodManager inputMethodManager;

	/**
	 * Set at the start of search, even when validation then rejects it.
	 */
	String keyword;
	/** 正在搜索时不再发起新的搜索 */
	boolean isSearching = false;
	/** true按昵称搜索，false按房间号搜索 */
	boolean isKeywordSearch = true;
	/** ""按昵称，"rid"按房间号 */
	String searchType = "";
	/**
	 * Both values are read again on each search; uid is empty when no user is logged in.
	 */
	String encPassStr = "";
	String uid = "";
	/**
	 * Sent to SearchEngine as a string; search resets it to 1.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_fragment_search);
		// Left mode with full-screen touch lets a swipe anywhere open the behind view; what
		// follows is up to SearchMenuOpenedListener.
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new SearchMenuOpenedListener(this));

		emptyView = findViewById(R.id.tvNoSearchResult);
		clearView = findViewById(R.id.ivClearKeyWord);
		listView = (CustomizeListView) findViewById(R.id.customizeListView);
		listView.isBanPullToRefresh(true);
		searchEdit = (EditText) findViewById(R.id.search_editText_content);
		tabMenu = (LinearLayout) findViewById(R.id.search_linearLayout_tabmenu);
		nameTab = (TextView) findViewById(R.id.search_textView_name);
		idTab = (TextView) findViewById(R.id.search_textView_id);
		resultListView = (ListView) findViewById(R.id.search_listView);
		loadingView = findViewById(R.id.progressView);

		adapter = new SearchListAdapter(this, userList);
		resultListView.setAdapter(adapter);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEngine = new SearchEngine(new SearchEngineCallback(this));

		clearView.setOnClickListener(this);
		findViewById(R.id.search_btn_search).setOnClickListener(this);
		nameTab.setOnClickListener(this);
		idTab.setOnClickListener(this);
		resultListView.setOnItemClickListener(this);
		listView.setOnFooterRefreshListener(new SearchFooterRefreshListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * 新的搜索从第一页开始
	 */
	void resetPage() {
		page = 1;
	}

	/**
	 * 关闭页面
	 */
	void close() {
		hideSoftInput();
		finish();
	}

	private void hideSoftInput() {
		// The guards let close run even before these fields have been assigned.
		if (inputMethodManager != null && searchEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	/**
	 * 切换按昵称或按房间号搜索，清空已有结果
	 */
	private void switchSearchType(boolean byName) {
		// The text is cleared before the input type changes, so partly typed letters are not left
		// in a number-only field.
		searchEdit.setText("");
		searchEdit.setHint(getString(byName ? R.string.HintInputName : R.string.HintInputRid));
		searchEdit.setInputType(byName ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
		searchEdit.requestFocus();
		inputMethodManager.showSoftInput(searchEdit, 0);
		tabMenu.setBackgroundResource(byName ? R.drawable.rooms_third_search_name_selected
				: R.drawable.rooms_third_search_id_selected);
		nameTab.setTextColor(getResources().getColor(byName ? R.color.white : R.color.red));
		idTab.setTextColor(getResources().getColor(byName ? R.color.red : R.color.white));
		searchType = byName ? "" : "rid";
		isKeywordSearch = byName;
		// Results from the other mode are dropped; page is not reset here, but search resets it.
		userList.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 用输入的关键字搜索第一页
	 */
	private void search() {
		// While a request is running, a second one is refused with a toast rather than queued.
		if (isSearching) {
			showToast(getString(R.string.SearchingNowPleaseWait));
			return;
		}
		keyword = searchEdit.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			showToast(getString(R.string.TipsNoKeyWord));
			return;
		}
		try {
			// Length is measured after UTF-8 URL encoding: a character taking three UTF-8 bytes
			// becomes nine characters (%XX three times), so a single one passes the nickname
			// minimum of 3, while plain letters and digits count one each; a room number needs at
			// least two digits.
			int length = URLEncoder.encode(keyword, "utf-8").length();
			if (isKeywordSearch && length < 3) {
				showToast(getString(R.string.TipsKeyWordTooShort));
				return;
			} else if (!isKeywordSearch && length < 2) {
				showToast(getString(R.string.TipsRidTooShort));
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		hideSoftInput();
		isSearching = true;
		// Each new search turns footer loading back on.
		listView.isBanPushToLoadMore(false);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		resetPage();
		userList.clear();
		adapter.notifyDataSetChanged();
		// Scrolls back to the top so the new first page does not open at the old scroll position.
		resultListView.setSelection(0);
		encPassStr = SaveUserInfoUtils.getEncpass(this);
		// Logged-out users search with an empty uid.
		uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		searchEngine.getUserList(keyword, Integer.toString(page), searchType, encPassStr, uid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_textView_name:
			switchSearchType(true);
			break;
		case R.id.search_textView_id:
			switchSearchType(false);
			break;
		case R.id.search_btn_search:
			search();
			break;
		case R.id.ivClearKeyWord:
			searchEdit.setText("");
			searchEdit.requestFocus();
			inputMethodManager.showSoftInput(searchEdit, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row whose item is not a user, such as a null header or footer item, is ignored.
		if (!(item instanceof SearchResult.SearchResultUserInfo)) {
			return;
		}
		Intent intent = new Intent(this, PersonalActivity.class);
		// The cast stores tag as a byte extra, so it must be read with the byte getter.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", ((SearchResult.SearchResultUserInfo) item).getUid());
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		close();
	}
}
