/*
 * Offers two avatar sources. The camera choice calls PersonalActivity.takePhoto. The gallery
 * choice starts the platform picker for any image type with request code 2, and PersonalActivity
 * has to handle the result under that code.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.dialog.DialogChoiceAvatar;

/**
 * 更换头像的来源：相机拍照（请求码1）或从相册选图（请求码2），结果都在onActivityResult里裁剪上传
 */
final class PersonalChoiceAvatarListener implements DialogChoiceAvatar.OnChoiceAvatarClickListener {
	final PersonalActivity activity;

	PersonalChoiceAvatarListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void clickCameraView() {
		activity.takePhoto();
	}

	@Override
	public void clickGalleryView() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}
}
