/*
 * Keeps one shared presenter that fetches red packet details for the current user and room and
 * holds the RedViewables that receive them. Construction starts a single-thread scheduler that
 * runs RedRefreshRunnable immediately and then every 5 minutes (5 × 60 × 1000 = 300000 ms).
 * register stores the ids and requests at once, and unregister blanks them. onDestroy stops the
 * scheduler and clears the singleton, so the next getInstance builds a fresh one.
 */
package cn.v6.sixrooms.presenter;

import android.os.Handler;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.engine.RedInfoEngine;
import cn.v6.sixrooms.view.interfaces.RedViewable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * @Description:这个类主要是用来获取新一期红包详细信息
 * 
 *
 */
public class RedPresenter {

	private final static String TAG = RedPresenter.class.getSimpleName();
	
	private static RedPresenter instance;
	
	RedInfoEngine engine;
		
	CopyOnWriteArrayList<RedViewable> viewables;
	
	private ScheduledExecutorService scheduler;
	
	RedBean redBean;
	
	String userId,roomId;
	
	/**
	 * 用户id和房间id都不为空时，重新获取红包信息
	 */
	static void refreshRedInfo(RedPresenter presenter){
		// Needs both ids and a live engine, so after unregister or onDestroy the call does
		// nothing.
		if(!TextUtils.isEmpty(presenter.userId) && !TextUtils.isEmpty(presenter.roomId) && presenter.engine != null){
			presenter.engine.getRedInfo(presenter.userId, presenter.roomId);
		}
	}
	
	public RedPresenter(){
		viewables = new CopyOnWriteArrayList<RedViewable>();
		if(engine == null){
			engine = new RedInfoEngine(new RedInfoCallback(this));	
		}
		if(scheduler == null){
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// 5分钟定时器定时更新
			scheduler.scheduleAtFixedRate(new RedRefreshRunnable(this), 0, 5 * 60 * 1000, TimeUnit.MILLISECONDS);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this Handler binds to the Looper of
	 * whichever thread first calls getInstance.
	 */
	Handler handler = new RedUpdateHandler(this);
	
	public static RedPresenter getInstance() {
		if (instance == null) {
			synchronized (RedPresenter.class) {
				if (instance == null) {
					instance = new RedPresenter();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 更新红包数量
	 */
	public void updateLocalRed(int num){
		if(redBean != null){
			redBean.setCurrentRed(String.valueOf(num));
			for(RedViewable  viewable : viewables){
				viewable.updateRed(redBean);
			}
		}
	}
	
	/**
	 * 注册监听从红包url获取信息
	 * @param viewable 使用该类对象
	 * @param userId 用户id
	 * @param roomId 房间id
	 */
	public void register(RedViewable viewable,String userId,String roomId){
		if(!viewables.contains(viewable)){
			viewables.add(viewable);
		}
		if(redBean != null){
			// A newly registered view gets the cached details right away; the ids from the last
			// register call apply to all views.
			viewable.updateRed(redBean);
		}
		this.userId = userId;
		this.roomId = roomId;
		engine.getRedInfo(userId, roomId);
	}
	
	/**
	 * 解除监听
	 * @param viewable 使用该类对象
	 */
	public void unregister(RedViewable viewable){
		viewables.remove(viewable);
		userId = "";
		roomId = "";
	}
	
	/**
	 * 停止定时器并释放单例
	 */
	public void onDestroy(){
		if(scheduler != null){
			if(!scheduler.isShutdown()){
				scheduler.shutdownNow();
			}
		}
		engine = null;
		instance = null;
	}
}
