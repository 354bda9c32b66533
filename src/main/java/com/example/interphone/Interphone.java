/*
 * Acts as the public entry point of the voice engine. It picks the playback backend and capture
 * rate from the device fingerprint, then builds the audio output, connection, packet sender and
 * recorder around one shared Globals and starts their threads. Stopping is cooperative:
 * stopConnection only sets STATE_STOP, each worker loop sees that state and exits, and waitStop
 * polls the stop flags before reporting v6talkDidStopRunning. The other methods forward volume,
 * delay, echo mode and frame length to Globals or the recorder.
 */
package com.example.interphone;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;
import android.util.Base64;

import com.example.interphone.audio.AudioOutput;
import com.example.interphone.audio.AudioRecorder;
import com.example.interphone.connection.Connection;
import com.example.interphone.connection.SendPacket;
import com.example.interphone.func.Native;
import com.example.interphone.func.PackageName;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class Interphone {
	/**
	 * MODE_NONE and MODE_AEC reuse AudioManager mode values; setMode stores whichever is given in
	 * aecMode. MODE_10MS and MODE_40MS are meant for setMsMode.
	 */
	public static final int MODE_NONE = AudioManager.MODE_IN_CALL;
	public static final int MODE_AEC = AudioManager.MODE_NORMAL;
	public static final int MODE_10MS = 10;
	public static final int MODE_40MS = 40;
	
	public Callbacks callbacks;
	private Globals globals;
	private Connection connection;
	private SendPacket sendPacket;
	private AudioOutput audioOutput;
	private AudioRecorder audioRecorder;
	private Thread thread;
    	/**
    	 * Substrings matched against Build.FINGERPRINT; a match selects AudioTrack playback and 8
    	 * kHz capture.
    	 */
    	private List<String> audioTrackModels = null;
    	private int index = 0;
	private AudioManager audioManager;
    	
	public Interphone(Callbacks cb, AudioManager audioManager) {
		this.callbacks = cb;	
		this.audioManager = audioManager;
        	audioTrackModels = new ArrayList<String>();
        	audioTrackModels.add("NX503A");
		globals = new Globals();
		// setMsMode must run before startConnection, because frame sizes are fixed when
		// AudioOutput and AudioRecorder are constructed.
		globals.msMode = MODE_10MS;
	}
	
	@SuppressLint("NewApi")
	public void startConnection(String username, String password, String roomid, String server, String port, int jitter) {
		String model = Build.FINGERPRINT;
		Iterator<String> iterator = audioTrackModels.iterator();
		// The loop takes the first listed entry found in the fingerprint and selects AUDIO_TRACK
		// with 8000 Hz; if none matches, it selects OPENSL with 16000 Hz. This runs on every call,
		// even while a session is running.
		while (true) {
			if (!iterator.hasNext()) {
				globals.outMode = Globals.OPENSL;
				globals.recMode = 16000;
				System.out.println("OPENSL");
				break;				
			}
			if (model.contains((String)iterator.next())) {
				globals.outMode = Globals.AUDIO_TRACK;
				globals.recMode = 8000;
				System.out.println("AUDIO_TRACK");
				break;
			}
		}
		// Guarding on STATE_STOP keeps repeated calls from spawning duplicate threads. A
		// non-numeric username or roomid throws NumberFormatException before the state changes.
		if (globals.getConnectState() == Globals.STATE_STOP) {
			globals.setUsername(Long.parseLong(username));
			globals.setPassword(password);
			globals.setRoomId(Long.parseLong(roomid));
			// The state leaves STATE_STOP before any thread starts, so the worker loops do not
			// exit at once.
			globals.setConnectState(Globals.STATE_CONNETCTING_SERVER);
			// Construction order matters: Connection takes the AudioOutput, and the recorder takes
			// the Connection. initJitter must precede audioOutput.start because run reads the
			// jitter handle.
			audioOutput = new AudioOutput(globals, callbacks);
			audioOutput.initJitter(jitter);
			connection = new Connection(server, Integer.parseInt(port), globals, callbacks, audioOutput);
			sendPacket = new SendPacket(this, globals);
			audioRecorder = new AudioRecorder(connection, globals, this);
			audioRecorder.setDelay(200);
			audioOutput.start();
			audioRecorder.start();
		    thread = connection.start();
			sendPacket.start();
		}
	}
	
	/**
	 * Only flags the stop; the threads release devices and native handles themselves, and waitStop
	 * blocks until they finish.
	 */
	public void stopConnection() {
		globals.setConnectState(Globals.STATE_STOP);	
	}
	
	public void normalMode() {
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}
	
	public void callMode() {
		audioManager.setMode(AudioManager.MODE_IN_CALL);
	}
	
	/**
	 * Any state other than STATE_STOP counts as running, including both connecting states.
	 */
	public Boolean isRunning() {
		if (globals.getConnectState() == Globals.STATE_STOP) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Toggles mute; the recorder keeps sending frames, filled with zeros.
	 */
	public void slient() {
		if (!globals.isMute) {
			globals.isMute = true;
		} else {
			globals.isMute = false;
		}
	}
	
	public boolean isMute() {
		return globals.isMute;
	}

	public void sendUdpMessage(byte[] buffer, int size) {
		this.connection.sendUdpMessage(buffer, size);
	}

	public void connectChatRoom() {
		this.connection.connectChatRoom();
	}

	/**
	 * Blocks the caller in 10 ms sleeps with no timeout; an interrupt is printed and the wait
	 * continues.
	 */
	public void waitStop() {
		while (!globals.conTStop || !globals.outTStop || !globals.pingTStop
				|| !globals.sendTStop || !globals.recordTStop) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		callbacks.v6talkDidStopRunning();
	}

	/**
	 * The query value is the package name run through Native.rc4crypt into a buffer 32 bytes
	 * longer, then Base64- and URL-encoded. The method returns the response body on HTTP 200 and
	 * "ERROR" on another status or an I/O failure.
	 */
	public String getHttpCheckStr() {
		byte[] key = new byte[PackageName.getName().getBytes().length + 32];
		Native.rc4crypt(PackageName.getName().getBytes().length, PackageName.getName().getBytes(), key);
		URI uri = URI.create("http://passport.example/api/mobileDevice/ac.php?s="
                + URLEncoder.encode(Base64.encodeToString(key, Base64.DEFAULT)));
		HttpGet getMethod = new HttpGet(uri);
		HttpClient httpClient = new DefaultHttpClient();
        String ret = "ERROR";
		try {
			HttpResponse httpResponse = httpClient.execute(getMethod);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(httpResponse.getEntity());
                byte[] textByte = Base64.decode(ret, Base64.DEFAULT);
                byte[] bytes = new byte[textByte.length];
                Native.rc4Decrypt(textByte.length, textByte, bytes);
			} else {
                ret = "ERROR";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // This check runs whatever the request returned; any result other than 1 ends the call
        // with NullPointerException instead of a value.
        if (Native.isInList(PackageName.getName().getBytes(), PackageName.getName().getBytes().length) != 1) {
            throw new NullPointerException();
        }
		return ret;
	}

	@SuppressLint({ "NewApi" })
	public void buildInfo() {		
		System.out.println("BOARD: "+Build.BOARD); 
		System.out.println("BOOTLOADER: "+ Build.BOOTLOADER); 
		System.out.println("BRAND: "+ Build.BRAND); 
		System.out.println("CPU_ABI: "+ Build.CPU_ABI); 
		System.out.println("CPU_ABI2: "+ Build.CPU_ABI2); 
		System.out.println("DEVICE: "+ Build.DEVICE); 
		System.out.println("DISPLAY: "+ Build.DISPLAY); 
		System.out.println("FINGERPRINT: "+ Build.FINGERPRINT); 
		System.out.println("HARDWARE: "+ Build.HARDWARE); 
		System.out.println("HOST: "+ Build.HOST); 
		System.out.println("ID: "+ Build.ID); 
		System.out.println("MANUFACTURER: "+ Build.MANUFACTURER); 
		System.out.println("MODEL: "+ Build.MODEL); 
		System.out.println("PRODUCT: "+ Build.PRODUCT); 
		System.out.println("RADIO: "+ Build.RADIO); 
		System.out.println("SERIAL: "+ Build.SERIAL); 
		System.out.println("TAGS: "+ Build.TAGS); 
		System.out.println("TIME: "+ Build.TIME); 
		System.out.println("TYPE: "+ Build.TYPE); 
		System.out.println("UNKNOWN: "+ Build.UNKNOWN); 
		System.out.println("USER: "+ Build.USER); 
		System.out.println("RadioVersion: "+ Build.getRadioVersion()); 
		
	}
	
	/**
	 * Ignored before the first startConnection, because audioRecorder is still null; the recorder
	 * uses the value on its next encode.
	 */
	public void setVolume(int vol) {
		if (audioRecorder != null) {
			audioRecorder.setVolume(vol);
		}
	}
	
	/**
	 * Like setVolume, ignored until the recorder exists; startConnection sets 200 when it builds
	 * the recorder.
	 */
	public void setDelay(int delay) {
		if (audioRecorder != null) {
			audioRecorder.setDelay(delay);
		}
	}
	public void setMode(int mode) {
		if (globals != null) {
			globals.aecMode = mode;
		}
	}

	/**
	 * The recorder calls this once per 10 ms frame and four times per 40 ms frame; it throws
	 * NullPointerException before startConnection.
	 */
	public void bufferFarend() {
		audioOutput.bufferFanend();
	}

	public void setMsMode(int ms) {
    	if (globals != null) {
			globals.msMode = ms;
		}
	}
}
