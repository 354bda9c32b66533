/*
 * Downloads a file from a URL into a temporary file, renames it to its final name when finished
 * and opens the Android package installer on it. A download thread writes the shared fields
 * (cancelled, progress, the size texts, the dialog). Those fields and the per-URL status map are
 * read through static helpers and by the dialog listeners. In the status map, 1 means a download
 * is running, and 0 or an absent key means idle or failed. UI work such as the dialog and listener
 * callbacks is posted to a handler rather than done on the download thread.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadUtils {

	
	Context context;
	private static DownLoadUtils sInstance;
	private HashMap<String, Integer> downloadStatusMap;
	
	private DownLoadUtils(Context context){
		this.context = context;
		downloadStatusMap = new HashMap<String, Integer>();
	}
	
	/**
	 * Keeps one shared instance but replaces its context on every call, so dialogs and installs
	 * use the most recent caller's context.
	 */
	public static DownLoadUtils getInstance(Context context){
	   	if(sInstance == null){
    		sInstance = new DownLoadUtils(context);
    	}else{
    		sInstance.context = context;
    	}
        return sInstance;
    }
	
	/**
	 * An absent key reads as 0, so a URL never downloaded looks the same as a failed or cancelled
	 * one.
	 */
	public int getDownloadStatus(String url){
		return downloadStatusMap.get(url) == null ? 0 : downloadStatusMap.get(url);
	}
	
	public void installApp(File f) {  
        if (f.exists()) {  
            Intent i = new Intent(Intent.ACTION_VIEW);  
            i.setDataAndType(Uri.parse("file://" + f.toString()),  
                    "application/vnd.android.package-archive");  
            context.startActivity(i);  
        }   
    }
	
	
	public void startDownLoad(final String url,final String fileName,OnLoadingStatusListener listener){
    	new Thread(new DownloadTask(this,url, fileName, listener)).start() ;
    }
	
	
	boolean cancelled;
	ImprovedDownloadDialog downloadDialog;
	private Handler handler = new DownLoadHandler(this);

	// 标记下载已取消
	static boolean cancelDownload(DownLoadUtils utils){
		utils.cancelled = true;
		return true;
	}

	// 创建并显示下载进度对话框
	static void showDownloadDialog(DownLoadUtils utils){
		utils.downloadDialog = new DialogUtils(utils.context)
				.createDownloadDialogTwoBtn(0, "正在下载,请稍后",
				"后台下载", "取消", new DownloadDialogClickListener(utils));
		utils.downloadDialog.setOnCancelListener(new DownloadDialogCancelListener(utils));
		utils.downloadDialog.show();
	}

	@SuppressWarnings({ "resource", "null" })
	public void downLoadByUrl(final String url,String fileName,OnLoadingStatusListener listener) {
		// The flag is reset on every call, so a cancel from an earlier download does not stop this
		// one.
		cancelled = false;
		File dirr;
		String filePath;   
	    String tmpFile;
	    long availableSize;
		String state = Environment.getExternalStorageState();  
	    if (state.equals(Environment.MEDIA_MOUNTED)) {             
	        File    sdDir     =     Environment.getExternalStorageDirectory();            
	        String pathName     =     sdDir.getAbsolutePath(); 
	        
	        pathName += "/show/down/cooperate/";   
	        dirr     =     new     File(pathName);               
	        if(!dirr.exists()){                              
	        	dirr.mkdirs();                               
	        }    
            filePath =  pathName + fileName;					
            tmpFile  =  pathName + "cooperate_temp.tmp" ; 
	        File path = Environment.getExternalStorageDirectory();  
			StatFs stat = new StatFs(path.getPath());  
			// Free space is the block size times the free block count, for example 4096 × 1000 =
			// 4,096,000 bytes.
			long blockSize = stat.getBlockSize();  
			long availableBlocks = stat.getAvailableBlocks();  
			availableSize = blockSize * availableBlocks;  
			                   
	    } else {                                                   
	    	
	    	File pathh = this.context.getCacheDir();                          
	        String pathName     =     pathh.toString();                     
	        filePath = pathName + File.separator + fileName ;                                
	        tmpFile  = pathName + File.separator + "cooperate_temp.tmp" ;
	        
			File path = Environment.getDataDirectory();  
			StatFs stat = new StatFs(path.getPath());  
			long blockSize = stat.getBlockSize();  
			long availableBlocks = stat.getAvailableBlocks();  
			availableSize = blockSize * availableBlocks;
	    }    
		
		File myFile = new File(filePath);
		// A finished file already at the target path is installed straight away with no network
		// request.
		if (myFile.exists()) {
			downloadStatusMap.remove(url);
			installApp(myFile);
			return;
		}
		handler.post(new ShowDownloadDialogRunnable(this));
		
		handler.post(new NotifyLoadingStartRunnable(this, listener));
		// If this URL is already downloading, the method returns here after the dialog and start
		// notice have already been posted.
		if(downloadStatusMap.get(url) != null && downloadStatusMap.get(url) == 1)
			return;
		HttpClient client = null;
		InputStream is = null;
		BufferedOutputStream bos = null;
		try {
			DecimalFormat df = new DecimalFormat("0.00");//格式化小数点  
			client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response;
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			int count = 0;
			// If the Content-Length header is absent, the array index throws, and the outer catch
			// reports a download failure.
			String hd = response.getHeaders("Content-Length")[0].getValue();
			int size = Integer.parseInt(hd);  
			if (size>availableSize) {
				reportError("存储空间不足",listener);
				return;
			}

            // For example, a size of 3,145,728 bytes formats as "3.00MB".
            fileSizeText = df.format((float) size/1024.0f/1024.0f) + "MB";

			if (entity != null) {
				is = entity.getContent();
				byte buf[] = new byte[1024*1024];
				bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
               	downloadStatusMap.put(url,1);
					do {
						
						// Each read fills at most the 1 MB buffer. A result of zero or less ends
						// the loop.
						int numread = is.read(buf);
						if (numread <= 0) {
							break;
						}else{
							
							count += numread;
							bos.write(buf,0, numread);
							
							downloadedSizeText=df.format((float)count/1024.0f/1024.0f)+"MB";
							
							// Integer truncation means 100 is reached only when count equals size,
							// for example 2,097,152 of 2,097,152 bytes.
							progress =(int) (((float)count/size) * 100);
							downloadStatusMap.put(url,1);
							handler.sendEmptyMessage(1);
							
						}
					} while (!cancelled);
				
				client.getConnectionManager().shutdown();
				// The temp file is renamed only when the download was not cancelled and every byte
				// was received. Any other outcome sets the status back to 0.
				if(!cancelled && progress == 100){
				    File newFile = new File(tmpFile);
				    newFile.renameTo(myFile);
					downloadStatusMap.remove(url);
					handler.post(new NotifyLoadingCompletedRunnable(this, listener));

			    	Message message = Message.obtain();
			    	message.what = 2;
			    	message.obj = myFile;
			    	handler.sendMessage(message);
				} else {
					downloadStatusMap.put(url,0);
				}

				downloadDialog.dismiss();
				bos.flush();
				try {
					bos.close();
					is.close();
				} catch (Exception e) {                           
					e.printStackTrace();
					handler.post(new NotifyLoadingExceptionRunnable(this, listener));
					downloadStatusMap.put(url,0);
					
				}
			}

		} catch (Exception e) {
			// On any failure, both streams are closed, the connection is shut down, an error is
			// reported, the temp file is deleted and the status is reset so the URL can be
			// retried.
			FileUtil.close(bos);
			FileUtil.close(is);
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		    	e.printStackTrace();
		    	reportError("下载失败",listener);
		    	File file = new File(tmpFile);
		    	file.delete() ;
		    	downloadStatusMap.put(url,0);
		}

    }
	/**
	 * The download thread writes these on every chunk; message 1 is sent after each update.
	 */
	int progress;

    String downloadedSizeText;
    String fileSizeText;
	
	/**
	 * Errors go through the handler, like every other notice, instead of calling the listener on
	 * the download thread.
	 */
	private void reportError(String errorMessage, OnLoadingStatusListener listener){
		handler.post(new NotifyLoadingErrorRunnable(this, listener, errorMessage));
	}

	/**
	 * 下载状态的监听
	 */
	public interface OnLoadingStatusListener{
		public void onLoadingStart();
		
		public void onLoadingCompleted();
		
		public void onLoadingCancle();
	}

}
