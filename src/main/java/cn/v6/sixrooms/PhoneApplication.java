package cn.v6.sixrooms;

import android.app.Application;
import android.content.Context;

import cn.v6.sixrooms.handler.CrashHandler;
import cn.v6.sixrooms.utils.ImageLoaderUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.appguard.security.AppSecurityInit;

public class PhoneApplication extends Application {
    private static final String className = PhoneApplication.class.getSimpleName();
	public static Context mContext;
	public static boolean flag = false;
	private static int memoryCacheSize = 1024 * 1024 * 5; //缓存的内存空间大小
	 private CrashHandler crashHandler;

    @Override
    public void onCreate() {
    	super.onCreate();
    	// The security check runs first, before the context and libraries below are set up.
    	AppSecurityInit.verify(this);//安全校验
    	 // The application context outlives any Activity, so keeping it in a static field does not
    	 // hold an Activity in memory.
    	 mContext = getApplicationContext();
    
    	 // 初始化图片加载框架
    	 ImageLoaderUtil.initImageLoader(getApplicationContext());
    	 
         // 初始化CrashHandler
         if (crashHandler == null) {
        	 crashHandler = CrashHandler.getInstance();
        	 crashHandler.init(getApplicationContext());
         }
         //初始化Fresco
         Fresco.initialize(this);
    }
    

    @Override
    public void onLowMemory() {
    	// Frees the image loader's memory cache before passing the low-memory signal on.
    	ImageLoaderUtil.clearMemoryCache();
    	super.onLowMemory();
    }
    
}
