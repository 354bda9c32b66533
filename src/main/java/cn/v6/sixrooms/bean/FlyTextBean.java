package cn.v6.sixrooms.bean;

/**
 * A fly-screen message: the sender's name and the text that crosses the screen.
 */
public class FlyTextBean extends MessageBean {
	public String from;
	public String content;
}
