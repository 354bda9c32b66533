package cn.v6.sixrooms.bean;

public class FreeVoteMsgBean extends MessageBean {
}
