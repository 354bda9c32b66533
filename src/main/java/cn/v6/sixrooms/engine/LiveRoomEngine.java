/*
 * Drives the live room steps against the server: looking up the stream address, checking and
 * creating a live, going online and offline, and uploading a cover image. Each request gets a new
 * callback object that holds this engine. getStreamIP and CheckLive hand their caller's arguments
 * to that callback, and createLive is package-private, so only same-package classes can call it.
 * Results go to three listener fields; the no-arg constructor leaves them null, and they are
 * assigned only through the one-argument constructor and the setters.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.net.NetworkServiceSingleton;
import cn.v6.sixrooms.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class LiveRoomEngine {
	protected static final String TAG = LiveRoomEngine.class.getSimpleName();
	/**
	 * 视频直播初始化接口
	 */
	ILiveInitListener liveInitListener;
	/**
	 * 视频上传接口
	 */
	UploadListener uploadListener;
	
	/**
	 * 视频下线接口
	 */
	OfflineListener offlineListener;
	
	/**
	 * 视频流名字
	 */
	String streamName;
	/**
	 * 视频类型
	 */
	String videoType;
	/**
	 * 视频封面
	 */
	String coverUrl;
	
	/**
	 * Leaves every listener null; set them through the setters before use.
	 */
	public LiveRoomEngine(){
		
	}
	
	public LiveRoomEngine(ILiveInitListener liveInitListener){
		this.liveInitListener = liveInitListener;
	}
	
	/**
	 * Replaces any listener given to the constructor.
	 */
	public void setLiveInitListener(ILiveInitListener liveInitListener){
		this.liveInitListener = liveInitListener;

	}

	/**
	 * <p>功能:获取流地址<p>
	 */
	public void getStreamIP(String uid,String encpass,String logiuid,boolean livepic,String signature) {
		NetworkService networkService = new NetworkService();
		// uid, encpass, logiuid, livepic and signature go only into the callback object; none of
		// them are sent with this request.
		StreamIpCallback streamIpHandler = new StreamIpCallback(
				LiveRoomEngine.this,uid, encpass, logiuid, livepic, signature);
		// GET_STREAM_IP_URL is called with an empty body string.
		networkService.sendAsyncRequest(streamIpHandler, UrlStrs.GET_STREAM_IP_URL, "");
	}
	
	/**
	 * 视频直播初始化接口监听接口
	 *
	 */
	public static interface ILiveInitListener{
		/**
		 * 视频直播信息
		 */
		void start(String uploadip, String videoType, String streamName, boolean livepic);
		
		void handleErrorInfo(String rel, String msg);
		
		void error(int type);
		
	}
	
	/**
	 * 检查直播状态
	 * @param uploadip
	 * @param uid
	 * @param encpass
	 * @param logiuid
	 * @param livepic
	 * @param signature
	 */
	public void CheckLive(String uploadip,String uid,String encpass,String logiuid,boolean livepic,String signature) {
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		NameValuePair nValuePair1 = new BasicNameValuePair("tp","2");
		params1.add(nValuePair1);
		// Only tp=2 goes into the URL query; all account and stream values go in the separate
		// parameter list below.
		String ulr = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params1);

		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		NameValuePair nVP2 = new BasicNameValuePair("encpass",encpass);
		NameValuePair nVP1 = new BasicNameValuePair("logiuid",logiuid);
		NameValuePair nVP3 = new BasicNameValuePair("uid",uid);
		NameValuePair nVP4 = new BasicNameValuePair("padapi","flash-ck.php");
		NameValuePair nVP5 = new BasicNameValuePair("uploadip",uploadip);
		// The signature argument is sent under the key videotype, as createLive also does.
		NameValuePair nVP6 = new BasicNameValuePair("videotype",signature);
		NameValuePair nVP7 = new BasicNameValuePair("av","2.1");
		params2.add(nVP2);
		params2.add(nVP1);
		params2.add(nVP3);
		params2.add(nVP4);
		params2.add(nVP5);
		params2.add(nVP6);
		params2.add(nVP7);
		// uid is sent here but not passed on to CheckLiveCallback, which gets uploadip, encpass,
		// logiuid, livepic and signature.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new CheckLiveCallback(LiveRoomEngine.this,uploadip,encpass,logiuid,livepic,signature), ulr, params2);
	}
	
	/**
	 * 创建直播
	 * @param uploadip
	 * @param encpass
	 * @param logiuid
	 * @param livepic
	 * @param signature
	 */
	void createLive(String uploadip,String encpass,String logiuid,boolean livepic,String signature) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act","p"));
		// The title is a fixed literal, not a caller value.
		params.add(new BasicNameValuePair("title","\u6807\u9898"));
		params.add(new BasicNameValuePair("type","10"));
		params.add(new BasicNameValuePair("uploadip",uploadip));
		params.add(new BasicNameValuePair("h264","true"));
		// Fixed stream settings: type 10, h264 true and upload rate 240, sent with every create
		// request.
		params.add(new BasicNameValuePair("uprate","240"));
		params.add(new BasicNameValuePair("encpass",encpass));
		params.add(new BasicNameValuePair("logiuid",logiuid));
		params.add(new BasicNameValuePair("padapi","room-createLive.php"));
		params.add(new BasicNameValuePair("videotype",signature));
		// livepic is not sent to the server; it is only passed to CreateLiveCallback along with
		// uploadip.
		new NetworkService().sendAsyncRequest(new CreateLiveCallback(LiveRoomEngine.this,uploadip,livepic), UrlStrs.URL_INDEX_INFO, params);
	}
	
	/**
	 * 视频下线接口
	 *
	 */
	public static interface OfflineListener{
		/**
		 * 视频下线成功
		 */
		void finish();
		void handleErrorInfo(String rel, String msg);

		void error(int code);
	}

	/**
	 * Listener for offLive; stays null unless this is called.
	 */
	public void setOfflineListener(OfflineListener offlineListener) {
		this.offlineListener = offlineListener;
	}

	/**
	 * 下线接口
	 * @param uid
	 * @param encPass
	 * @param logiuid
	 */
	public void offLive(String uid,String encPass, String logiuid) {
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		NameValuePair nVP0 = new BasicNameValuePair("act","d");
		NameValuePair nVP1 = new BasicNameValuePair("encpass",encPass);
		NameValuePair nVP2 = new BasicNameValuePair("uid",uid);
		NameValuePair nVP3 = new BasicNameValuePair("logiuid",logiuid);
		NameValuePair nVP4 = new BasicNameValuePair("padapi","room-liveVideoAct.php");
		params2.add(nVP0);
		params2.add(nVP1);
		params2.add(nVP2);
		params2.add(nVP3);
		params2.add(nVP4);
		// All five values, including act=d, go in the parameter list to the plain index URL, with
		// nothing added to the query.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new OffLiveCallback(LiveRoomEngine.this), UrlStrs.URL_INDEX_INFO, params2);
	}
	
	
	/**
	 * 上线接口
	 * @param uid
	 * @param encPass
	 * @param logiuid
	 */
	public void setLiveState(String uid,String encPass, String logiuid) {
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		NameValuePair nVP0 = new BasicNameValuePair("uid",uid);
		NameValuePair nVP3 = new BasicNameValuePair("act","p");
		NameValuePair nVP4 = new BasicNameValuePair("res","1");
		params1.add(nVP0);
		params1.add(nVP3);
		params1.add(nVP4);
		// uid, act=p and res=1 are placed in the URL query, while encpass, logiuid and the padapi
		// go in the parameter list.
		String ulr = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params1);
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		NameValuePair nVP1 = new BasicNameValuePair("encpass",encPass);
		NameValuePair nVP2 = new BasicNameValuePair("logiuid",logiuid);
		NameValuePair nVP5 = new BasicNameValuePair("padapi","room-liveIsVideo.php");
		params2.add(nVP1);
		params2.add(nVP2);
		params2.add(nVP5);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new SetLiveStateCallback(LiveRoomEngine.this),ulr,params2);
	}

	/**
	 * Listener for sendLiveCover; stays null unless this is called.
	 */
	public void setUploadListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	public void sendLiveCover(byte[] data, String encPass, String logiuid, String signature) {
		// With null data nothing is sent and no listener is told.
		if (null != data) {
			MultipartEntity mEntity = new MultipartEntity();
			try {
				mEntity.addPart("encpass", new StringBody(encPass));
				mEntity.addPart("logiuid", new StringBody(logiuid));
				// The same signature value sent as videotype elsewhere is sent here under the key
				// xyor.
				mEntity.addPart("xyor", new StringBody(signature));
				mEntity.addPart("av", new StringBody("2.1"));
				// The file name is the current millisecond count plus .jpg, for example 1234.jpg,
				// and the part is labelled image/jpeg whatever the bytes are.
				ByteArrayBody byteArrayBody = new ByteArrayBody(data, "image/jpeg", System.currentTimeMillis() + ".jpg");
				mEntity.addPart("file", byteArrayBody);
				mEntity.addPart("padapi", new StringBody("room-createLivePicFlash2.php"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If a StringBody cannot be built, the upload is dropped after printing the trace,
				// and the upload listener is not called.
				return;
			}
			// The multipart entity goes through uploadFileOrPic, not sendAsyncRequest.
			NetworkServiceSingleton.createInstance().uploadFileOrPic(new CoverUploadCallback(LiveRoomEngine.this), UrlStrs.URL_INDEX_INFO, mEntity);
		}
	}

	/**
	 * 上传直播间封面接口
	 *
	 */
	public static interface UploadListener {
		/**
		 * 上传成功
		 */
		void uploadSuccess();

		/**
		 * 上传失败
		 */
		void uploadFail(String rel, String msg);

		void error(int code);
	}

}
