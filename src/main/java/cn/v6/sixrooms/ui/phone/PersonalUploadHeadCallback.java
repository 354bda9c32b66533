/*
 * Finishes an avatar upload on the personal screen. The returned URL is written into the
 * activity's userBean, which then becomes the global user; after that the photo is reloaded, a
 * user-picture broadcast is sent and a success toast is shown.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SendBroadcastUtils;
import cn.v6.zpxcbvn.R;

/**
 * 上传头像的回调
 */
final class PersonalUploadHeadCallback implements UploadHeadPortraitEngine.CallBack {
    final PersonalActivity activity;

    PersonalUploadHeadCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void resultInfo(String picUrl) {
        // The URL is set first so that the global copy and the photo reload both use it; userBean
        // must already be loaded.
        this.activity.userBean.setPicuser(picUrl);
        GlobleValue.setUserBean(this.activity.userBean);
        this.activity.loadProfilePhoto();
        SendBroadcastUtils.sendUserPicBroadcast(this.activity);
        this.activity.showToast(this.activity.getResources().getString(R.string.headUploadSuccessful));
    }

    @Override
    public final void error(int resId) {
        this.activity.showErrorToast(resId);
    }

    @Override
    public final void errorString(String code, String msg) {
        this.activity.handleErrorResult(code, msg, this.activity);
    }
}
