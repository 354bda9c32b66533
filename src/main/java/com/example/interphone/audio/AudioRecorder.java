/*
 * Records the microphone side of a call on its own thread. While Globals reports STATE_CONNECTED,
 * it reads one PCM frame, encodes it natively with the current volume, delay and aecMode, and adds
 * a 7-byte header with a sequence number and length. It then wraps the result in an encrypted
 * PacketBuffer and sends it through the Connection. During the connecting states it idles in 1 ms
 * sleeps. Once the state becomes STATE_STOP, it releases the AudioRecord and encoder and raises
 * its stop flag.
 */
package com.example.interphone.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.example.interphone.Globals;
import com.example.interphone.Interphone;
import com.example.interphone.connection.Connection;
import com.example.interphone.func.Native;
import com.example.interphone.func.PacketBuffer;

public class AudioRecorder implements Runnable {

	/**
	 * The rate actually used to open AudioRecord, chosen by the candidate loop in the constructor.
	 */
	private int recordSampleRate;
	private int recordRate = 16000;

	private int channels = 1;
	private int framesPerSecond = 100;
	/**
	 * These initialisers assume 16 kHz and 10 ms; the constructor recomputes them from recMode and
	 * msMode.
	 */
	private int frameBytes = recordRate * channels * 2 / framesPerSecond;
	private int frameSamples = recordRate / framesPerSecond;
	private long sequenceNumber;
	private long encoderHandle;
	private int readBytes;
	private AudioRecord audioRecord = null;
	private Connection connection;
	private int minBufferSize;
	private Globals globals;
	private Interphone interphone;
	private int volume = 1;
	private int delay = 50;

	public AudioRecorder(Connection con, Globals g, Interphone interphone) {
		this.interphone = interphone;
		connection = con;
		globals = g;
		recordRate = g.recMode;
		if (globals.msMode == 10) {
			framesPerSecond = 100;
		} else {
			framesPerSecond = 25;
		}
		// For example, 8000 Hz in 40 ms mode gives 8000*2/25 = 640 bytes and 320 samples; 16000 Hz
		// in 10 ms mode gives 320 bytes and 160 samples.
		frameBytes = recordRate * channels * 2 / framesPerSecond;
		frameSamples = recordRate / framesPerSecond;
		// A one-entry candidate list; the first rate with a positive minimum buffer size is used.
		int srcArray[] = { recordRate };
		for (int sampleRate : srcArray) {
			minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			if (minBufferSize > 0) {
				recordSampleRate = sampleRate;
				break;
			}
		}
		readBytes = frameBytes;
		// The encoder uses recordRate, which can be 8000 while AudioOutput decodes at 16000.
		encoderHandle = Native.opusEncoderCreate(recordRate, channels);
		sequenceNumber = 0;

		audioRecord = new AudioRecord(
				MediaRecorder.AudioSource.VOICE_COMMUNICATION, recordSampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				minBufferSize);

		// State 0 is AudioRecord.STATE_UNINITIALIZED. In that case, STATE_STOP makes every worker
		// loop exit, and the failure is reported with an error code.
		if (audioRecord.getState() == 0) {
			globals.setConnectState(Globals.STATE_STOP);
			connection.callbacks
					.v6talkStoppedWithErrorCode(Globals.ERROR_RECODER_INIT_FAILED);
		}
	}

