package cn.v6.sixrooms.utils.phone;

public class PhoneChatStringFormet {
}
