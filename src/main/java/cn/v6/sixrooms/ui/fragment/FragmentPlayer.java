/*
 * Wraps a native player in a fragment that draws into a GLESYUVRenderer view. On attach it checks
 * the CPU. If the CPU is compatible, it opens an AVSolution that stays open until onDestroy;
 * otherwise it shows a toast, and play does nothing. The first resume plays the url argument, each
 * play replaces any previous PlayerManager, and onPause releases it. markStarted flags playback
 * and posts a delayed handler message.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.avsolution.common.AVSolution;
import cn.v6.sixrooms.avsolution.common.IAVSolution;
import cn.v6.sixrooms.avsolution.common.IPlayer;
import cn.v6.sixrooms.avsolution.player.GLESYUVRenderer;
import cn.v6.sixrooms.avsolution.player.IPlayerManager;
import cn.v6.sixrooms.avsolution.player.PlayerManager;
import cn.v6.sixrooms.utils.CheckIsCompatibleCPU;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

public class FragmentPlayer extends FragmentBase implements IPlayer {
	String TAG = "FragmentPlayer";
	private GLESYUVRenderer renderer;
	private AVSolution solution;
	private boolean compatibleCpu=false;
	private PlayerManager playerManager = null;
	String url = null;
	/**
	 * Set by markStarted and cleared by every release.
	 */
	boolean started = false;
	private boolean firstResume=true;

	Handler handler = new PlayerMessageHandler(this);
	private IAVSolution solutionListener = new PlayerSolutionListener(this);
	private IPlayerManager playerListener = new PlayerManagerListener(this);

	void markStarted() {
		started = true;
		// Message 31 reaches PlayerMessageHandler after one second.
		handler.sendEmptyMessageDelayed(31, 1000L);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		compatibleCpu = CheckIsCompatibleCPU.hasCompatibleCPU();

		if (!compatibleCpu) {
			ToastUtils.showToast(R.string.str_arm_error);
		}

		if (compatibleCpu) {
			solution = new AVSolution(solutionListener);
			try {
				// Failures are only logged, and solution stays non-null, so onDestroy still closes
				// it.
				solution.openAVSolution();
			} catch (Exception e) {
				LogUtils.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		renderer = new GLESYUVRenderer(getActivity());

		return renderer;
	}

	@Override
	public void play(String url) {
		if (compatibleCpu) {
			// Appends fixed live, swfUrl and pageUrl options to the stream address before it is
			// handed to PlayerManager.
			this.url = url + " live=1 swfUrl=http://video.example pageUrl=http://video.example";
			// Closes the current player first, so at most one PlayerManager is open.
			release();

			try {
				// If construction throws, playerManager stays null after the release above.
				playerManager = new PlayerManager(playerListener, renderer, this.url);
			} catch (Exception e) {
				LogUtils.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setPlayerParameter(String key, String value) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume reads the url argument; later resumes after onPause do not start
		// playback again.
		if (firstResume) {
			firstResume = false;
			Bundle bundle = getArguments();
			if (bundle != null) {
				String url = bundle.getString("url");
				if (url != null) {
					play(url);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(solution != null){
			solution.closeAVSolution();
			solution = null;
		}
	}

	@Override
	public void release() {
		started=false;
		if (playerManager != null) {
			playerManager.closePlayer();
			playerManager = null;
		}
	}
}
