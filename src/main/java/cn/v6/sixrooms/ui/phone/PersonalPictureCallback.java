/*
 * Receives the personal screen's picture list. A non-empty list reveals the picture views and
 * records the total count, the list is shown in either case, and failures go to the error toast or
 * handleErrorResult.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.engine.PictureEngine;

import java.util.List;

/**
 * 获取图片列表
 */
final class PersonalPictureCallback implements PictureEngine.CallBack {
    final PersonalActivity activity;

    PersonalPictureCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void resultInfo(List<UserPictureBean> picList, int picTotal) {
        // An empty list leaves blogPicTotal and the picture views untouched but still reaches
        // showBlogPics.
        if (picList.size() > 0) {
            this.activity.showPictureViews();
            this.activity.blogPicTotal = picTotal;
        }
        this.activity.showBlogPics(picList);
    }

    @Override
    public final void error(int resId) {
        this.activity.showErrorToast(resId);
    }

    @Override
    public final void handleErrorInfo(String code, String msg) {
        this.activity.handleErrorResult(code, msg, this.activity);
    }
}
