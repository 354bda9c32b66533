/*
 * Builds a 9x9 table of drawable ids for a nine-cell ball grid animation and steps through it
 * frame by frame. setAnimationInfo must run first: it stores the adapter, activity, cell indices
 * and text, and fills animationDrawableId so that each row is one frame and each column one cell.
 * setPercent then passes that frame's row to the adapter's refresh. When frame 8 is reached it
 * shows content through the activity's showPromt, and isShowDialog keeps this to once per setup.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.adapter.GameBallAdapter;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * 保存游戏球的动画抽象对象，主要是为提取动画帧资源
 *
 */
public class BallAnimationBean {
	GameBallAdapter mGameBallAdapter;
	String content;
	int[] animationIndex;
	// 当前动画帧进度
	int percent;
	// 配置播放弹层的具体场景对象
	GameRoomActivity mGameRoomActivity;

	/**
	 * Resting image for each cell 0–8; each entry equals the last entry of the same row in
	 * drawableAnimationBallId.
	 */
	public static final int[] drawableBallId = new int[] {
			R.drawable.game_ball3, R.drawable.game_ball2, R.drawable.game_ball1, R.drawable.game_ball4, R.drawable.game_ball1,
			R.drawable.game_ball0, R.drawable.game_ball2, R.drawable.game_ball3, R.drawable.game_ball4 };

	/**
	 * One row per cell, holding eight frame images and then that cell's resting image, so column i
	 * is frame i and column 8 ends on the resting image.
	 */
	public static final int[][] drawableAnimationBallId = new int[][] {
			{ R.drawable.game_ball3_0, R.drawable.game_ball3_1, R.drawable.game_ball3_2, R.drawable.game_ball3_3,
					R.drawable.game_ball3_4, R.drawable.game_ball3_5, R.drawable.game_ball3_6, R.drawable.game_ball3_7,
					R.drawable.game_ball3 },
			{ R.drawable.game_ball2_0, R.drawable.game_ball2_1, R.drawable.game_ball2_2, R.drawable.game_ball2_3,
					R.drawable.game_ball2_4, R.drawable.game_ball2_5, R.drawable.game_ball2_6, R.drawable.game_ball2_7,
					R.drawable.game_ball2 },
			{ R.drawable.game_ball1_0, R.drawable.game_ball1_1, R.drawable.game_ball1_2, R.drawable.game_ball1_3,
					R.drawable.game_ball1_4, R.drawable.game_ball1_5, R.drawable.game_ball1_6, R.drawable.game_ball1_7,
					R.drawable.game_ball1 },
			{ R.drawable.game_ball4_0, R.drawable.game_ball4_1, R.drawable.game_ball4_2, R.drawable.game_ball4_3,
					R.drawable.game_ball4_4, R.drawable.game_ball4_5, R.drawable.game_ball4_6, R.drawable.game_ball4_7,
					R.drawable.game_ball4 },
			{ R.drawable.game_ball1_0, R.drawable.game_ball1_1, R.drawable.game_ball1_2, R.drawable.game_ball1_3,
					R.drawable.game_ball1_4, R.drawable.game_ball1_5, R.drawable.game_ball1_6, R.drawable.game_ball1_7,
					R.drawable.game_ball1 },
			{ R.drawable.game_ball0_0, R.drawable.game_ball0_1, R.drawable.game_ball0_2, R.drawable.game_ball0_3,
					R.drawable.game_ball0_4, R.drawable.game_ball0_5, R.drawable.game_ball0_6, R.drawable.game_ball0_7,
					R.drawable.game_ball0 },
			{ R.drawable.game_ball2_0, R.drawable.game_ball2_1, R.drawable.game_ball2_2, R.drawable.game_ball2_3,
					R.drawable.game_ball2_4, R.drawable.game_ball2_5, R.drawable.game_ball2_6, R.drawable.game_ball2_7,
					R.drawable.game_ball2 },
			{ R.drawable.game_ball3_0, R.drawable.game_ball3_1, R.drawable.game_ball3_2, R.drawable.game_ball3_3,
					R.drawable.game_ball3_4, R.drawable.game_ball3_5, R.drawable.game_ball3_6, R.drawable.game_ball3_7,
					R.drawable.game_ball3 },
			{ R.drawable.game_ball4_0, R.drawable.game_ball4_1, R.drawable.game_ball4_2, R.drawable.game_ball4_3,
					R.drawable.game_ball4_4, R.drawable.game_ball4_5, R.drawable.game_ball4_6, R.drawable.game_ball4_7,
					R.drawable.game_ball4 }, };

	// 存放动画帧的Id索引，由于有的是九宫格全变有的只改变一个格子所以定义了个9x9的数组，第一维为动画帧，第二维为每个格子
	int[][] animationDrawableId = null;

	// 用来判断当前动画播放到最后一帧的时候是否将文字浮窗提示了用户
	boolean isShowDialog = false;

	/**
	 * 配置当前的动画抽象对象的一些信息
	 * 
	 * @param mGameRoomActivity
	 *            动画播放完毕时显示提示的界面
	 * @param mGameBallAdapter
	 *            用于刷新格子图片的适配器
	 * @param animationIndex
	 *            动画格子索引，长度为1时只变化该格子，否则全变
	 * @param content
	 *            动画播放完毕时显示的文字信息
	 */
	public void setAnimationInfo(
			GameRoomActivity mGameRoomActivity,
			GameBallAdapter mGameBallAdapter,
			int[] animationIndex,
			String content) {
		this.mGameRoomActivity = mGameRoomActivity;
		this.content = content;
		this.mGameBallAdapter = mGameBallAdapter;
		this.animationIndex = animationIndex;
		// Cleared on every setup so the prompt can show again for the new animation.
		isShowDialog = false;
		animationDrawableId = new int[9][9];
		// A length of one animates only that cell; any other length animates all nine cells, and
		// the values in the array are ignored. For {4}, column 4 of row i gets
		// drawableAnimationBallId[4][i], which is game_ball1_i for i below 8 and game_ball1 at i =
		// 8; other columns keep their resting images.
		if (animationIndex.length == 1) {
			for (int i = 0; i < animationDrawableId.length; i++) {
				for (int j = 0; j < animationDrawableId[i].length; j++) {
					if (j == animationIndex[0]) {// 将需要换的位置的所有图片依次添加
						// Transposes the source table: source row j (cell) and column i (frame) go
						// to row i and column j.
						animationDrawableId[i][j] = drawableAnimationBallId[j][i];
					} else {
						animationDrawableId[i][j] = drawableBallId[j];
					}
				}
			}
		} else {
			for (int i = 0; i < animationDrawableId.length; i++) {
				for (int j = 0; j < animationDrawableId[i].length; j++) {
					animationDrawableId[i][j] = drawableAnimationBallId[j][i];

				}
			}
		}
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
		// percent must be 0 to 8 or the row lookup throws, and setAnimationInfo must have run
		// first.
		mGameBallAdapter.refresh(animationDrawableId[percent]);
		// Fires once, on reaching the last frame, row 8.
		if (!isShowDialog && percent == animationDrawableId.length - 1) {
			isShowDialog = true;
			mGameRoomActivity.showPromt(content);
		}
	}
}
