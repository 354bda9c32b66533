/*
 * Runs a ball-picking game panel inside GameRoomActivity: it inflates the panel, sizes its views,
 * and wires the buttons, touch handlers and an award engine to this fragment. Two option buttons
 * toggle a shared selection, and sendAward later reads it to choose the request type.
 * getTouchedBallIndex maps a touch point to a ball. ballEnabled is cleared when an award is sent
 * and set again by enableBall. The package-private methods are entry points for the helper objects
 * built with this fragment, and onStop cancels the latest animation.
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

public class FragmentCupidGameBall extends FragmentBase implements View.OnClickListener {
	/**
	 * Index 0 is the close button and 1 to 4 are option buttons; the selected state of index 3 or
	 * 4 records the chosen option.
	 */
	Button ballButtons[] = null; // 0.关闭按钮 1~4
	private SimpleDraweeView[] bgImages = null;// 0:bgImg 1:promptImg
	private View promptLayout;
	private View contentView = null;
	private FrameLayout ballGrid = null;
	private View rootView;
	GameBallAdapter ballAdapter = null;
	GameRoomActivity activity;
	GameSapphireAwardEngine awardEngine = null;
	/**
	 * Cleared by sendAward and set again only by enableBall.
	 */
	boolean ballEnabled = true;
	BallAnimationBean animationBean = null;
	LinearInterpolator interpolator = new LinearInterpolator();
	ObjectAnimator animator = null;
	private int groupId=0;

	// returns the index of the ball whose area contains (x, y), or -1
	int getTouchedBallIndex(float x, float y) {
		// Each ballPosition row is read as width, height, left, top, each converted with
		// DisPlayUtil.getPix. Bounds are inclusive, so a point on a shared edge goes to the lower
		// index. Example: row {50, 50, 10, 20} matches x from getPix(10) to getPix(60) and y from
		// getPix(20) to getPix(70).
		int i;
		for (i = 0; i < GameBallAdapter.ballPosition.length; i++) {
			if (x >= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][2])
					&& x <= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][2] + GameBallAdapter.ballPosition[i][0])
					&& y >= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][3])
					&& y <= DisPlayUtil.getPix(activity, GameBallAdapter.ballPosition[i][3] + GameBallAdapter.ballPosition[i][1])) {
				return i;
			}
		}
		i = -1;
		return i;
	}

	/**
	 * Locks ball input first. It sends an award request only if a user bean exists and an
	 * encrypted password is stored, and otherwise closes the activity. The type follows the
	 * selection made in onClick: for ball 2 with ballButtons[4] selected it sends type "99" with
	 * balls {2, 0}, and otherwise type "1" with {2}.
	 */
	void sendAward(int ballIndex) {
		ballEnabled = false;
		UserBean userBean = GlobleValue.getUserBean();
		String encpass = SaveUserInfoUtils.getEncpass(activity);
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			String type;
			if (ballButtons[4].isSelected()) {
				type = "99";
			} else {
				type = "1";
			}
			int[] balls = type.equals("99") ? new int[] { ballIndex, 0 } : new int[] { ballIndex };
			awardEngine.sendSapphireAward(encpass, type, balls);
		} else {
			activity.finish();
		}
	}

	/**
	 * Does nothing until the activity is known. The single BallAnimationBean is reused and
	 * refilled on each call. A new 500 ms linear animator then drives its percent property from 1
	 * to 9 through its setter. The field keeps only the latest animator, which onStop cancels.
	 */
	void startBallAnimation(int[] balls, String result) {
		if (activity != null) {
			if (animationBean == null) {
				animationBean = new BallAnimationBean();
			}
			animationBean.setAnimationInfo(activity, ballAdapter, balls, result);
			animator = ObjectAnimator.ofInt(animationBean, "percent", new int[] { 1, 9 });
			animator.setInterpolator(interpolator);
			animator.setDuration(500L);
			animator.start();
		}
	}

	/**
	 * Always returns true after reopening ball input.
	 */
	boolean enableBall() {
		ballEnabled = true;
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The host must be a GameRoomActivity, or this cast fails.
		activity=  (GameRoomActivity) getActivity();
		rootView = activity.getLayoutInflater().inflate(R.layout.dialog_game_ball, null);
		rootView.setOnTouchListener(new CupidBallTouchListener(this));
		ballButtons = new Button[5];
		ballGrid = (FrameLayout) rootView.findViewById(R.id.grid_ball);
		promptLayout = rootView.findViewById(R.id.rela_promt);
		contentView = rootView.findViewById(R.id.game_content);
		ballButtons[0] = (Button) rootView.findViewById(R.id.bt_close);
		ballButtons[1] = (Button) rootView.findViewById(R.id.bt_1);
		ballButtons[2] = (Button) rootView.findViewById(R.id.bt_2);
		ballButtons[3] = (Button) rootView.findViewById(R.id.bt_3);
		ballButtons[4] = (Button) rootView.findViewById(R.id.bt_4);
		bgImages = new SimpleDraweeView[2];
		bgImages[0] = (SimpleDraweeView) rootView.findViewById(R.id.img_bg);
		bgImages[1] = (SimpleDraweeView) rootView.findViewById(R.id.img_promt_bg);
		ballAdapter = new GameBallAdapter(activity, ballGrid, BallAnimationBean.drawableBallId);
		for (int i = 0; i < ballButtons.length; i++) {
			ballButtons[i].setOnClickListener(this);
		}
		ballGrid.setOnTouchListener(new CupidBallTouchHandler(this));
		// Each row of numbers pairs with the view at the same position in the view array.
		resetViewSize(new View[] { bgImages[0], bgImages[1], contentView, ballButtons[3], ballButtons[4] }, new int[][] { { 425, 448, -1, -1, -1 },
				{ 437, 301, -1, -1, -1 }, { 425, 448, -1, 52, -1 }, { 111, 38, 64, -1, 18 }, { 111, 38, 248, -1, 18 } });
		awardEngine = new GameSapphireAwardEngine(new CupidAwardCallBack(this));
		// The fragment must be created with arguments holding groupId, because getArguments is
		// dereferenced here. The value is the id of the activity view that the close button hides.
		groupId = getArguments().getInt("groupId");
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both the root and the game content are sized with the player-height helper once the view
		// exists.
		DisPlayUtil.setPlayerHeight(getActivity(),rootView);
		DisPlayUtil.setPlayerHeight(getActivity(),contentView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Options 1 and 3 share one choice and 2 and 4 share the other, so either button of a
			// pair hides the prompt and sets the same selection.
			case R.id.bt_3:
			case R.id.bt_1:
				promptLayout.setVisibility(View.GONE);
				ballButtons[3].setSelected(true);
				ballButtons[4].setSelected(false);
				break;
			case R.id.bt_4:
			case R.id.bt_2:
				promptLayout.setVisibility(View.GONE);
				ballButtons[4].setSelected(true);
				ballButtons[3].setSelected(false);
				break;
			case R.id.bt_close:
				// Hides the activity view whose id came in groupId rather than removing this
				// fragment.
				activity.findViewById(groupId).setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stays null until the first startBallAnimation call.
		if (animator != null) {
			animator.cancel();
		}
	}

}
