/*
 * Adds no fields: its type alone sets this MessageBean subtype apart from the others.
 */
package cn.v6.sixrooms.bean;

public class ChangzhanFinishBean extends MessageBean {
}
