/*
 * Subclass of GamePlaneEndBean.GamePlaneUser that adds nothing, so it fits where that type or a
 * map of it is expected.
 */
package cn.v6.sixrooms.bean;

public class GamePlaneEndUserBean extends GamePlaneEndBean.GamePlaneUser {
}
