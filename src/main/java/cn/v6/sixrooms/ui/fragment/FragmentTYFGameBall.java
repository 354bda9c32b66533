/*
 * Shows a ball-picking game panel in which a touch is mapped to a ball by a table of rectangles,
 * and the chosen ball is sent as an award request. Two mode buttons choose between two request
 * types, and a close button hides the view whose id is given in the arguments. Results are
 * animated by driving a shared animation bean with a short object animator, and stopping the
 * fragment cancels that animation.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.v6.sixrooms.adapter.GameBallAdapter;
import cn.v6.sixrooms.bean.BallAnimationBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.GameSapphireAwardEngine;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;

public class FragmentTYFGameBall extends FragmentBase implements
		View.OnClickListener {
	GameRoomActivity activity;

	Button[] buttons = null;
	private SimpleDraweeView[] backgroundImages = null;
	private View rootView, promptView, gameContent = null;
	private FrameLayout ballGrid = null;
	GameBallAdapter ballAdapter = null;

	GameSapphireAwardEngine awardEngine = null;
	/**
	 * Cleared by sendAward so a pick is only submitted once.
	 */
	boolean canSubmit = true;

	BallAnimationBean animationBean = null;
	LinearInterpolator interpolator = new LinearInterpolator();
	ObjectAnimator animator = null;

	/** 根据触摸坐标查找所在的球，未命中返回-1 */
	int getBallIndex(float x, float y) {
		for (int i = 0; i < GameBallAdapter.ballPosition.length; ++i) {
			if (x >= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][2])
					&& x <= DisPlayUtil.getPix(activity,
							GameBallAdapter.ballPosition[i][2] + GameBallAdapter.ballPosition[i][0])
					&& y >= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][3])
					&& y <= DisPlayUtil.getPix(activity,
							GameBallAdapter.ballPosition[i][3] + GameBallAdapter.ballPosition[i][1])) {
				return i;
			}
		}
		return -1;
	}

	/** 提交选中的球，未登录时关闭页面 */
	void sendAward(int ballIndex) {
		canSubmit = false;
		UserBean userBean = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		// Without a user or a stored encpass the request is not sent and the activity is closed.
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			String type;
			if (buttons[4].isSelected()) {
				type = "99";
			} else {
				type = "1";
			}
			// In mode 99 the ball index is sent with a trailing 0, so ball 3 gives {3, 0}; mode 1
			// sends just {3}.
			int[] balls = type.equals("99") ? new int[] { ballIndex, 0 } : new int[] { ballIndex };
			awardEngine.sendSapphireAward(encpass, type, balls);
		} else {
			activity.finish();
		}
	}

	void startBallAnimation(int[] result, String info) {
		if (activity != null) {
			// The bean is made once and reused, so each result only refreshes its data.
			if (animationBean == null) {
				animationBean = new BallAnimationBean();
			}
			animationBean.setAnimationInfo(activity, ballAdapter, result, info);
			// Drives the bean's percent property linearly from 1 to 9 over 500 ms; onStop cancels
			// it.
			animator = ObjectAnimator.ofInt(animationBean, "percent", new int[] { 1, 9 });
			animator.setInterpolator(interpolator);
			animator.setDuration(500L);
			animator.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = (GameRoomActivity) getActivity();
		rootView = activity.getLayoutInflater().inflate(
				R.layout.dialog_game_tyf_ball, null);
		rootView.setOnTouchListener( new TYFBallTouchListener(this) );
		// Index 0 is the close button and 1 to 4 are the mode buttons; onClick and sendAward rely
		// on this order.
		buttons = new Button[5];
		ballGrid = (FrameLayout) rootView.findViewById(R.id.grid_ball);

		promptView = rootView.findViewById(R.id.rela_promt);
		gameContent = rootView.findViewById(R.id.game_content);

		buttons[0] = (Button) rootView.findViewById(R.id.bt_close);

		buttons[1] = (Button) rootView.findViewById(R.id.bt_1);
		buttons[2] = (Button) rootView.findViewById(R.id.bt_2);
		buttons[3] = (Button) rootView.findViewById(R.id.bt_3);
		buttons[4] = (Button) rootView.findViewById(R.id.bt_4);

		backgroundImages = new SimpleDraweeView[2];
		backgroundImages[0] = (SimpleDraweeView) rootView
				.findViewById(R.id.img_bg);
		backgroundImages[1] = (SimpleDraweeView) rootView
				.findViewById(R.id.img_promt_bg);
		ballAdapter = new GameBallAdapter(activity, ballGrid,	BallAnimationBean.drawableBallId);

		for (int i = 0; i < buttons.length; ++i) {
			buttons[i].setOnClickListener(this);
		}

		((FrameLayout) ballGrid).setOnTouchListener( new TYFBallTouchHandler(this) );
		

		// Each view is paired by position with the row of five values at the same index.
		resetViewSize(new View[] { backgroundImages[0], backgroundImages[1],
				gameContent, buttons[3], buttons[4] }, new int[][] {

				{ 426, 448, -1, -1, -1 }, { 400, 279, -1, -1, -1 },
				{ 426, 448, -1, 52, -1 }, { 111, 38, 64, -1, 18 },
				{ 111, 38, 248, -1, 18 } });


		awardEngine = new GameSapphireAwardEngine( new TYFAwardCallBack(this ) );
		// The arguments must hold groupId; the close button hides the activity's view with that
		// id.
		groupId = getArguments().getInt( "groupId" );
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DisPlayUtil.setPlayerHeight(getActivity(), rootView);
		DisPlayUtil.setPlayerHeight(getActivity(), gameContent);
	}

	private int groupId = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_close:
			activity.findViewById(groupId).setVisibility(View.GONE);
			break;
		case R.id.bt_1:
		// bt_1 and bt_3 select buttons[3] and bt_2 and bt_4 select buttons[4], each clearing the
		// other, so at most one mode is selected; sendAward reads only buttons[4].
		case R.id.bt_3:
			promptView.setVisibility(View.GONE);
			buttons[3].setSelected(true);
			buttons[4].setSelected(false);
			break;
		case R.id.bt_2:
		case R.id.bt_4:
			promptView.setVisibility(View.GONE);
			buttons[4].setSelected(true);
			buttons[3].setSelected(false);
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (animator != null) {
			animator.cancel();
		}
	}
}
