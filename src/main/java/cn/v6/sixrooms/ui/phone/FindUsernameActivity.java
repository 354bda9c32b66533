/*
 * Shows user names passed in the launching intent, packed two to a row for UsernameListAdapter,
 * under a title bar with a back button. The title bar button and the system back key both go
 * through finishWithAnimation, so leaving always plays the same transition.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.v6.sixrooms.adapter.UsernameListAdapter;
import cn.v6.sixrooms.bean.FindUserNameBean;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * 找回的用户名列表，每行两个；点选的名字带回登录页。extra "usernames" 为用户名列表
 */
public class FindUsernameActivity extends BaseFragmentActivity {

	private ListView usernameListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_find_username);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.find_username_title), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishWithAnimation();
					}
				}, null);

		// A missing extra yields null, which toRows turns into an empty list instead of failing.
		ArrayList<String> usernames = getIntent().getStringArrayListExtra("usernames");
		usernameListView = (ListView) findViewById(R.id.id_lv_find_username);
		usernameListView.setAdapter(new UsernameListAdapter(this, toRows(usernames)));
	}

	/**
	 * 按顺序两个一行；个数为奇数时最后一行右侧为空
	 */
	private static ArrayList<FindUserNameBean> toRows(ArrayList<String> usernames) {
		ArrayList<FindUserNameBean> rows = new ArrayList<FindUserNameBean>();
		if (usernames == null) {
			return rows;
		}
		// Stepping by two keeps input order. Example: five names a to e give the rows (a,b), (c,d)
		// and (e,"").
		for (int i = 0; i < usernames.size(); i += 2) {
			FindUserNameBean bean = new FindUserNameBean();
			bean.setUsernameLeft(usernames.get(i));
			bean.setUsernameRight(i + 1 < usernames.size() ? usernames.get(i + 1) : "");
			rows.add(bean);
		}
		return rows;
	}

	/**
	 * 关闭本页，带退出动画
	 */
	public void finishWithAnimation() {
		finish();
		// This is called right after finish, so these animations replace the default window
		// transition for this exit.
		overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}
}
