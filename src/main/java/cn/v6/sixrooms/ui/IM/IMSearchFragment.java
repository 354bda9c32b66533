/*
 * Searches users over the network and shows the results a page at a time under three tabs: all,
 * matched by nickname, and matched by room id. search() checks the keyword, refreshes the stored
 * credentials and calls loadUserList(), which hands uid, encPassStr and keyword to IMSearchEngine,
 * whose callback is built around this fragment. Results live in allResults; loadNextPage() moves
 * up to 40 of them into loadedResults and sorts each into nickResults and/or ridResults.
 * showList() then copies the list for the current tab into displayResults, the list the adapter is
 * bound to. searchInProgress blocks a second search until finishSearching() clears it.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMSearchListAdapter;
import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.engine.IM.IMSearchEngine;
import cn.v6.sixrooms.ui.fragment.BaseFragment;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.comparator.SearchResultIMDescComparator;
import cn.v6.sixrooms.widgets.phone.PullToRefreshWidgetOptimize;
import cn.v6.zpxcbvn.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	InputMethodManager inputMethodManager;
	View blankView;
	RelativeLayout progressLayout;
	ListView resultList;
	TextView showAllText;
	private TextView showNickText, showRidText;
	ImageView cancelView, clearKeywordView;
	RelativeLayout tabMenu;
	EditText searchEditText;
	private View allIndicator, nickIndicator, ridIndicator;
	// 底部更多加载
	PullToRefreshWidgetOptimize pullToRefreshList;
	/**
	 * Remembers the selected tab, so loadNextPage() redraws the same tab after adding a page.
	 */
	int currentTabId = R.id.tv_show_all;
	// 是否处于搜索显示结果状态
	boolean searchMode = false;
	// 当前是否正在搜索
	boolean searchInProgress = false;
	public String encPassStr = "";
	public String uid = "";
	private IMSearchEngine searchEngine;
	/**
	 * allResults is the full result set; loadedResults is the part already paged in, in the same
	 * order; nickResults and ridResults are subsets of loadedResults.
	 */
	List<IMSearchResultUserInfoBean> allResults, loadedResults, nickResults, ridResults;
	/**
	 * The adapter keeps this exact list, so showList() must clear and refill it in place rather
	 * than replace it.
	 */
	private List<IMSearchResultUserInfoBean> displayResults;
	private IMSearchListAdapter adapter;
	SearchResultIMDescComparator descComparator;
	private String sourceTag;
	String keyword;
	boolean hasLogined = true;
	// 为true时不限制关键字长度（默认最多9个字符）
	boolean keywordLengthUnlimited = false;

	private Context context;

	// 使用当前关键字重新搜索
	void searchAgain() {
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		searchInProgress = true;
		progressLayout.setVisibility(View.VISIBLE);
		blankView.setVisibility(View.GONE);
		resultList.setSelection(0);
		if (getActivity() != null) {
			encPassStr = SaveUserInfoUtils.getEncpass(getActivity());
			uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		}
		loadUserList();
	}

	// 从全部结果中移除rid相同的用户
	boolean removeResultByRid(IMSearchResultUserInfoBean bean) {
		if (bean != null) {
			for (IMSearchResultUserInfoBean result : allResults) {
				if (result.getRid().equals(bean.getRid())) {
					allResults.remove(result);
					return true;
				}
			}
			return false;
		}
		return false;
	}

	// 从全部结果中再取出最多40条，并按昵称/房间号分类
	void loadNextPage() {
		// Paging resumes where loadedResults ends. For example, with 95 results and 80 loaded,
		// indices 80 to 94 are added, 15 in all, and the loop stops at the end of allResults.
		int start = loadedResults.size();
		for (int index = start; index < start + 40 && index != allResults.size(); index++) {
			IMSearchResultUserInfoBean bean = allResults.get(index);
			// A result matching both nickname and rid goes into both tab lists, so those two lists
			// together can hold more entries than loadedResults.
			if (bean.isBoth()) {
				ridResults.add(bean);
				nickResults.add(bean);
			} else if (bean.isRid()) {
				ridResults.add(bean);
			} else {
				nickResults.add(bean);
			}
			loadedResults.add(bean);
		}
		showList(currentTabId);
	}

	/**
	 * Always returns false; its only effect is to allow the next search.
	 */
	boolean finishSearching() {
		searchInProgress = false;
		return false;
	}
	
	public IMSearchFragment(){	}
	
	/**
	 * Keeps the tag only in a field, not in the arguments bundle, so a fragment the system
	 * recreates through the no-argument constructor has a null sourceTag.
	 */
	public IMSearchFragment(String tag) {
		this.sourceTag = tag;
	}

	public static IMSearchFragment newInstance() {
		IMSearchFragment fragment = new IMSearchFragment();
		return fragment;
	}
	
	public static IMSearchFragment newInstance(String tag) {
		IMSearchFragment fragment = new IMSearchFragment(tag);
		return fragment;
	}

	/**
	 * Only stores the keyword; if this runs before onActivityCreated, that method puts it into the
	 * edit text and starts a search.
	 */
	public void setSearchContent(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_im_search, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		rootView = getView();
		context = rootView.getContext();
		// 用户列表排序类
		descComparator = new SearchResultIMDescComparator();
		// The lists must exist before initUI(), because the adapter created there is bound to
		// displayResults.
		allResults = new ArrayList<IMSearchResultUserInfoBean>();
		loadedResults = new ArrayList<IMSearchResultUserInfoBean>();
		nickResults = new ArrayList<IMSearchResultUserInfoBean>();
		ridResults = new ArrayList<IMSearchResultUserInfoBean>();
		displayResults = new ArrayList<IMSearchResultUserInfoBean>();
		initUI();
		getResources().getDrawable(R.drawable.default_titlebar_back_selector);
		// initData() needs the context set above, and initListener() passes in the engine and
		// input manager set up here.
		initData();
		initListener();
		super.onActivityCreated(savedInstanceState);
		if (!TextUtils.isEmpty(keyword)) {
			searchEditText.setText(keyword);
			Handler handler = new Handler();
			// The search starts 500 ms later through SearchRunnable rather than at once.
			handler.postDelayed(new SearchRunnable(this), 500);
		}
	}

	protected void initUI() {
		// 搜索框标题栏
		cancelView = (ImageView) rootView.findViewById(R.id.iv_title_serach_cancle);
		// 无结果显示条
		blankView = rootView.findViewById(R.id.rl_blank);
		TextView blankText = (TextView) rootView.findViewById(R.id.tv_blank);
		blankText.setText("没有找到搜索结果");

		clearKeywordView = (ImageView) rootView.findViewById(R.id.ivClearKeyWord);
		pullToRefreshList = (PullToRefreshWidgetOptimize) rootView.findViewById(R.id.customizeListView);
		// Pull-down is banned and pull-up is not; the footer listener set in initListener()
		// handles paging.
		pullToRefreshList.banPullDownRefresh(true);
		pullToRefreshList.banPullUpRefresh(false);

		searchEditText = (EditText) rootView.findViewById(R.id.search_editText_content);
		searchEditText.setFocusable(true); 
		searchEditText.setFocusableInTouchMode(true); 
		searchEditText.requestFocus(); 
		final Timer timer = new Timer();   
		final TimerTask showKeyboardTask = new ShowKeyboardTask(this);
		// A java.util.Timer runs its task on its own background thread; cancelling it in finally
		// ends that thread after the single run 250 ms later, even if showing the keyboard throws.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					showKeyboardTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 250);   
		// 三个标签显示结果
		tabMenu = (RelativeLayout) rootView.findViewById(R.id.search_linearLayout_tabmenu);
		showAllText = (TextView) rootView.findViewById(R.id.tv_show_all);
		allIndicator = rootView.findViewById(R.id.v_show_all);
		showNickText = (TextView) rootView.findViewById(R.id.tv_show_nick);
		nickIndicator = rootView.findViewById(R.id.v_show_nick);
		showRidText = (TextView) rootView.findViewById(R.id.tv_show_rid);
		ridIndicator = rootView.findViewById(R.id.v_show_rid);
		resultList = (ListView) rootView.findViewById(R.id.search_listView);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		
		adapter = new IMSearchListAdapter(context, displayResults);
		resultList.setAdapter(adapter);
	}

	protected void initData() {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEngine = new IMSearchEngine(new SearchResultCallBack(this));
	}

	protected void initListener() {
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		cancelView.setOnClickListener(this);
		clearKeywordView.setOnClickListener(this);
		showAllText.setOnClickListener(this);
		showNickText.setOnClickListener(this);
		showRidText.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		// 搜索
		pullToRefreshList.setOnFooterRefreshListener(new SearchFooterRefreshListener(this));
		// edit text内容
		searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
		searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchEditText.setOnEditorActionListener(new SearchKeyboardActionListener(this));
	}

	// 开始搜索前的清理工作，并开始搜索
	final Boolean search() {
		// A second search while one is in progress is refused with a toast, so overlapping
		// requests never share the result lists.
		if (searchInProgress == true) {
			((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.SearchingNowPleaseWait));
			return false;
		}

		keyword = searchEditText.getText().toString();

		if (TextUtils.isEmpty(keyword)) {
			((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.TipsNoKeyWord));
			return false;
		}
		try {
			// The check uses the URL-encoded length, not the character count: "a" encodes to 1
			// character and is refused, "ab" gives 2 and passes, and one Chinese character encodes
			// to 9 characters (three %XX bytes) and passes.
			if (URLEncoder.encode(keyword, "utf-8").length() < 2) {
				((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.TipsRidTooShort));
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}

		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		searchInProgress = true;

		// Pull-up is turned back on for the new result set.
		pullToRefreshList.banPullUpRefresh(false);
		progressLayout.setVisibility(View.VISIBLE);
		blankView.setVisibility(View.GONE);
		
		// Credentials are reread on each search so a login made since the last search is used;
		// with no user bean the uid becomes the empty string.
		if (getActivity() != null) {
			encPassStr = SaveUserInfoUtils.getEncpass(getActivity());
			uid = GlobleValue.getUserBean() == null ? "" :GlobleValue.getUserBean().getId();
		}
		// 开始搜索
		loadUserList();
		return true;
	}

	// 执行联网搜索
	final void loadUserList() {
		progressLayout.setVisibility(View.VISIBLE);
		// Uses whatever uid, encPassStr and keyword are in the fields, so callers refresh them
		// first, as search() and searchAgain() do.
		searchEngine.getUserList(uid, encPassStr, keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's bean is taken from the parent AdapterView, not from displayResults by index.
		IMSearchResultUserInfoBean infoBean = (IMSearchResultUserInfoBean) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), PersonalActivity.class);
		// Opens the profile for the tapped user's uid, with the tag extra passed as the byte -1.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", infoBean.getUid());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_serach_cancle:
			// Outside search-result mode the button closes the screen with a custom transition; in
			// that mode it runs the search again.
			if (searchMode == false) {
				// 返回
				getActivity().finish();
				// overridePendingTransition must follow finish() to replace the default exit
				// animation.
				getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
			} else {
				search();
			}
			break;
		case R.id.ivClearKeyWord:
			// Clearing the text also refocuses the box and reopens the keyboard so a new keyword
			// can be typed at once.
			searchEditText.setText("");
			searchEditText.requestFocus();
			inputMethodManager.showSoftInput(searchEditText, 0);
			break;
		case R.id.tv_show_all:
			// Each tab case stores the tab, marks it selected, shows only its indicator, refills
			// the list and scrolls to the top.
			currentTabId = R.id.tv_show_all;
			showAllText.setSelected(true);
			showNickText.setSelected(false);
			showRidText.setSelected(false);
			allIndicator.setVisibility(View.VISIBLE);
			nickIndicator.setVisibility(View.INVISIBLE);
			ridIndicator.setVisibility(View.INVISIBLE);
			showList(R.id.tv_show_all);
			resultList.setSelection(0);
			break;
		case R.id.tv_show_nick:
			currentTabId = R.id.tv_show_nick;
			showAllText.setSelected(false);
			showNickText.setSelected(true);
			showRidText.setSelected(false);
			allIndicator.setVisibility(View.INVISIBLE);
			nickIndicator.setVisibility(View.VISIBLE);
			ridIndicator.setVisibility(View.INVISIBLE);
			showList(R.id.tv_show_nick);
			resultList.setSelection(0);
			break;
		case R.id.tv_show_rid:
			currentTabId = R.id.tv_show_rid;
			showAllText.setSelected(false);
			showNickText.setSelected(false);
			showRidText.setSelected(true);
			allIndicator.setVisibility(View.INVISIBLE);
			nickIndicator.setVisibility(View.INVISIBLE);
			ridIndicator.setVisibility(View.VISIBLE);
			showList(R.id.tv_show_rid);
			resultList.setSelection(0);
			break;
		}

	}

	public void hideSoftInput() {
		// Both fields are set only after onActivityCreated, so an earlier call does nothing.
		if (inputMethodManager != null && searchEditText != null) {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
		}
	}

	public SpannableStringBuilder handleTitleShow(String str) {

		// The keyword is placed in quotes so its exact position can be found in the built string.
		String s = "搜索 \"" + keyword + "\" , 以下是搜索结果:";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		int keywordStart = s.indexOf("\"" + keyword + "\"") + 1;
		// For keyword "ab", the text begins with two characters and a space, the quoted keyword is
		// at index 3, keywordStart is 4, and the span covers 3 to 7: "ab" with both quotes, set to
		// 12 dip and given the highlight color.
		style.setSpan(new AbsoluteSizeSpan(12, true), keywordStart - 1, keywordStart + keyword.length() + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor)), keywordStart - 1,
				keywordStart
				+ keyword.length() + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

		return style;
	}

	public void showList(int tag) {
		displayResults.clear();
		// An unknown tag leaves displayResults empty, which shows the blank view.
		switch (tag) {
		case R.id.tv_show_all:
			displayResults.addAll(loadedResults);
			break;
		case R.id.tv_show_nick:
			displayResults.addAll(nickResults);
			break;
		case R.id.tv_show_rid:
			displayResults.addAll(ridResults);
			break;
		default:
			break;
		}
		
		// The blank view appears whenever the chosen tab has no rows, including before any search
		// has returned.
		if (displayResults.size() == 0) {
			blankView.setVisibility(View.VISIBLE);
		} else {
			blankView.setVisibility(View.GONE);
		}
		
		adapter.notifyDataSetChanged();
	}
}
