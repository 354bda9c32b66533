/*
 * Delivers event-list engine results to the event list activity. On success the events are stored
 * on the activity and shown through a new adapter. Every outcome hides the progress overlay.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.adapter.EventListAdapter;
import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.engine.EventListEngine;

import java.util.List;

final class EventListCallBack implements EventListEngine.CallBack {
	/**
	 * {@link EventListActivity}
	 */
	final EventListActivity eventListActivity;

	EventListCallBack(EventListActivity eventListActivity) {
		this.eventListActivity = eventListActivity;
	}

	@Override
	public final void result(List<EventBean> events) {
			// 获取数据后，网络请求成功
			eventListActivity.events = events;
			// A fresh adapter is built on each result instead of updating an old one.
			eventListActivity.eventListAdapter = new EventListAdapter(
					eventListActivity, eventListActivity.events);
			eventListActivity.eventsListView
					.setAdapter(eventListActivity.eventListAdapter);
			eventListActivity.rl_progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public final void handleErrorInfo(String code, String result) {
			eventListActivity.rl_progressBar.setVisibility(View.GONE);
			// Server error codes and messages are handed to the activity's own error handling.
			eventListActivity.handleErrorResult(code, result, eventListActivity);
	}

	@Override
	public final void error(int error) {
		eventListActivity.rl_progressBar.setVisibility(View.GONE);
		eventListActivity.showErrorToast(error);
		}
}
