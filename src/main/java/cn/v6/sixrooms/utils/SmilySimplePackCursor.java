/*
 * Mutable holder pairing a SmilySimplePack reference with public start and end ints.
 */
package cn.v6.sixrooms.utils;

final class SmilySimplePackCursor {
	SmilySimplePackCursor(SmilySimplePack pack) {
		this.pack = pack;
	}

	final SmilySimplePack pack;
	public int start;
	public int end;
}
