/*
 * Uploads a profile picture as a multipart request. Both sendPic overloads check their input, then
 * wrap the image as a content body and pass it to upload. upload adds encpass and logiuid as text
 * parts and sends the request through the shared NetworkServiceSingleton, with an
 * UploadHeadPortraitResultHandler as the reply target. Local failures call error right away and
 * send nothing.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;

import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkServiceSingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 上传头像；成功时content为新头像地址
 */
public class UploadHeadPortraitEngine {
	protected static final String TAG = "UploadHeadPortraitEngine";
	private String uploadApi = "coop-mobile-upHeadPic.php";
	CallBack callBack;

	public UploadHeadPortraitEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendPic(Bitmap bitmap, String encpass, String logiuid) {
		// A null bitmap is reported with the same code as a missing file.
		if (bitmap == null) {
			callBack.error(CommonInts.PIC_UPLOADING_ERROR_CODE);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image is encoded as JPEG at quality 90. If compress returns false, the request is
		// abandoned with PIC_COMPRESS_ERROR_CODE.
		if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
			callBack.error(CommonInts.PIC_COMPRESS_ERROR_CODE);
			return;
		}
		// The part's file name is the current time in milliseconds plus ".jpg", so two uploads
		// made in separate milliseconds get different names.
		upload(new ByteArrayBody(out.toByteArray(), "image/jpeg", System.currentTimeMillis() + ".jpg"), encpass,
				logiuid);
	}

	/**
	 * @param path 图片文件路径
	 */
	public void sendPic(String path, String encpass, String logiuid) {
		File file = new File(path);
		// A path that does not exist is reported at once, and nothing is sent.
		if (!file.exists()) {
			callBack.error(CommonInts.PIC_UPLOADING_ERROR_CODE);
			return;
		}
		// The part is always labelled image/jpeg, whatever the file actually holds.
		upload(new FileBody(file, "image/jpeg"), encpass, logiuid);
	}

	private void upload(ContentBody file, String encpass, String logiuid) {
		MultipartEntity entity = new MultipartEntity();
		try {
			// A null encpass or logiuid becomes "". The StringBody constructor declares
			// UnsupportedEncodingException, which is reported as an upload error.
			entity.addPart("encpass", new StringBody(encpass == null ? "" : encpass));
			entity.addPart("logiuid", new StringBody(logiuid == null ? "" : logiuid));
			entity.addPart("file", file);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callBack.error(CommonInts.PIC_UPLOADING_ERROR_CODE);
			return;
		}
		// Uploads go through the shared instance returned by createInstance, not through a new
		// NetworkService.
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new UploadHeadPortraitResultHandler(this),
				UrlStrs.URL_INDEX_INFO + "?padapi=" + uploadApi, entity);
	}

	public interface CallBack {
		void resultInfo(String picUrl);

		void errorString(String flag, String content);

		void error(int errCode);
	}
}
