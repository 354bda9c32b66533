/*
 * Turns an init exception report from the AV solution into a RuntimeException that carries the
 * error code.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.avsolution.common.IAVSolution;

final class PlayerSolutionListener implements IAVSolution {
	final FragmentPlayer player;

	PlayerSolutionListener(FragmentPlayer fragmentPlayer) {
		this.player = fragmentPlayer;
	}

	@Override
	public final void reportException(int errorCode) {
		throw new RuntimeException("initSolutionException errorCode = " + errorCode);
	}
}
