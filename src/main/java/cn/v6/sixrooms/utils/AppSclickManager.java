package cn.v6.sixrooms.utils;

public class AppSclickManager {
	public enum Page {
	}

	public enum Area {
	}

	public enum Mod {
	}
}
