/*
 * Declares the native entry points of the Interphone library, which the static block loads when
 * the class is first initialized. The create and init calls return a long handle. The matching
 * calls take that handle as their first argument, and a destroy or stop call releases it:
 * start_process pairs with write and stop_process, the Opus encoder and decoder create calls pair
 * with encode and decode, and jitterInit pairs with jitterPut and jitterGet.
 */
package com.example.interphone.func;

public class Native {

	static {
		// This runs during class initialization, so the library is loaded before any native method
		// is first called. If the library cannot be found, the failure surfaces here as
		// UnsatisfiedLinkError.
		System.loadLibrary("Interphone");
	}
	public final static native long start_process();
	public final static native void stop_process(long p);
	public final static native void write(long p, byte[] buf, int len);
    public final static native int opusEncode40(long en, byte[] buf, int len, byte[] pkt, int pkt_len, int num_frames, int type);
    public final static native int opusEncode(long en, byte[] buf, int len, byte[] pkt, int pkt_len, int num_frames, int type);
    public final static native int opusDecode(long de, byte[] pkt, int pkt_len, byte[] buf, int len);

    public final static native long opusEncoderCreate(int rate, int bit_rate);
    public final static native void opusEncoderDestory(long en);
    public final static native long opusDecoderCreate(int rate, int bit_rate);
    public final static native void opusDecoderDestory(long de);

    /**
     * The returned handle must be passed to jitterPut and jitterGet, and finally released with
     * JitterDestory.
     */
    public final static native long jitterInit(int frame_size, int slots_pow2);
    public final static native void JitterDestory(long jitter);
    public final static native void jitterPut(long jitter, byte[] buf, int len, int read_pos, int write_pos);
    public final static native int jitterGet(long jitter, byte[] buf, int len);

    public final static native void to16(byte[] buf, byte[] buf_16);
    public final static native void float32to16(byte[] in, byte[] out);
    public final static native void webrtcFarend(byte[] in, int len);

    public final static native void rc4crypt(int len, byte[] data, byte[] table);
    public final static native int rc4Decrypt(int len, byte[] data, byte[] table);
    public final static native int getPid();
    public final static native int isInList(byte[] list, int pid);

    public final static native void getPublicKey(byte[] my_pub);
    public final static native void getSecretKey(byte[] their_pub, byte[] my_sec);
}
