/*
 * Mutable holder pairing a SimplePack reference with public start and end ints.
 */
package cn.v6.sixrooms.utils;

final class SimplePackCursor {
	SimplePackCursor(SimplePack pack) {
		this.pack = pack;
	}

	final SimplePack pack;
	public int start;
	public int end;
}
