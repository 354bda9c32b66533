package cn.v6.sixrooms.bean;

public class GameLuckIndianaBuyNumBean {
}
