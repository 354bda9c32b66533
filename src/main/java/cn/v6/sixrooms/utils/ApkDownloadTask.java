/*
 * Downloads the update package from manager.downloadUrl into a local file, writing the chosen
 * paths, the size text and the progress into shared UpdateManager fields. It sends message 1 to
 * manager.handler after each chunk and message 2 once a complete, uncancelled download ends,
 * polling manager.cancelled between chunks. External storage is used when mounted, otherwise the
 * app cache directory.
 */
package cn.v6.sixrooms.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadTask implements Runnable {
	ApkDownloadTask(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;

	@Override
	public void run() {
		// The string matches Environment.MEDIA_MOUNTED; the directory path is kept in
		// manager.description and both file names are built from it.
		if (Environment.getExternalStorageState().equals("mounted")) {
			this.manager.description = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
					+ "show/down/");
			File file = new File(this.manager.description);
			if (!file.exists())
				file.mkdirs();
			this.manager.apkPath = (this.manager.description + this.manager.apkFileName);
			this.manager.version = (this.manager.description + "temp.tmp");
		} else {
			File fileCache = this.manager.context.getCacheDir();
			this.manager.apkPath = (fileCache + File.separator + this.manager.apkFileName);
			this.manager.version = (fileCache + File.separator + "temp.tmp");
		}

		// Any file already at apkPath is removed so the download writes into a new file.
		File apkFile = new File(this.manager.apkPath);
		if (apkFile.exists()) {
			apkFile.delete();
		}

		apkFile = new File(this.manager.apkPath);
		if (apkFile.exists()) {
			this.manager.downloadDialog.dismiss();
			this.manager.installApk();
		} else {
			HttpClient client = null;
			InputStream is = null;
			BufferedOutputStream bos = null;
			try {
				DecimalFormat df = new DecimalFormat("0.00");

				client = new DefaultHttpClient();

				HttpGet get = new HttpGet(this.manager.downloadUrl);
				HttpResponse response = client.execute(get);

				HttpEntity entity = response.getEntity();

				Header[] header = response.getHeaders("Content-Length");
				// A missing Content-Length header throws here and lands in the catch, which
				// dismisses the dialog and deletes the file. Example: 2097152 bytes gives savePath
				// "2.00MB".
				int length = Integer.parseInt(header[0].getValue());
				float temp = length / 1024.0F / 1024.0F;
				this.manager.savePath = (df.format(temp) + "MB");

				if (entity != null) {
					is = entity.getContent();
					byte[] buffer = new byte[1048576];

					bos = new BufferedOutputStream(new FileOutputStream(
							this.manager.apkPath));

					int count = 0;
					int len = 0;
					while (((len = is.read(buffer)) > 0)) {
						bos.write(buffer, 0, len);
						count += len;
						temp = count / 1024.0F / 1024.0F;
						this.manager.tempPath = (df.format(temp) + "MB");
						// Integer percentage: 1048576 of 2097152 bytes gives 50; it reaches 100
						// only when every byte has arrived, since 99.99 truncates to 99.
						this.manager.progress = ((int) ((float) count / length * 100.0F));
						this.manager.handler.sendEmptyMessage(1);
						if (this.manager.cancelled)
							break;
					}

					client.getConnectionManager().shutdown();
					// Install is signalled only for a full, uncancelled download; a cancel breaks
					// the loop and still dismisses the dialog below.
					if ((!this.manager.cancelled) && (this.manager.progress == 100)) {
						this.manager.handler.sendEmptyMessage(2);
					}

					this.manager.downloadDialog.dismiss();
					bos.flush();
					bos.close();
					is.close();
				}
			} catch (Exception exception) {
				this.manager.downloadDialog.dismiss();
				// The partial file is deleted so a failed download leaves nothing at apkPath.
				new File(this.manager.apkPath).delete();
			} finally {
				FileUtil.close(bos);
				FileUtil.close(is);
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
	}
}
