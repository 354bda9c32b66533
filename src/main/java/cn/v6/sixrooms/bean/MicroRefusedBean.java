/*
 * Empty MessageBean subclass; instances hold just the inherited type ID, tm and flag.
 */
package cn.v6.sixrooms.bean;

public class MicroRefusedBean extends MessageBean {
}
