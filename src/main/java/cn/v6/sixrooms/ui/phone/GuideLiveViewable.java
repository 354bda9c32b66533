package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.presenter.AllLivePresenter.AllLiveViewable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every outcome, success, error info or failure, leads into the hall, so the guide moves on
 * whatever the result. The list data itself is not used.
 */
final class GuideLiveViewable implements AllLiveViewable {
    final GuideActivity guideActivity;

    GuideLiveViewable(GuideActivity activity) {
        guideActivity = activity;
    }

    @Override
    public final void updateSuccsessUI(List<LiveItemBean> sixrooms, List<LiveItemBean> iseeLives,
                                 String liveVolumes, ArrayList<LiveTypeBean> liveTypes) {
        GuideActivity.enterHall(guideActivity);
    }

    @Override
    public final void setViewOnRefresh() {
    }

    @Override
    public final void setViewAtLast() {
    }

    @Override
    public final void handlerResultInfo(String code, String message) {
        GuideActivity.enterHall(guideActivity);
    }

    @Override
    public final void failed(int flag) {
        GuideActivity.enterHall(guideActivity);
    }
}
