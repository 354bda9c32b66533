/*
 * Plays the incoming side of a call. Its own thread pulls PCM frames from a native jitter buffer
 * and writes them to the native OpenSL path or to an AudioTrack. Each played frame is also queued
 * as 320-byte slices, so the recorder can feed the same audio to the native far-end call through
 * bufferFanend. decodeBuffer and run share the decoder handle under this object's lock, so the
 * handle is destroyed only when no decode is running.
 */
package com.example.interphone.audio;

import android.annotation.SuppressLint;
import android.media.AudioTrack;

import com.example.interphone.Callbacks;
import com.example.interphone.Globals;
import com.example.interphone.Interphone;
import com.example.interphone.func.Native;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioOutput implements Runnable {

	private int sampleRate = 16000;
	private int channels = 1;
	private int framesPerSecond = 100;
	private long startTime = 0;
	private long endTime = 0;
	private byte[] pcmBuffer;
	private byte[] outputBuffer;
	private long jitterHandle;
	private long outputHandle;
	private long decoderHandle;
	private int frameBytes;
	private int frameSamples;
	private int frameMs = 10;
	private Callbacks callbacks;
	private Globals globals;

	byte[] buf1 = new byte[320];
	byte[] buf2 = new byte[320];
	byte[] buf3 = new byte[320];
	byte[] buf4 = new byte[320];

	private int frameByteCount;
	private int frameSampleCount;
	private AudioTrack audioTrack;
	private LinkedBlockingQueue<byte[]> frameQueue;

	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	public AudioOutput(Globals _globals, Callbacks _callbacks) {
		callbacks = _callbacks;
		globals = _globals;

		// At 16 kHz mono 16-bit, 10 ms gives 16000*2/100 = 320 bytes (160 samples), and 40 ms
		// gives 16000*2/25 = 1280 bytes (640 samples). The 10 ms branch also overrides the
		// device's outMode with AUDIO_TRACK.
		if (globals.msMode == 10) {
			globals.outMode = Globals.AUDIO_TRACK;
			framesPerSecond = 100;
			frameMs = 10;
			frameBytes = sampleRate * channels * 2 / framesPerSecond;
			frameSamples = sampleRate / framesPerSecond;
			pcmBuffer = new byte[frameBytes];
			outputBuffer = new byte[frameBytes];

			frameSampleCount = frameSamples;
			frameByteCount = frameBytes;
		} else {
			framesPerSecond = 25;
			frameMs = 40;
			frameBytes = sampleRate * channels * 2 / framesPerSecond;
			frameSamples = sampleRate / framesPerSecond;
			pcmBuffer = new byte[frameBytes];
			outputBuffer = new byte[frameBytes];

			frameSampleCount = frameSamples;
			frameByteCount = frameBytes;
		}
		// Unbounded queue of played slices; only bufferFanend removes them, so it grows when the
		// recorder polls less often than frames play.
		frameQueue = new LinkedBlockingQueue<>();
		
		
		
		switch (globals.outMode) {
		case Globals.OPENSL:
			outputHandle = Native.start_process();
			break;
		case Globals.AUDIO_TRACK:
			// Literal values go where the Android API takes channel configuration, encoding,
			// stream type and mode; the buffer is the minimum size reported.
			int samplesToTrack = AudioTrack.getMinBufferSize(sampleRate, 4, 2);
			audioTrack = new AudioTrack(3, sampleRate, 4, 2, samplesToTrack,
					1);
			audioTrack.play();
			break;
		default:
			break;
		}
		// The decoder always runs at 16 kHz mono, whatever recMode the recorder uses.
		decoderHandle = Native.opusDecoderCreate(sampleRate, channels);
	}

	/**
	 * Must be called before start, because run and jitterPut use jitterHandle; the jitter buffer
	 * is sized to one frame (160 or 640 samples).
	 */
	public void initJitter(int jitter) {
		jitterHandle = Native.jitterInit(frameSamples, jitter);
	}

	@Override
	public void run() {
		globals.outTStop = false;
		while (globals.getConnectState() != Globals.STATE_STOP) {
			if (globals.getConnectState() == Globals.STATE_CONNECTED) {
				// A nonzero result is reported, but the frame is still queued and played with
				// whatever pcmBuffer holds.
				if (Native.jitterGet(jitterHandle, pcmBuffer,
						frameSampleCount) != 0) {
					callbacks.jitterGetError();
				}
				switch (globals.msMode) {
				case Interphone.MODE_10MS:
					// Cloning is needed because pcmBuffer and buf1..buf4 are reused next
					// iteration, and queued frames must not change afterwards.
					frameQueue.add(pcmBuffer.clone());
					break;
				// Splits the 1280-byte frame at offsets 0, 320, 640 and 960, matching the four
				// far-end calls the recorder makes per 40 ms frame.
				case Interphone.MODE_40MS:					
					System.arraycopy(pcmBuffer, 0, buf1, 0, 320);
					frameQueue.add(buf1.clone());					
					System.arraycopy(pcmBuffer, 320, buf2, 0, 320);
					frameQueue.add(buf2.clone());					
					System.arraycopy(pcmBuffer, 640, buf3, 0, 320);
					frameQueue.add(buf3.clone());					
					System.arraycopy(pcmBuffer, 960, buf4, 0, 320);
					frameQueue.add(buf4.clone());
					break;
				default:
					break;
				}
				switch (globals.outMode) {
				case Globals.OPENSL:
					Native.write(outputHandle, pcmBuffer, frameByteCount);
					break;
				case Globals.AUDIO_TRACK:
					audioTrack.write(pcmBuffer, 0, frameByteCount);	
					break;
				default:
					break;
				}
			
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Only the backend selected by outMode is released.
		switch (globals.outMode) {
		case Globals.OPENSL:
			Native.stop_process(outputHandle);
			break;
		case Globals.AUDIO_TRACK:
			audioTrack.release();
			break;
		default:
			break;
		}
		// Shares its lock with decodeBuffer, so the decoder is not destroyed mid-decode; zeroing
		// the handle makes later decodes skip.
		synchronized (this) {
			Native.opusDecoderDestory(decoderHandle);
			decoderHandle = 0;
		}
		globals.outTStop = true;
	}

	/**
	 * Returns the shared outputBuffer, which the next call overwrites. After stop or destroy, it
	 * returns the previous contents without decoding.
	 */
	public byte[] decodeBuffer(byte[] buf, int length) {
		synchronized (this) {
			if (decoderHandle != 0
					&& globals.getConnectState() != Globals.STATE_STOP) {
				Native.opusDecode(decoderHandle, buf, length, outputBuffer,
						frameSamples);
			}
		}
		return outputBuffer;
	}

	/**
	 * The timestamp is frameMs * seqNum; for example, sequence 5 in 40 ms mode gives 200, with a
	 * frame span of 40.
	 */
	public void jitterPut(byte[] buf, int seqNum) {
		Native.jitterPut(jitterHandle, buf, buf.length, frameMs * seqNum,
				frameMs);
	}

	public Thread start() {
		Thread thread = new Thread(this, "outputThread");
		thread.start();
		return thread;
	}
	
	/**
	 * Passes the oldest queued slice and aecMode to the native far-end call; does nothing when the
	 * queue is empty.
	 */
	public void bufferFanend() {
		if (frameQueue.size() > 0) {
			Native.webrtcFarend(frameQueue.poll(), globals.aecMode);
		}
		
	}
}
