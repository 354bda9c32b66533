/*
 * Room message with no fields of its own, distinguished from its siblings only by class.
 */
package cn.v6.sixrooms.bean;

public class MicroOpenBean extends MessageBean {
}
