/*
 * Holds shared Universal Image Loader display presets, plus thin wrappers that hand a URL, a
 * target and one preset to the global ImageLoader singleton. initImageLoader must run before any
 * show method, because every wrapper goes through ImageLoader.getInstance(). The presets differ in
 * memory and disk caching, scaling, placeholder drawables and rounded-corner displayers. Most of
 * them decode to RGB_565, which uses 2 bytes per pixel and has no alpha channel.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {
	/**
	 * Becomes the loader's default options in initImageLoader, for displayImage calls that pass no
	 * options. It caches on disk only, clears the view before each load and sets no image for
	 * failures.
	 */
	public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.resetViewBeforeLoading(true)
			.delayBeforeLoading(
					Build.MODEL.equals("MX4") ? 800
							: 150)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.phone_hall_def_common_bg)
			.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg)
			.build();

	/**
	 * Used by showImgNormal. It caches in memory and on disk, applies EXIF orientation, and shows
	 * the hall placeholder while loading, for an empty URI and on failure.
	 */
	public static final DisplayImageOptions PIC_IMG_OPTIONS = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.showImageOnLoading(R.drawable.phone_hall_def_common_bg)
			.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg)
			.showImageOnFail(R.drawable.phone_hall_def_common_bg)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();


	/**
	 * Caches in memory only, with no disk copy, honours EXIF orientation and uses the album
	 * placeholder while loading and for an empty URI.
	 */
	public static DisplayImageOptions NATIVE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.album_no_pictures)
			.showImageForEmptyUri(R.drawable.album_no_pictures)
			.considerExifParams(true)
			.build();

	/**
	 * Same settings as NATIVE_OPTIONS but without placeholders. With resetViewBeforeLoading on,
	 * the view is left blank until the bitmap arrives.
	 */
	public static DisplayImageOptions NATIVE_NO_DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();

	/**
	 * Shared by all three gift wrappers, including the ImageAware one. It caches in memory and on
	 * disk and shows the gift placeholder while loading and for an empty URI.
	 */
	public static DisplayImageOptions GIFT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.phone_gift_def_bg)
			.showImageForEmptyUri(R.drawable.phone_gift_def_bg)
			.build();

	/**
	 * IN_SAMPLE_POWER_OF_2 halves the decode size while the result stays at least as large as the
	 * view. For example, a 2000 px image for a 600 px view decodes at 1000 px. No placeholders are
	 * set.
	 */
	public static DisplayImageOptions BANNER_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Sets no caching, so each display fetches the image again. A 360 px corner radius makes any
	 * view up to 720 px across appear circular.
	 */
	public static DisplayImageOptions MENU_ROUND_BITMAP_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.rooms_third_leftmenu_default_portrait)
			.showImageForEmptyUri(R.drawable.rooms_third_leftmenu_default_portrait)
			.showImageOnFail(R.drawable.rooms_third_leftmenu_default_portrait)
			.displayer(new RoundedBitmapDisplayer(360))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Same rounding and placeholders as ROUND_BITMAP_OPTIONS, but with both memory and disk
	 * caching on.
	 */
	public static DisplayImageOptions ROUND_CACHE_BITMAP_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
			.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
			.showImageOnFail(R.drawable.rooms_third_common_head_portrait)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(360))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/** 没有缓存圆形图片 */
	public static DisplayImageOptions ROUND_BITMAP_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
			.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
			.showImageOnFail(R.drawable.rooms_third_common_head_portrait)
			.displayer(new RoundedBitmapDisplayer(360))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Of the two imageScaleType calls, the later one, EXACTLY_STRETCHED, is the value the built
	 * options keep. The corners use a 10 px radius.
	 */
	public static DisplayImageOptions IM_ROUND_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.displayer(new RoundedBitmapDisplayer(10))//圆角化
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.im_header_default)
			.showImageForEmptyUri(R.drawable.im_header_default)
			.build();

	/** 不显示默认图片 */
	public static final DisplayImageOptions NO_DEFAULT_PIC_OPTIONS = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent)
			.showImageOnFail(R.color.transparent)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	/**
	 * Like NO_DEFAULT_PIC_OPTIONS but scales exactly to the view. It sets no bitmap processor, and
	 * it is shared by showImgWithBlur and both showDefaultImage overloads.
	 */
	public static final DisplayImageOptions BLUR_PIC_OPTIONS = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.color.transparent)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	/**
	 * Must be called with a Context before any show method runs, since every show method goes
	 * through the singleton this configures.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(DEFAULT_OPTIONS)
				.threadPriority(3)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(5 * 1024 * 1024)
				.memoryCacheSizePercentage(5)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static void showImgNormal(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				PIC_IMG_OPTIONS);
	}

	/**
	 * Builds a new options object on every call. The options enable neither memory nor disk
	 * caching.
	 */
	public static void showImgRadius(ImageView imageView, String imgUrl,
			float radius) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				getRadiuOptions(radius));
	}

	public static void showRoundBitmap(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				ROUND_BITMAP_OPTIONS);
	}

	/** 不显示默认图片 */
	public static void showImgWithNoDefaultPic(ImageView imageView,
			String imgUrl, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				NO_DEFAULT_PIC_OPTIONS, listener);
	}

	public static void showImgWithBlur(ImageView imageView, String imgUrl,
									   ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				BLUR_PIC_OPTIONS, listener);
	}

	/**
	 * Uses BLUR_PIC_OPTIONS, the same options as showImgWithBlur, so this call gets transparent
	 * placeholders and exact scaling.
	 */
	public static void showDefaultImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				BLUR_PIC_OPTIONS);
	}

	public static void showDefaultImage(ImageView imageView, String imgUrl,
			ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				BLUR_PIC_OPTIONS, listener);
	}

	/**
	 * Converts the radius with DensityUtil.dip2px before passing it to RoundedBitmapDisplayer,
	 * which takes its corner radius in pixels. All three placeholders are the common head
	 * portrait.
	 */
	public static DisplayImageOptions getRadiuOptions(float radius) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
				.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
				.showImageOnFail(R.drawable.rooms_third_common_head_portrait)
				.displayer(
						new RoundedBitmapDisplayer(DensityUtil.dip2px(radius)))
				.build();
		return options;
	}

	public static void showNativeImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				NATIVE_OPTIONS);
	}

	public static void showNativeNoDefaultImage(ImageView imageView,
			String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				NATIVE_NO_DEFAULT_OPTIONS);
	}

	/**
	 * Takes an ImageAware, so a target other than an ImageView can receive the gift bitmap.
	 */
	public static void showGiftImageAware(ImageAware imageAware, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageAware, GIFT_OPTIONS);
	}

	public static void showGiftImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, GIFT_OPTIONS);
	}

	public static void showGiftImage(ImageView imageView, String imgUrl,
			ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				GIFT_OPTIONS, listener);
	}

	public static void showBannerImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				BANNER_OPTIONS);
	}

	public static void showMenuRoundImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				MENU_ROUND_BITMAP_OPTIONS);
	}

	public static void showRoundCacheBitmap(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				ROUND_CACHE_BITMAP_OPTIONS);
	}

	public static void showIMRoundImage(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				IM_ROUND_IMAGE_OPTIONS);
	}

	/**
	 * Clears only the memory cache; files in the disk cache remain.
	 */
	public final static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
