/*
 * The constructor opens the smiley asset once and reads its whole index into a map from file name
 * to cursor. ReadFile then serves an entry's bytes by reading the shared channel at absolute
 * positions. Every offset stored in the pack is relative to the asset's start inside its
 * containing file, so each read adds dataOffset.
 */
package cn.v6.sixrooms.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Read-only reader of the smiley pack, the "smily.jpg" asset. Same layout as SimplePack: the
 * last four bytes give the index offset, each index entry is {size, -, start, end} followed by
 * a null-terminated UTF-16LE file name.
 */
public class SmilySimplePack {
	public static final String ASSET_NAME = "smily.jpg";

	FileChannel channel;
	int dataOffset;
	Map<String, SmilySimplePackCursor> entries = new HashMap<String, SmilySimplePackCursor>();

	/**
	 * Reads a little-endian 32-bit value from the buffer's current position, so bytes 01 00 00 00
	 * give 1.
	 */
	private static int readInt(ByteBuffer reader) {
		return (reader.get() & 0xff) | ((reader.get() & 0xff) << 8) | ((reader.get() & 0xff) << 16)
				| ((reader.get() & 0xff) << 24);
	}

	public SmilySimplePack(AssetManager am) throws IOException {
		try {
			AssetFileDescriptor afd = am.openFd(ASSET_NAME);
			dataOffset = (int) afd.getStartOffset();
			channel = afd.createInputStream().getChannel();
			int packSize = (int) afd.getLength();
			ByteBuffer b = ByteBuffer.allocate(4);
			// The last four bytes of the pack hold the index offset; with a packSize of 1000 they
			// are read at 996 + dataOffset.
			channel.read(b, packSize - 4 + dataOffset);
			b.position(0);
			int pos = readInt(b);
			// Each entry's first int is its total size, including the 16-byte header and the name,
			// so pos += entrySize steps to the next entry; a size of 0 ends the walk early.
			while (pos < packSize - 4) {
				b = ByteBuffer.allocate(16);
				channel.read(b, pos + dataOffset);
				b.position(0);
				int entrySize = readInt(b);
				if (entrySize == 0)
					break;
				SmilySimplePackCursor e = new SmilySimplePackCursor(this);
				// Bytes 4 to 7 of the header are skipped; start and end come from bytes 8 to 15.
				b.position(8);
				e.start = readInt(b);
				e.end = readInt(b);
				ByteBuffer b2 = ByteBuffer.allocate(entrySize - 16);
				channel.read(b2, pos + 16 + dataOffset);
				b2.position(0);
				StringBuilder filename = new StringBuilder();
				char c;
				// Each name character is two little-endian bytes, read until a zero character.
				while ((c = (char) ((b2.get() & 0xff) | (((b2.get() & 0xff) << 8)))) != 0)
					filename.append(c);
				entries.put(filename.toString(), e);
				pos += entrySize;
			}
		} catch (IOException e) {
			// The channel is closed before rethrowing, so a failed open does not keep the asset
			// open.
			this.delete();
			throw e;
		}
	}

	/** The bytes of one entry, or null when there is no such entry. */
	public synchronized byte[] ReadFile(String filename) {
		SmilySimplePackCursor e = entries.get(filename);
		if (e == null || channel == null) {
			return null;
		}
		try {
			// The entry's end field is used as the number of bytes read from start.
			ByteBuffer b = ByteBuffer.allocate(e.end);
			channel.read(b, e.start + dataOffset);
			return b.array();
		} catch (IOException ex) {
			return null;
		}
	}

	public Set<String> GetFileNames() {
		return entries.keySet();
	}

	public void delete() {
		try {
			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (IOException e) {
		}
	}
}
