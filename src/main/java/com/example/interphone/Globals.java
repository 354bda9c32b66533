/*
 * Holds the shared mutable state of one call session: packet, error and state codes, audio mode
 * settings, byte counters, per-thread stop flags, and login and key values. Interphone creates one
 * instance and passes it to the audio output, connection, packet sender and recorder. Those
 * objects read and write its public fields directly, and they poll connectState to decide when to
 * work and when to exit. The cipher field is static, so each new Globals replaces it for all
 * instances.
 */
package com.example.interphone;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class Globals {
	/**
	 * Playback backend codes kept in outMode; AudioOutput switches on them to start, write and
	 * release audio.
	 */
	public static final int OPENSL = 0x3e8;
	public static final int AUDIO_TRACK = 0x3e9;	

	/**
	 * Packet type codes; AudioRecorder stamps PACKET_AUDIO_DATA on each encoded frame it sends.
	 */
	public static final int PACKET_PING = 0;
	public static final int PACKET_LOGIN = 1;
	public static final int PACKET_CLOSE = 2;
	public static final int PACKET_AUDIO_DATA = 3;
	public static final int PACKET_AUDIO_ACK = 4;
	public static final int PACKET_DH_PUBKEY_C = 5;
	public static final int PACKET_DH_PUBKEY_S = 6;
	public static final int PACKET_PACKET_DH_ACK = 7;
	public static final int PACKET_PACKET_DH_ACK_ACK = 8;
	public static final int PACKET_PACKET_ENC_ACK = 9;
	public static final int PACKET_ROOM_INFO = 10;
	public static final int PACKET_ROOM_INFO_ACK = 11;

	public static final int CANT_SEND = 99;
	
	/**
	 * Error codes passed to v6talkStoppedWithErrorCode; AudioRecorder reports
	 * ERROR_RECODER_INIT_FAILED when its AudioRecord does not initialise.
	 */
	public static final int ERROR_TIMEOUT = 200;
	public static final int ERROR_CONNECTFAILED = 201;
	public static final int ERROR_RECODER_INIT_FAILED = 202;

	/**
	 * STATE_STOP is the initial state and also the value every worker loop polls to exit;
	 * startConnection builds threads only while the state is STATE_STOP.
	 */
	public static final int STATE_CONNETCTING_SERVER = 100;
	public static final int STATE_CONNECTING_ROOM = 101;
	public static final int STATE_CONNECTED = 102;
	public static final int STATE_STOP = 103;
	public static final int STATE_RESEND = 0x0014;
	/**
	 * Frame length in milliseconds (10 or 40). AudioOutput and AudioRecorder size their buffers
	 * from it once in their constructors, so it must be set first.
	 */
	public int msMode = 10;
	/**
	 * Passed unchanged to the native encode and far-end calls.
	 */
	public int aecMode = 0;

	public long out_delay = 0;

	/**
	 * The recorder thread adds the size of each sent packet to upBytes.
	 */
	public long upBytes = 0;
	public long downBytes = 0;

	/**
	 * These flags start true. AudioOutput and AudioRecorder set theirs false on entering run and
	 * true after cleanup; waitStop spins until all five are true.
	 */
	public boolean pingTStop = true;
	public boolean conTStop = true;
	public boolean sendTStop = true;
	public boolean outTStop = true;
	public boolean recordTStop = true;

	/**
	 * While true, the recorder overwrites captured audio with zeros but still encodes and sends
	 * it.
	 */
	public boolean isMute = false;
	
	public long time;

	/**
	 * Chosen per device in startConnection; AudioOutput's 10 ms branch then forces AUDIO_TRACK.
	 */
	public int outMode = OPENSL;

	/**
	 * Capture sample rate that AudioRecorder reads in its constructor: 16000 by default, 8000 on
	 * listed devices.
	 */
	public int recMode = 16000;

	/**
	 * Volatile so a state written by one thread, such as stopConnection, is seen by the worker
	 * loops that poll it.
	 */
	private volatile int connectState = STATE_STOP;

	/**
	 * Passed to PacketBuffer.encrypt for every audio packet; setSecretKey replaces the array
	 * reference, not its contents.
	 */
	private byte[] secretKey = new byte[32];

	private int timeout = 0;

	private byte[] sessionId;

	private String ipAddr;

	private int portInt;

	private long username;

	private String password;

	private long roomId;

	private int toSendType;

	public static Cipher cipher;

	private byte[] authCode;

	public int timer_PACKET_DH_PUBKEY_C = 0;
	public int timer_PACKET_PACKET_DH_ACK = 0;
	public int timer_PACKET_LOGIN = 0;

	private boolean listener = false;

	private int toReceiveType;

	public Globals() {
		try {
			// If the lookup fails, the exception is only printed, and the static cipher keeps its
			// previous value.
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	public boolean isListener() {
		return listener;
	}

	public void setListener(boolean listener) {
		this.listener = listener;
	}

	public int getToReceiveType() {
		return toReceiveType;
	}

	public void setToReceiveType(int toReceiveType) {
		this.toReceiveType = toReceiveType;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public int getPortInt() {
		return portInt;
	}

	public void setPortInt(int portInt) {
		this.portInt = portInt;
	}

	public long getUsername() {
		return username;
	}

	public void setUsername(long username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public int getConnectState() {
		return connectState;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public byte[] getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(byte[] secretKey) {
		this.secretKey = secretKey;
	}

	public byte[] getSessionId() {
		return sessionId;
	}

	public void setSessionId(byte[] sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Replaces authCode with a newly allocated 8-byte array.
	 */
	public void initAuthCode() {
		this.authCode = new byte[8];
	}
	
	public void setAuthCode(byte[] authCode) {
		this.authCode = authCode;
	}
	
	public byte[] getAuthCode() {
		return authCode;
	}
	
	public int getToSendType() {
		return toSendType;
	}
	
	public void setToSendType(int packetType) {
		this.toSendType = packetType;
	}
}
