package cn.v6.sixrooms.utils;

public class DialogUtils {
	public interface DialogListener {
		void positive(int id);

		void negative(int id);
	}
}
