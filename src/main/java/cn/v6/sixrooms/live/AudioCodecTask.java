/*
 * Records microphone PCM and encodes it to AAC with MediaCodec, passing each encoded buffer to
 * CallBackAudio. The task thread runs a Looper and creates an AudioCodecTaskHandler on it.
 * startRecord, stopRecord and release wait until that handler exists and then post START, STOP or
 * RELEASE to it. initEncoder and startAudioRecord set up the encoder and the AudioRecord; the
 * latter starts an AudioRecordThread. recordLoop reads PCM, applies the volume, queues it with a
 * timestamp and drains the output until its thread is interrupted. stopAndRelease tears all of
 * this down.
 */
package cn.v6.sixrooms.live;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class AudioCodecTask extends Thread {
	private final int MSG_START = 1;// 开始
	private final int MSG_STOP = 2;// 停止
	private final int MSG_RELEASE = 3;// 释放
	private final int MSG_SPARE = 4;
	private final int bufferTimeoutMs = 1000;
	/**
	 * Volatile so caller threads see the handler created on the task thread; handlerLock is used
	 * to wait for it.
	 */
	private volatile Handler handler = null;
	private final Object handlerLock = new Object();
	int sampleRate = 44100;
	int channelCount = 2;
	MediaCodec codec;
	CallBackAudio callBack;
	byte[] pcmBuffer;
	AudioRecord audioRecord;
	MediaCodec.BufferInfo bufferInfo;
	Thread recordThread;

	/**
	 * Multiplied into every PCM byte, so 0 zeroes the samples and 1 leaves them unchanged.
	 */
	int volume = 1; //音量控制  操作：0 - 静音，1 - 正常音量
	boolean firstFrame = true;
	long startTimeMillis = 0;// 开始时间
	/**
	 * Last timestamp queued, used to keep presentation times strictly increasing.
	 */
	long lastPtsUs = 0;
	/**
	 * Lets stopAndRelease call codec.stop() only after start() succeeded.
	 */
	boolean encoderStarted = false;

	public AudioCodecTask(CallBackAudio callBack) {
		this.callBack = callBack;
	}
	
	public void setMute(boolean isMute){
		volume = isMute ? 0 : 1;
	}
	
	public boolean isMute(){
		return volume != 1;
	}

	@Override
	public void run() {
		// The handler created below binds to this thread's Looper, so prepare must come first.
		Looper.prepare();

		synchronized (handlerLock) {
			handler = new AudioCodecTaskHandler(this);
			handlerLock.notifyAll();
		}

		Looper.loop();
	}

	/**
	 * Blocks until run() has created the handler, so start() must have been called or the caller
	 * waits indefinitely. An interrupt during the wait is remembered and restored afterwards
	 * rather than ending the wait.
	 */
	private Handler awaitHandler() {
		boolean interrupted = false;
		synchronized (handlerLock) {
			while (handler == null) {
				try {
					handlerLock.wait();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	public void startRecord() {
		awaitHandler().sendEmptyMessage(MSG_START);
	}

	public void stopRecord() {
		awaitHandler().sendEmptyMessage(MSG_STOP);
	}

	/**
	 * 停止并释放相关服务
	 */
	public void release() {
		awaitHandler().sendEmptyMessage(MSG_RELEASE);
	}

	/**
	 * 释放已有资源后创建并启动AAC编码器
	 */
	static void initEncoder(AudioCodecTask task) {
		// Releases any previous codec and recorder first; this also stops an active recording
		// thread.
		task.stopAndRelease();
		try {
			task.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
			task.bufferInfo = new MediaCodec.BufferInfo();
			MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", task.sampleRate, task.channelCount);
			audioFormat.setInteger("bitrate", 48000);
			// 1 is MediaCodec.CONFIGURE_FLAG_ENCODE.
			task.codec.configure(audioFormat, null, null, 1);
			task.codec.start();
			task.encoderStarted = true;
			task.firstFrame = true;
			task.callBack.onAudioEncodeInit(audioFormat);
		} catch (Exception e) {
			e.printStackTrace();
			// Frees a partly set-up codec before reporting the error.
			task.stopAndRelease();
			task.callBack.onAudioCodecError();
		}
	}

	/**
	 * 开始录音并启动录音线程
	 */
	static void startAudioRecord(AudioCodecTask task) {
		try {
			// 44100Hz，立体声(3)，16位PCM(2)
			int bufferSize = AudioRecord.getMinBufferSize(task.sampleRate, 3, 2) * 2;
			// Source 1 is the microphone.
			AudioRecord record = new AudioRecord(1, task.sampleRate, 3, 2, bufferSize);
			// Each read is capped at 4096 bytes. For example, a doubled size of 7056 reads in
			// 4096-byte chunks.
			task.pcmBuffer = new byte[Math.min(4096, bufferSize)];
			task.audioRecord = record;
			task.audioRecord.startRecording();
			task.recordThread = new AudioRecordThread(task);
			task.recordThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			task.callBack.onRecordError();
		}
	}

	/**
	 * 循环读取PCM数据并送入编码器，直到线程被中断
	 */
	static void recordLoop(AudioCodecTask task) {
		// Thread.interrupted clears the flag; the interrupt from stopAndRelease ends this loop.
		while (!Thread.interrupted()) {
			int len = task.audioRecord.read(task.pcmBuffer, 0, task.pcmBuffer.length);
			// A zero or negative result (an error code) ends recording and is reported.
			if (len <= 0) {
				task.callBack.onRecordError();
				break;
			}
			byte[] data = new byte[len];
			// 静音时采样全部置0
			for (int i = 0; i < task.pcmBuffer.length; i++) {
				task.pcmBuffer[i] = (byte) (task.pcmBuffer[i] * task.volume);
			}
			System.arraycopy(task.pcmBuffer, 0, data, 0, len);
			if (task.codec != null) {
				ByteBuffer[] inputBuffers = task.codec.getInputBuffers();
				ByteBuffer[] outputBuffers = task.codec.getOutputBuffers();
				// A timeout of -1 waits indefinitely for a free input buffer.
				int inputBufIndex = task.codec.dequeueInputBuffer(-1L);
				if (inputBufIndex >= 0) {
					ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
					inputBuffer.clear();
					inputBuffer.put(data, 0, data.length);
					long presentationTimeUs;
					if (task.firstFrame) {
						task.firstFrame = false;
						task.startTimeMillis = System.currentTimeMillis();
						presentationTimeUs = 0L;
					} else {
						// Timestamps are wall-clock milliseconds since the first frame, converted
						// to microseconds. The first frame gets 0.
						presentationTimeUs = (System.currentTimeMillis() - task.startTimeMillis) * 1000L;
					}
					// 保证时间戳递增
					if (presentationTimeUs != 0L && presentationTimeUs <= task.lastPtsUs) {
						presentationTimeUs = task.lastPtsUs + 1000L;
					}
					task.lastPtsUs = presentationTimeUs;
					task.codec.queueInputBuffer(inputBufIndex, 0, data.length, presentationTimeUs, 0);
				}
				while (true) {
					// Timeout 0 drains only output that is ready now; any negative index,
					// including informational codes, ends the drain.
					int outputBufferIndex = task.codec.dequeueOutputBuffer(task.bufferInfo, 0L);
					if (outputBufferIndex < 0) {
						break;
					}
					ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
					task.callBack.onEncodeAudio(outputBuffer, task.bufferInfo);
					// The buffer goes back to the codec right after the callback, so onEncodeAudio
					// must consume the data before returning.
					task.codec.releaseOutputBuffer(outputBufferIndex, false);
				}
			}
		}
	}

	/**
	 * The reader thread is interrupted and joined first, so nothing reads the recorder or feeds
	 * the codec while they are released.
	 */
	final void stopAndRelease() {

		if (recordThread != null && !recordThread.isInterrupted()) {
			recordThread.interrupt();
			try {
				recordThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		recordThread = null;

		if (audioRecord != null) {
			audioRecord.setRecordPositionUpdateListener(null);
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.stop();
			}
			audioRecord.release();
			audioRecord = null;
		}

		if (codec != null) {
			try {
				if (encoderStarted) {
					codec.stop();
				}
				codec.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			codec = null;
			encoderStarted = false;
		}

	}

	/**
	 * 音频录制和编码的回调
	 */
	public interface CallBackAudio {

		void onAudioEncodeInit(MediaFormat audioFormat);

		void onAudioCodecError();

		void onRecordError();

		void onEncodeAudio(ByteBuffer dataBuffer, MediaCodec.BufferInfo dataInfo);
	}
}
