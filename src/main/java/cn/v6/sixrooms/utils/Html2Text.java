package cn.v6.sixrooms.utils;

public class Html2Text {
}
