package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.SingWarFinalUserAdapter;
import cn.v6.sixrooms.bean.ChangzhanFinalUserBean;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 狂唱争霸 final: the finalists with their votes; the viewer picks one and votes for the pick.
 * The host disables voting for a while after each vote (setVoteEnabled). An eliminated pick
 * cannot be voted for: when voting would be enabled again while such a pick is chosen, the host
 * sets noEnabledOfOut instead, and choosing a finalist still in the race enables it.
 */
public class SingWarFinalBanner extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, SingWarFinalUserAdapter.NotifyDataListener {

	/** voting is due to be enabled again, held back because the current pick is out */
	public static boolean noEnabledOfOut = false;

	private SingWarFinalBannerClickListener clickListener;
	private List<ChangzhanFinalUserBean> users = new ArrayList<ChangzhanFinalUserBean>();
	private SingWarFinalUserAdapter adapter;
	private TextView voteButton;

	public interface SingWarFinalBannerClickListener {
		void onVote();

		/** position of the finalist just picked */
		void onUserItemClick(int position);
	}

	public SingWarFinalBanner(Context context, SingWarFinalBannerClickListener clickListener,
			List<ChangzhanFinalUserBean> finalUsers) {
		super(context);
		this.clickListener = clickListener;
		noEnabledOfOut = false;
		LayoutInflater.from(context).inflate(R.layout.singwar_final_banner, this, true);
		voteButton = (TextView) findViewById(R.id.tv_singwar_final_vote);
		ListView listView = (ListView) findViewById(R.id.lv_singwar_final);
		if (finalUsers != null) {
			users.addAll(finalUsers);
		}
		adapter = new SingWarFinalUserAdapter(context, users, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		voteButton.setOnClickListener(this);
	}

	public void setVoteEnabled(boolean enabled) {
		voteButton.setEnabled(enabled);
		if (enabled) {
			noEnabledOfOut = false;
		}
	}

	/** Replaces the finalists; the host notifies the adapter afterwards. */
	public void setData(List<ChangzhanFinalUserBean> finalUsers) {
		users.clear();
		if (finalUsers != null) {
			users.addAll(finalUsers);
		}
	}

	public List<ChangzhanFinalUserBean> getData() {
		return users;
	}

	public SingWarFinalUserAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_singwar_final_vote && clickListener != null) {
			clickListener.onVote();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSeclection(position);
		if (clickListener != null) {
			clickListener.onUserItemClick(position);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClickTempToBeOut() {
		// The pick is out: voting waits until a finalist in the race is picked.
		if (voteButton.isEnabled()) {
			voteButton.setEnabled(false);
			noEnabledOfOut = true;
		}
	}

	@Override
	public void onClickTempToBeEnable() {
		if (noEnabledOfOut) {
			noEnabledOfOut = false;
			voteButton.setEnabled(true);
		}
	}
}
