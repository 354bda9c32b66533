/*
 * Reads a packed archive stored inside the "resource.jpg" asset. The constructor walks an index
 * found through the asset's last four bytes. It records each entry's offsets by filename and loads
 * every entry whose name lacks "original" into memory. ReadFile serves those from the cache and
 * reads "original" entries from the channel on each call, so the channel must stay open until
 * delete.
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

// A read-only, simple pack file reader over the "resource.jpg" asset.
public class SimplePack {
	FileChannel channel;
	/**
	 * Start of the asset within the underlying file, added to every read position because the
	 * channel covers the whole file.
	 */
	int dataOffset;
	Map<String, SimplePackCursor> entries = new HashMap<String, SimplePackCursor>();
	Map<String, byte[]> fileCache = new HashMap<String, byte[]>();

	/**
	 * Little-endian: bytes 01 00 00 00 give 1.
	 */
	private static int readInt(ByteBuffer reader) {
		return (reader.get() & 0xff) | ((reader.get() & 0xff) << 8) | ((reader.get() & 0xff) << 16)
				| ((reader.get() & 0xff) << 24);
	}

	public SimplePack(AssetManager am) throws IOException {
		try {
			AssetFileDescriptor afd = am.openFd("resource.jpg");
			dataOffset = (int) afd.getStartOffset();
			channel = afd.createInputStream().getChannel();
			int packSize = (int) afd.getLength();
			// read the file index
			ByteBuffer b = ByteBuffer.allocate(4);
			// The final four bytes hold the index's starting position.
			channel.read(b, packSize - 4 + dataOffset);
			b.position(0);
			int pos = readInt(b);
			// Each index entry has a 16-byte header: its size at byte 0, data start at byte 8, and
			// at byte 12 the count of bytes later read from that start.
			while (pos < packSize - 4) {
				// read the header
				b = ByteBuffer.allocate(16);
				channel.read(b, pos + dataOffset);
				b.position(0);
				int entrySize = readInt(b);
				// A zero size would leave pos unchanged and loop forever, so it ends the index.
				if (entrySize == 0)
					break;
				SimplePackCursor e = new SimplePackCursor(this);
				b.position(8);
				e.start = readInt(b);
				e.end = readInt(b);
				// read the null-terminated filename
				ByteBuffer b2 = ByteBuffer.allocate(entrySize - 16);
				channel.read(b2, pos + 16 + dataOffset);
				b2.position(0);
				String filename = "";
				char c;
				// Filenames are two-byte little-endian characters ending at a zero character.
				while ((c = (char) ((b2.get() & 0xff) | (((b2.get() & 0xff) << 8)))) != 0)
					filename += c;
				entries.put(filename, e);
				pos += entrySize;
				
				// 缓存所有资源 除了原始资源
				if(!filename.contains("original")){
					ByteBuffer b3 = ByteBuffer.allocate(e.end);
					channel.read(b3, e.start + dataOffset);
					fileCache.put(filename, b3.array());
				}
			}
		} catch (IOException e) {
			// Closes the channel before rethrowing, so a failed construction leaves no open file.
			this.delete();
			throw e;
		}
	}
	/**
	 * Returns null for a name found in neither map, or when the read fails.
	 */
	public byte[] ReadFile(String filename) {
		
		byte[] fileBuffer = null;
		
		if (!filename.contains("original")) {
			if (fileCache.containsKey(filename)) {
				fileBuffer = fileCache.get(filename);
			}
			
		} else {
			//original资源不缓存, 每次实时读取
			if (!entries.containsKey(filename))
				return null;
			try {
				SimplePackCursor e = (SimplePackCursor) entries.get(filename);
				// read the data
				ByteBuffer b = ByteBuffer.allocate(e.end);
				channel.read(b, e.start + dataOffset);
				
				fileBuffer = b.array();
				
			} catch (IOException e) {
			}
		}
		
		return fileBuffer;
	}

	public Set<String> GetFileNames() {
		return entries.keySet();
	}

	// Closes the pack's file channel.
	public void delete() {
		// Setting channel to null makes repeated calls harmless.
		try {
			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (IOException e) {
		}
	}
}
