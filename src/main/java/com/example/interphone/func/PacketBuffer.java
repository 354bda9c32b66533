/*
 * Assembles a packet in one byte array: a length setter allocates the array, then field setters
 * write big-endian values at fixed offsets. After that, padding, a CRC, a session-id mask and AES
 * encryption rewrite parts of it. Every setter writes into the array, so one of the length setters
 * must run first.
 */
package com.example.interphone.func;

import com.example.interphone.Globals;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PacketBuffer {
	private byte[] buffer;
	private byte[] sessionId = new byte[4];
	private int bufferSize;
	// crc校验
	private int crc;
	// 房间id
	private long roomId;
	// 用户id
	private long userId;
	private byte[] authCode;
	private int versionCode;
	private int type;
	private byte[] payload;
	
	public byte[] getBuffer() {
		return buffer;
	}
	
	public void setPayloadSize(int size) {
		// The long layout puts 27 header bytes before the payload: CRC at 4-5, type at 6, version
		// at 7-10, room at 11-14, user at 15-18 and auth code at 19-26. For example, a 10-byte
		// payload gives a 37-byte buffer.
		buffer = new byte[size + 27];
		bufferSize = size + 27;
	}

	public byte[] getSession_id() {
		return sessionId;
	}

	public void setSession_id(byte[] session_id) {
		this.sessionId = session_id;
		// The caller's array is kept, not copied. Bytes 0-1 end up as the bytes currently at 4-5
		// XORed with session bytes 0-1, so setCRC has to run first for the CRC to be folded in.
		System.arraycopy(sessionId, 0, buffer, 0, 4);
		byte[] temp = new byte[4];
		byte[] cRC = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
		System.arraycopy(buffer, 4, temp, 0, 2);
		temp[2] = (byte) 0;
		temp[3] = (byte) 0;
		temp[0] = (byte) (temp[0] ^ cRC[0] ^ sessionId[0]);
		temp[1] = (byte) (temp[1] ^ cRC[1] ^ sessionId[1]);
		temp[2] = (byte) (temp[2] ^ cRC[2] ^ sessionId[2]);
		temp[3] = (byte) (temp[3] ^ cRC[3] ^ sessionId[3]);
		System.arraycopy(temp, 0, buffer, 0, 4);
	}

	public int getCRC() {
		return crc;
	}
	
	public void make16() {
		// Grows the span after the 4-byte head to a multiple of 16, unless it is already 1024 or
		// more. For example, bufferSize 37 gives 33, rounded up to 48, so 52 bytes in total; the
		// new bytes are zero.
		int len = bufferSize - 4;
		while (true) {
			if (len >= 1024) {
				break;
			}
			if (len % 16 == 0) {
				break;
			}
			++len;
		}
		len += 4;
		byte[] temp = new byte[len];
		System.arraycopy(buffer, 0, temp, 0, bufferSize);
		buffer = temp;
		bufferSize = len;
	}
	
	public void setCRC() {
		// The CRC covers offset 6 to the end, so it should follow all field writes and padding.
		// Only bits 31-16 are kept: 0x12345678 writes 0x12, 0x34 at 4-5.
		byte[] b = new byte[bufferSize - 6];
		System.arraycopy(buffer, 6, b, 0, (bufferSize - 6));
		CrcCheck crcCheck = new CrcCheck();
		crc = crcCheck.getCrc32(b, b.length);
		byte[] crcb = {(byte) (crc >> 24), (byte) (crc >> 16)};
		System.arraycopy(crcb, 0, buffer, 4, 2);
	}
	
	public long getRoomID() {
		return roomId;
	}
	
	public void setRoomID(long roomId) {
		this.roomId = roomId;
		// Only the low 32 bits of the long are written, most significant byte first.
		byte[] roomid = {(byte) (roomId >> 24), (byte) (roomId >> 16), (byte) (roomId >> 8), (byte) roomId};
		System.arraycopy(roomid, 0, buffer, 11, 4);
	}

	/**
	 * In the audio and ping layout, the room id sits at 7-10 and the user id at 11-14, with data
	 * from 15.
	 */
	public void setDataRoomID(long roomId) {
		this.roomId = roomId;
		byte[] roomid = {(byte) (roomId >> 24), (byte) (roomId >> 16), (byte) (roomId >> 8), (byte) roomId};
		System.arraycopy(roomid, 0, buffer, 7, 4);
	}

	public long getUserID() {
		return userId;
	}
	
	public void setUserID(long userId) {
		this.userId = userId;
		byte[] userid = {(byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
		System.arraycopy(userid, 0, buffer, 15, 4);
	}

	public void setDataUserID(long userId) {
		this.userId = userId;
		byte[] userid = {(byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
		System.arraycopy(userid, 0, buffer, 11, 4);
	}

	public byte[] getAuthCode() {
		return authCode;
	}

	public void setAuthCode(byte[] authCode) {
		// Exactly 8 bytes are copied, so a shorter array throws ArrayIndexOutOfBoundsException.
		System.arraycopy(authCode, 0, buffer, 19, 8);
		this.authCode = authCode;
	}

	public int getVersionCode() {
		return versionCode;
	}
	
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		byte[] vc = {(byte) (versionCode >> 24), (byte) (versionCode >> 16), (byte) (versionCode >> 8), (byte) versionCode};
		System.arraycopy(vc, 0, buffer, 7, 4);
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type2) {
		this.type = type2;
		// Only the low 8 bits are stored; for example, 0x1FF becomes 0xFF.
		byte[] type = {(byte) (type2 & 0xFF)};
		System.arraycopy(type, 0, buffer, 6, 1);
	}
	
	public byte[] getPayload() {
		return payload;
	}
	
	public void setPayload(byte[] payload) {
		this.payload = payload;
		System.arraycopy(payload, 0, buffer, 27, payload.length);
	}
	
	public void encrypt(byte[] key) {
		// Encrypts everything from offset 4, the same span make16 pads, and writes the result back
		// over it. The Globals cipher is shared and is re-initialized on every call.
		byte[] plain = new byte[bufferSize - 4];
		System.arraycopy(buffer, 4, plain, 0, bufferSize - 4);
		// stays zero when encryption fails, so no plain payload is sent
		byte[] temp = new byte[plain.length];
		
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		byte[] iv = new byte[16];
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

		try {
			Globals.cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
			temp = Globals.cipher.doFinal(plain);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		System.arraycopy(temp, 0, buffer, 4, temp.length);
		bufferSize = buffer.length;
	}

	public void setAudioDataLenth(int lenth) {
		// Fifteen header bytes precede the audio data.
		buffer = new byte[lenth + 15];
		bufferSize = lenth + 15;
	}

	public void setAudioData(byte[] data) {
		payload = data;
		System.arraycopy(data, 0, buffer, 15, data.length);
	}

	public void setPingDataLenth(int len) {
		buffer = new byte[len + 15];
		bufferSize = len + 15;
	}

	public void setPingData(byte[] data) {
		payload = data;
		System.arraycopy(payload, 0, buffer, 15, payload.length);
	}

	public String encodeHex(int i) {
		// 计算将二进制转换成16进制后所占的位数
		StringBuffer buf = new StringBuffer(2);
		// Produces two lowercase hex digits for the low byte: 10 gives 0a and 255 gives ff.
		if ((i & 0xff) < 16) {
			buf.append("0");
		}
		// 调用Long.toString(long,radix)
		// radix表示进制的基数
		buf.append(Long.toString((i & 0xff), 16));
		return buf.toString();
	}
}
