/*
 * Wraps IMSearchFragment.search in a Runnable so that a search can be posted or scheduled rather
 * than run at once.
 */
package cn.v6.sixrooms.ui.IM;

final class SearchRunnable implements Runnable {
	final IMSearchFragment fragment;

	SearchRunnable(IMSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.search();
	}
}
