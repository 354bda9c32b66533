package cn.v6.sixrooms.constants;

public class GameUtils {
}
