/*
 * Search screen for users, either by name or by room id. Two tabs switch the keyword field's hint,
 * its input type and the searchType sent to SearchEngine. The search button validates the keyword
 * and requests page 1. Results are shown from the results list that SearchListAdapter wraps, the
 * engine reports to SearchResultCallback, and a footer-refresh listener is attached to the list.
 * While searching is true, the button only shows a wait toast, and tapping a result opens
 * PersonalActivity with that user's uid.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.SearchListAdapter;
import cn.v6.sixrooms.engine.SearchEngine;
import cn.v6.sixrooms.pojo.SearchResult;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CustomizeListView;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索房间界面。 <br/>
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View rootView;
	private Context context;
	private ListView resultListView;
	private TextView nameTab, idTab, searchButton;
	private LinearLayout tabMenu;

	EditText keywordEdit;
	ImageView clearKeywordIcon;
	CustomizeListView refreshListView;
	TextView noResultView;
	LinearLayout progressView;

	/**
	 * The same list instance is handed to the adapter in initUI and cleared in place, so the
	 * adapter keeps showing this list.
	 */
	List<SearchResult.SearchResultUserInfo> results;
	SearchListAdapter resultAdapter;
	SearchEngine searchEngine;
	String keyword;
	boolean searching = false;
	/**
	 * Refreshed from saved user info just before each first-page search. uid becomes "" when there
	 * is no user bean.
	 */
	public String encPassStr = "";
	public String uid = "";
	int page = 1; // 页数
	/**
	 * "" for a name search and "rid" for an id search, passed to the engine as it stands.
	 */
	String searchType = "";
	boolean searchByName = true;
	InputMethodManager inputMethodManager;

	/**
	 * Returns the new value, 1, so a caller can use it inside one expression.
	 */
	int resetPage() {
		page = 1;
		return page;
	}

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_search, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		rootView = getView();
		context = rootView.getContext();
		results = new ArrayList<SearchResult.SearchResultUserInfo>();
		initUI();
		initData();
		initListener();
		// super runs last, after the views, the engine and the listeners are set up.
		super.onActivityCreated(savedInstanceState);
	}

	protected void initUI() {
		noResultView = (TextView) rootView.findViewById(R.id.tvNoSearchResult);
		clearKeywordIcon = (ImageView) rootView
				.findViewById(R.id.ivClearKeyWord);
		refreshListView = (CustomizeListView) rootView
				.findViewById(R.id.customizeListView);
		// Pull-down refresh is disabled, and only the footer load-more is used.
		refreshListView.isBanPullToRefresh(true);

		keywordEdit = (EditText) rootView
				.findViewById(R.id.search_editText_content);
		searchButton = (TextView) rootView.findViewById(R.id.search_btn_search);
		tabMenu = (LinearLayout) rootView
				.findViewById(R.id.search_linearLayout_tabmenu);
		nameTab = (TextView) rootView.findViewById(R.id.search_textView_name);
		idTab = (TextView) rootView.findViewById(R.id.search_textView_id);
		resultListView = (ListView) rootView.findViewById(R.id.search_listView);
		progressView = (LinearLayout) rootView.findViewById(R.id.progressView);
		resultAdapter = new SearchListAdapter(context, results);
		resultListView.setAdapter(resultAdapter);

	}

	protected void initData() {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEngine = new SearchEngine(new SearchResultCallback(this));
	}

	protected void initListener() {
		clearKeywordIcon.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		nameTab.setOnClickListener(this);
		idTab.setOnClickListener(this);
		resultListView.setOnItemClickListener(this);
		// Image loading keeps running during a slow scroll and pauses only during a fling.
		resultListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		refreshListView
				.setOnFooterRefreshListener(new SearchFooterRefreshListener(this));

		keywordEdit.addTextChangedListener(new SearchKeywordTextWatcher(this));

		keywordEdit.setOnFocusChangeListener(new SearchKeywordFocusListener(this));

		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * 列表点击事件。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row at this position must hold a SearchResultUserInfo, because the cast has no type
		// check.
		Object object = parent.getItemAtPosition(position);
		SearchResult.SearchResultUserInfo ri = (SearchResult.SearchResultUserInfo) object;
		Intent personalIntent = new Intent(getActivity(),
				PersonalActivity.class);
		// The personal page receives a tag byte of -1 and the selected user's uid.
		personalIntent.putExtra("tag", (byte) -1);
		personalIntent.putExtra("uid", ri.getUid());
		startActivity(personalIntent);
	}

	/**
	 * 界面上点击事件处理。
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_textView_name:
			// Switching tab empties the keyword, raises the keyboard for the new input type and
			// drops any shown results, since they came from the other search mode.
			keywordEdit.setText("");
			keywordEdit.setHint(getResources().getString(R.string.HintInputName));
			keywordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			keywordEdit.requestFocus();
			inputMethodManager.showSoftInput(keywordEdit, 0);

			tabMenu.setBackgroundResource(R.drawable.rooms_third_search_name_selected);
			nameTab.setTextColor(getResources().getColor(R.color.white));
			idTab.setTextColor(getResources().getColor(R.color.red));
			searchType = "";
			searchByName = true;
			if (results != null && results.size() > 0) {
				results.clear();
				resultAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.search_textView_id:
			keywordEdit.setText("");
			keywordEdit.setHint(getResources().getString(R.string.HintInputRid));
			keywordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			keywordEdit.requestFocus();
			inputMethodManager.showSoftInput(keywordEdit, 0);

			tabMenu.setBackgroundResource(R.drawable.rooms_third_search_id_selected);
			nameTab.setTextColor(getResources().getColor(R.color.red));
			idTab.setTextColor(getResources().getColor(R.color.white));
			searchType = "rid";
			searchByName = false;
			if (results != null && results.size() > 0) {
				results.clear();
				resultAdapter.notifyDataSetChanged();
			}
			break;
		
		case R.id.search_btn_search:
			if (searching == true) {
				((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.SearchingNowPleaseWait));
			} else {
				keyword = keywordEdit.getText().toString();
				if (TextUtils.isEmpty(keyword)) {
					((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.TipsNoKeyWord));
				} else {
					try {
						if (searchByName == true) {
							// Length is measured after UTF-8 URL encoding, so a name needs at
							// least 3 encoded characters. For example, "ab" encodes to 2 and is
							// rejected, while one Chinese character becomes three %XX groups,
							// which is 9 characters, and passes.
							if (URLEncoder.encode(keyword, "utf-8").length() < 3) {
								((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.TipsKeyWordTooShort));
								return;
							}
						} else {
							// An id needs at least 2 encoded characters. For example, "7" is
							// rejected and "12" is accepted.
							if (URLEncoder.encode(keyword, "utf-8").length() < 2) {
								((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.TipsRidTooShort));
								return;
							}
						}
						//隐藏软键盘
						inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
						
						// Before the request goes out, old results are cleared, load-more is
						// re-enabled, progress is shown, the page is set back to 1 and the list
						// scrolls to the top.
						searching = true;
						results.clear();
						resultAdapter.notifyDataSetChanged();
						refreshListView.isBanPushToLoadMore(false);
						progressView.setVisibility(View.VISIBLE);
						noResultView.setVisibility(View.GONE);
						page = 1;
						resultListView.setSelection(0);

						if (getActivity() != null) {
							encPassStr = SaveUserInfoUtils.getEncpass(getActivity());
							uid = (GlobleValue.getUserBean() == null) ? "" : GlobleValue.getUserBean().getId();
						}
						// The page is sent as a string, which here is always "1".
						searchEngine.getUserList(keyword, Integer.toString(page), searchType, encPassStr, uid);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			break;

		case R.id.ivClearKeyWord:
			keywordEdit.setText("");
			keywordEdit.requestFocus();
			//显示软键盘
			inputMethodManager.showSoftInput(keywordEdit, 0);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// The list is recreated in onActivityCreated when the view is built again.
		results = null;
		super.onDestroyView();
	}
	
	public void hideSoftInput(){
		// These guards let this method be called before onActivityCreated has set the fields.
		if(inputMethodManager != null && keywordEdit != null){
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
			}
		}
	}
}
