package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.engine.EventListEngine;

import java.util.List;

final class EventListCallback implements EventListEngine.CallBack {
    final LiveHallPagerHotFragment fragment;

    EventListCallback(LiveHallPagerHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(List<EventBean> roomList) {
        // The old list is emptied and then replaced by the engine's list.
        // The banner is rebuilt only for a non-empty result. An empty result keeps the current
        // list and banner.
        if (roomList.size() > 0) {
            fragment.eventBeans.clear();
            fragment.eventBeans = roomList;
            fragment.setupBanner(fragment.eventBeans.size());
        }
    }

    /**
     * Errors are ignored, so the current banner stays.
     */
    @Override
    public void handleErrorInfo(String flag, String msg) {

    }

    @Override
    public void error(int type) {

    }
}
