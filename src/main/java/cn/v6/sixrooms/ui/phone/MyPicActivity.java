/*
 * Shows the logged-in user's pictures in a grid, loaded once in onCreate as page 1 with at most 18
 * items, and opens PicActivity for a tapped picture. picList is shared by the adapter, the click
 * handler and the load callback, so the position a tap reports indexes the same list the grid
 * draws.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.MBlogPicAdapter;
import cn.v6.sixrooms.engine.MBlogPicEngine;
import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * 我的图片：登录用户动态里的图片（第一页），点开看大图
 */
public class MyPicActivity extends BaseFragmentActivity {

	/**
	 * Sent as a string together with page "1". Nothing here asks for later pages, and resultInfo
	 * ignores the page count.
	 */
	private static final String MAX_PER_PAGE = "18";

	private GridView gridView;
	private TextView emptyView;
	private View progressBarLayout;
	final ArrayList<NetPic> picList = new ArrayList<NetPic>();
	private MBlogPicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_mypic);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.mypic_title), new MyPicCloseClickListener(this), null);

		gridView = (GridView) findViewById(R.id.gv_mypic);
		emptyView = (TextView) findViewById(R.id.tv_mypic_empty);
		progressBarLayout = findViewById(R.id.rl_progressBar);
		adapter = new MBlogPicAdapter(this, picList, LoginUtils.getLoginUID());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyPicActivity.this, PicActivity.class);
				intent.putExtra("uid", "no_2");
				// position can index picList directly because the grid has no header cells.
				intent.putExtra("url", picList.get(position).getSourcepath());
				startActivity(intent);
			}
		});

		// The progress layout stays visible until one of the three callbacks hides it.
		progressBarLayout.setVisibility(View.VISIBLE);
		new MBlogPicEngine(new MBlogPicEngine.CallBack() {
			@Override
			public void resultList(ArrayList<NetPic> netPicList) {
				progressBarLayout.setVisibility(View.GONE);
				// Results are appended, not swapped in; the request runs once per activity, so the
				// list starts empty. The empty text shows only when nothing came back.
				picList.addAll(netPicList);
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(picList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void resultInfo(String totalPage) {
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				progressBarLayout.setVisibility(View.GONE);
				handleErrorResult(flag, content, MyPicActivity.this);
			}

			@Override
			public void error(int errCode) {
				progressBarLayout.setVisibility(View.GONE);
				showErrorToast(errCode);
			}
		}).getMBlogPic(LoginUtils.getLoginUID(), "1", MAX_PER_PAGE, LoginUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(this));
	}
}