	@Override
	public void run() {
		// Cleared here, and set true only after cleanup at the end; waitStop relies on this.
		globals.recordTStop = false;
		int len = 0;
		byte pcmBuffer[] = new byte[frameBytes];
		byte encodeBuffer[] = new byte[1500];
		// Zero-filled frame copied over the capture while muted, so packets keep flowing.
		byte nullBuffer[] = new byte[frameBytes];
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

		// Repeats the init check, and reports v6talkDidStopRunning instead of starting capture.
		if (audioRecord.getState() == 0) {
			globals.setConnectState(Globals.STATE_STOP);
			connection.callbacks.v6talkDidStopRunning();
		} else {
			audioRecord.startRecording();
		}

		while (globals.getConnectState() != Globals.STATE_STOP) {

			switch (globals.getConnectState()) {
			case Globals.STATE_CONNETCTING_SERVER:
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			case Globals.STATE_CONNECTING_ROOM:
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			case Globals.STATE_CONNECTED:
				// The byte count read here is replaced by the encoded length below.
				len = audioRecord.read(pcmBuffer, 0, readBytes);
				if (globals.isMute) {
					System.arraycopy(nullBuffer, 0, pcmBuffer, 0, readBytes);
				}	
				// One far-end slice per 10 ms frame, or four per 40 ms frame, consuming exactly
				// what AudioOutput queued for one played frame.
				if (globals.msMode == Interphone.MODE_10MS) {
                    interphone.bufferFarend();
                    len = Native.opusEncode(encoderHandle, pcmBuffer,
							frameSamples, encodeBuffer, volume, delay, globals.aecMode);
				} else {
                    interphone.bufferFarend();
					interphone.bufferFarend();
					interphone.bufferFarend();
					interphone.bufferFarend();
					len = Native.opusEncode40(encoderHandle, pcmBuffer,
							frameSamples, encodeBuffer, volume, delay, globals.aecMode);
				}
				// Header layout: bytes 0-3 hold the low 32 bits of the sequence number
				// (big-endian), byte 4 holds the FEC/VAD flags (both 0 here), and bytes 5-6 hold
				// the encoded length. For example, sequence 258 with length 60 gives 00 00 01 02
				// 00 00 3C.
				long clocktime = sequenceNumber;
				// A negative length from the encoder would make this allocation throw.
				byte audioData[] = new byte[len + 7];
				audioData[0] = (byte) ((clocktime >> 24) & 0xff);
				audioData[1] = (byte) ((clocktime >> 16) & 0xff);
				audioData[2] = (byte) ((clocktime >> 8) & 0xff);
				audioData[3] = (byte) ((clocktime >> 0) & 0xff);
				sequenceNumber++;
				byte pFecVadInfo[] = new byte[1];
				int isVad = 0;
				int isFec = 0;
				pFecVadInfo[0] = (byte) ((isFec << 7) | isVad);
				audioData[4] = pFecVadInfo[0];
				audioData[5] = (byte) ((len >> 8) & 0xff);
				audioData[6] = (byte) (len & 0xff);
				System.arraycopy(encodeBuffer, 0, audioData, 7, len);

				// The checksum is set before encryption with the shared key, and the session id is
				// set after it; upBytes counts the final packet size.
				PacketBuffer packet = new PacketBuffer();
				packet.setAudioDataLenth(len + 7);
				packet.setAudioData(audioData);
				packet.setType(Globals.PACKET_AUDIO_DATA);
				packet.setDataRoomID(globals.getRoomId());
				packet.setDataUserID(globals.getUsername());
				packet.make16();
				packet.setCRC();
				packet.encrypt(globals.getSecretKey());
				packet.setSession_id(globals.getSessionId());

				globals.upBytes += packet.getBuffer().length;

				connection
						.sendUdpMessage(packet.getBuffer(), packet.getBuffer().length);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}

		// The AudioRecord is released only if it initialised (state 1); the encoder is destroyed
		// in every case before the flag is raised.
		if (audioRecord.getState() == 1 && audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
		}
		Native.opusEncoderDestory(encoderHandle);
		globals.recordTStop = true;
	}

	public Thread start() {
		Thread thread = new Thread(this, "recorderThread");
		thread.start();
		return thread;
	}

	/**
	 * Read on every encode, so a change applies from the next frame.
	 */
	public void setVolume(int vol) {
		this.volume = vol;
	}
	
	public void setDelay(int delay) {
		this.delay = delay;
	}
}
