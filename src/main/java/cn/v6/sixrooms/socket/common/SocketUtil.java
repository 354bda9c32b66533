/*
 * Writes and reads length-prefixed frames and builds the command texts the client sends. Each
 * builder puts its fields into a JSONObject, stores the JSON string as the content of a TcpCommand
 * with enc=no, and returns the command text. TcpFactory passes that text to writeFrame. readFrame
 * returns the text of one frame, and TcpCommand.parse turns it back into a command. Content is
 * Base64-coded only when a caller uses encryptContent and sets enc itself.
 */
package cn.v6.sixrooms.socket.common;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * socket帧的收发与命令的构造，客户端与服务器共用。
 * 一帧：4字节大端长度N，随后N字节UTF-8文本，即一条TcpCommand的文本。
 */
public class SocketUtil {
	/** 登录，内容 {"uid","encpass","rid"}（IM登录rid为空，推送登录另有"type":"push"） */
	public static final String COMMAND_LOGIN = "login";
	/** 发送消息/请求，内容 {"t":请求类型, ...参数} */
	public static final String COMMAND_SEND = "sendmessage";
	/** 服务器下发的消息，内容 {"flag":"001","content":{"typeID":..,"tm":..,"content":..}} */
	public static final String COMMAND_RECEIVE = "receivemessage";
	/** 取authKey，服务器以typeID 404回复 */
	public static final String COMMAND_PING = "ping";
	/** 心跳，服务器原样回一个heartbeat */
	public static final String COMMAND_HEARTBEAT = "heartbeat";
	/** 断开 */
	public static final String COMMAND_QUIT = "quit";
	/** 推送通知，内容 {"custom":{"type","uid","rid"},"content":文本} */
	public static final String COMMAND_PUSH = "pushmessage";

	private static final String CHARSET = "UTF-8";
	/**
	 * Caps the allocation for a single incoming frame at 8 MiB, whatever length the peer claims.
	 */
	private static final int MAX_FRAME = 8 * 1024 * 1024;

	/**
	 * 写一帧并flush
	 */
	public static void writeFrame(OutputStream out, String text) throws IOException {
		byte[] data = text.getBytes(CHARSET);
		int length = data.length;
		// The length is the byte count of the UTF-8 text, not its character count. For example,
		// "abc" becomes 0,0,0,3 followed by the three bytes.
		byte[] frame = new byte[length + 4];
		frame[0] = (byte) (length >>> 24);
		frame[1] = (byte) (length >>> 16);
		frame[2] = (byte) (length >>> 8);
		frame[3] = (byte) length;
		System.arraycopy(data, 0, frame, 4, length);
		out.write(frame);
		out.flush();
	}

	/**
	 * 读一帧，流在帧之间结束时返回null
	 */
	public static String readFrame(InputStream in) throws IOException {
		// The first byte is read on its own, so a stream that ends cleanly between frames returns
		// null. A stream ending inside a frame throws EOFException from readFully.
		int first = in.read();
		if (first < 0) {
			return null;
		}
		byte[] head = new byte[3];
		readFully(in, head);
		// The first byte lies in 0..255. Any value of 128 or more makes the length negative, and
		// the next check rejects it.
		int length = (first << 24) | ((head[0] & 0xff) << 16) | ((head[1] & 0xff) << 8) | (head[2] & 0xff);
		if (length < 0 || length > MAX_FRAME) {
			throw new IOException("bad frame length " + length);
		}
		byte[] data = new byte[length];
		readFully(in, data);
		return new String(data, CHARSET);
	}

	private static void readFully(InputStream in, byte[] buffer) throws IOException {
		int read = 0;
		while (read < buffer.length) {
			// A single read may return fewer bytes than asked for, so the loop keeps reading until
			// the buffer is full.
			int count = in.read(buffer, read, buffer.length - read);
			if (count < 0) {
				throw new EOFException();
			}
			read += count;
		}
	}

	/**
	 * 内容编码为Base64（enc=yes时使用）
	 */
	public static String encryptContent(String content) {
		try {
			// NO_WRAP keeps the Base64 output on one line, so it cannot introduce CRLF into the
			// command text.
			return Base64.encodeToString(content.getBytes(CHARSET), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * enc为true时解码Base64内容，否则原样返回
	 */
	public static String decryptContent(String content, boolean enc) {
		if (!enc || content == null) {
			return content;
		}
		try {
			return new String(Base64.decode(content, Base64.NO_WRAP), CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String loginCommand(String uid, String encpass, String roomId) {
		JSONObject content = new JSONObject();
		put(content, "uid", uid);
		put(content, "encpass", encpass);
		// A null room id is sent as "", which is the form used for the IM login.
		put(content, "rid", roomId == null ? "" : roomId);
		return command(COMMAND_LOGIN, content);
	}

	public static String pushLoginCommand(String uid, String encpass) {
		JSONObject content = new JSONObject();
		put(content, "uid", uid);
		put(content, "encpass", encpass);
		put(content, "rid", "");
		put(content, "type", "push");
		return command(COMMAND_LOGIN, content);
	}

	/**
	 * 公聊发言
	 */
	public static String sendPublicChat(String msg, String uid, String authKey) {
		JSONObject content = new JSONObject();
		put(content, "t", "msg_room");
		put(content, "uid", uid);
		put(content, "authKey", authKey == null ? "" : authKey);
		put(content, "content", msg);
		return command(COMMAND_SEND, content);
	}

	/**
	 * 带请求类型t的请求（IM等），params可为null
	 */
	public static String sendCommand(String t, JSONObject params) {
		// A non-null params object is changed in place, and any existing "t" key is replaced.
		JSONObject content = params == null ? new JSONObject() : params;
		put(content, "t", t);
		return command(COMMAND_SEND, content);
	}

	public static String authKeyCommand(String encpass) {
		JSONObject content = new JSONObject();
		put(content, "encpass", encpass);
		return command(COMMAND_PING, content);
	}

	public static String heartbeatCommand() {
		// The heartbeat is a command with empty content and enc=no.
		return new TcpCommand(COMMAND_HEARTBEAT, "", false).toString();
	}

	public static String disconnectCommand() {
		return new TcpCommand(COMMAND_QUIT, "", false).toString();
	}

	private static String command(String name, JSONObject content) {
		return new TcpCommand(name, content.toString(), false).toString();
	}

	/**
	 * JSONException is rethrown unchecked, so the builders declare no checked exceptions.
	 */
	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
