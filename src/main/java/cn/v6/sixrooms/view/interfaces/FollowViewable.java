/*
 * Callbacks that show the follow state, from its initial load, a change, or a network or server
 * failure.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 关注状态界面
 */
public interface FollowViewable {

	void initFollow(boolean isFollowed);

	void updateFollow(boolean isFollowed);

	void updateFollowNetError(boolean isFollowed, int errorCode);

	void updateFollowServerError(boolean isFollowed, String errorCode, String message);
}
