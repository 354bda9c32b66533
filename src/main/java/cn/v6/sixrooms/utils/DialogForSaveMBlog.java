package cn.v6.sixrooms.utils;

public class DialogForSaveMBlog {
	public interface CommonDialogListener {
	}
}
