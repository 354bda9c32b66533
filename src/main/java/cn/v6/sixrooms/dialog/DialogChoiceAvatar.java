/*
 * Bottom sheet that lets the user pick an avatar source: camera, gallery or cancel. Once the
 * activity is created, the background fades in and the option panel slides up from the screen's
 * bottom over 200 ms. Clicks are then wired to listener classes that each receive this dialog.
 * startHideAnimation plays the reverse and attaches the exit listener. The caller supplies
 * OnChoiceAvatarClickListener through the setter.
 */
package cn.v6.sixrooms.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * 选择头像来源（相机/相册）的Dialog
 */
public class DialogChoiceAvatar extends DialogBase {
	/**
	 * These fields are package-visible so startHideAnimation and the listener classes can reach
	 * them. Both are set in onActivityCreated, so hiding before then would find them null.
	 */
	RelativeLayout background;
	LinearLayout animationPart;
	
	/**
	 * 选择头像来源的回调
	 */
	public interface OnChoiceAvatarClickListener {

		/**
		 * 描述：相机
		 */
		public void clickCameraView();
		/**
		 * 描述：画廊
		 */
		public void clickGalleryView();

	}

	// 选择头像来源的监听
    OnChoiceAvatarClickListener clickListener;

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener clickListener) {
         this.clickListener = clickListener;
    }
    
	private TextView cameraText;
	private TextView galleryText;
	private TextView cancelText;

	// 退出动画：背景淡出，内容向下滑出屏幕
	static void startHideAnimation(DialogChoiceAvatar avatar) {
		// fillAfter on both animations keeps the faded, off-screen end state, so the views don't
		// snap back while the exit listener on the slide runs.
		int screenHeight = avatar.getActivity().getResources().getDisplayMetrics().heightPixels;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(200);
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, screenHeight);
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setAnimationListener(new AvatarExitAnimationListener(avatar));
		avatar.background.startAnimation(alphaAnimation);
		avatar.animationPart.startAnimation(animation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the translucent theme replaces the one DialogBase
		// sets.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// super.onCreateView is not called, so DialogBase's transparent window background is not
		// applied here.
		View view = inflater.inflate(R.layout.custom_choice_avatar, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		//获取屏幕高度
		int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        // The panel starts one screen height below its place and slides up to its layout position,
        // mirroring the hide animation.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, screenHeight, 0.0f);
        animation.setDuration(200);
		
		background = (RelativeLayout) view.findViewById(R.id.id_choice_avatar_bg);
		animationPart = (LinearLayout) view.findViewById(R.id.ll_animationPart);
		
		//添加动画
        background.startAnimation(alphaAnimation);
        animationPart.startAnimation(animation);
		
		cameraText = (TextView) view.findViewById(R.id.tv_fromCamera);
		galleryText = (TextView) view.findViewById(R.id.tv_fromGallery);
		cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		
		background.setOnClickListener(new AvatarOptionClickListener(this));
		cancelText.setOnClickListener(new AvatarCancelClickListener(this));
		cameraText.setOnClickListener(new AvatarCameraClickListener(this));
        galleryText.setOnClickListener(new AvatarGalleryClickListener(this));
        
	}
	
}
