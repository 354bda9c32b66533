/*
 * The room asks this whether the current visit should be recorded.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 控制是否记录观看历史
 */
public interface IRoomHistoryContral {

	boolean addHistory();
}
