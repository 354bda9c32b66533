/*
 * Fieldless room message; it carries only the inherited type ID, tm and flag.
 */
package cn.v6.sixrooms.bean;

public class MicroEmceeAcceptedBean extends MessageBean {
}
