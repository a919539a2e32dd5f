/*
 * Adapts an image pipeline to the IImageLoader interface through a lazily created singleton. init
 * builds the pipeline and an ImageLoaderEngine once, and uninit tears them down; most public
 * operations first check isInitialized and return early or a default value. Display and load calls
 * wrap their target in an NGImageAware and go through displayImageInternal, which builds a request
 * with buildImageRequest. On a memory-cache hit it shows the result at once; otherwise it shows a
 * placeholder and hands a LoadAndDisplayImageTask to the engine. The lock methods keep cache
 * references alive in viewImageRefs and bitmapImageRefs, closing a reference whenever its entry is
 * replaced or removed.
 */
package com.alralix.core;

import imagekey.CacheKeys;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alralix.export.IImageLoader;
import com.alralix.export.INGImageViewAdapter;
import com.alralix.export.NGBitmapChecker;
import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGImageDownloadListener;
import com.alralix.export.AlraLixConfiguration;
import com.alralix.export.NGImageLoadingListener;
import com.alralix.export.NGImageLoadingProgressListener;
import com.alralix.export.NGImageSize;
import com.alralix.export.NGLoadedFrom;
import com.alralix.export.NGSimpleImageLoadingListener;
import com.alralix.stat.StatManager;
import com.alralix.util.ImageSizeUtils;
import com.alralix.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoader implements IImageLoader {
	/**
	 * volatile is required for the double-checked locking in getInstance, so that no thread sees a
	 * reference to a partly constructed instance.
	 */
	private static volatile ImageLoader instance;
	private ImageLoaderEngine engine;
	/**
	 * Used in place of a null caller listener, so displayImageInternal can invoke callbacks
	 * without null checks.
	 */
	private final NGImageLoadingListener defaultListener = new NGSimpleImageLoadingListener();
	/**
	 * Keyed by ImageView.hashCode(), so two views with equal hash codes share one entry. Each
	 * ViewImageRef owns its imageRef, which is closed when the entry is removed or replaced.
	 */
	Map<Integer, ViewImageRef> viewImageRefs = new ConcurrentHashMap<Integer, ViewImageRef>(20);
	
	private com.facebook.imagepipeline.e.b imagePipeline;	
	private com.alralix.export.AlraLixConfiguration configuration;
	/**
	 * Instances normally come from getInstance; the constructor is protected, so subclasses can
	 * still create their own.
	 */
	protected ImageLoader() {
	}
	/** Returns singleton class instance */
	public static ImageLoader getInstance() {
		// The outer check avoids locking once the instance exists, and the inner check stops two
		// threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}
	@Override
	public void setLogSwitch(boolean enable) {
		// Both branches write the same tag string; they differ only in the number written to the
		// second field and in the flag passed to Logger.
		if(enable){
			com.facebook.c.e.b.a().a = "AlraLix";
			com.facebook.c.e.b.a().b = 2;
			Logger.enableLogs(enable);
			Logger.enableDebugLogs(enable);
		}else{
			com.facebook.c.e.b.a().a = "AlraLix";
			com.facebook.c.e.b.a().b = 7;
			Logger.enableLogs(enable);
			Logger.enableDebugLogs(enable);
		}
	}
	/**
	 * Initializes ImageLoader instance with configuration.<br />
	 * Method init(...) must be called before any other method.
	 *
	 * @param context application context
	 * @param imageLoaderConfiguration ImageLoader configuration
	 * @throws IllegalArgumentException if a parameter is null or ImageLoader was already initialized
	 */
	 @Override
	public synchronized void init(Context context,AlraLixConfiguration imageLoaderConfiguration ){
		// A second init throws unless uninit has cleared configuration. configuration is assigned
		// only after the pipeline and the engine are built, so if either step throws,
		// isInitialized stays false.
		if (context == null || imageLoaderConfiguration == null) {
			throw new IllegalArgumentException("ImageLoader mConfiguration can not be initialized with null");
		}
		if (configuration == null) {
			Logger.info("Initialize ImageLoader with mConfiguration");
			com.facebook.imagepipeline.e.l.a(context);
			imagePipeline = com.facebook.imagepipeline.e.l.a().d();
			engine = new ImageLoaderEngine(imageLoaderConfiguration);
			configuration = imageLoaderConfiguration;
			UrlConnectionConfig.setUrlConnectionCreator(imageLoaderConfiguration.urlConnectionCreator);
		} else {
			throw new IllegalArgumentException("Try to initialize ImageLoader which had already been initialized before. " + "To re-init ImageLoader with new mConfiguration call ImageLoader.uninit() at first.");
		}
	}
	 @Override
	public synchronized void uninit() {
		Logger.info("Destroy ImageLoader");
		imagePipeline = null;
		com.facebook.imagepipeline.e.l.b();
		if (engine != null) {
			stop();
			engine = null;
		}
		configuration = null;
	}
	/**
	 * Readiness depends only on configuration; engine and imagePipeline are set and cleared
	 * alongside it in init and uninit.
	 */
	private final boolean isInitialized() {
		return configuration != null;
	}
	private void displayImageInternal(String uri, NGImageAware imageAware, NGDisplayImageOptions options, NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener) {
		// Callers check isInitialized first, because the null-options fallback reads
		// configuration.
		if (listener == null) {
			listener = defaultListener;
		}
		if (options == null) {
			options = configuration.defaultDisplayImageOptions;
		}
		View view = imageAware.getWrappedView();
		Resources r = configuration.resources;
		// Placeholders resolve against the view's own resources when it has any. NonViewAware
		// targets from loadBitmap have no view and use the configured resources.
		if (view != null && view.getResources() != null) {
			r = view.getResources();
		}
		// An empty or null uri never touches the pipeline. Any pending task for the target is
		// cancelled, the empty-uri placeholder is shown or the image is cleared, and the listener
		// receives start and completion with a null bitmap.
		if (TextUtils.isEmpty(uri)) {
			engine.cancelDisplayTaskFor(imageAware);
			listener.onLoadingStarted(uri, view);
			if (options.shouldShowImageForEmptyUri()) {
				// A custom displayer gets the empty-uri bitmap, labelled DISC_CACHE; if there is
				// no bitmap, the drawable is set directly.
				if(!options.isDefaultDisplayer()){
					Bitmap bitmap = options.getBitmapOnEmptyUri(r);
					if(bitmap != null){
						options.getDisplayer().display(bitmap,imageAware,NGLoadedFrom.DISC_CACHE);
					}else{
						imageAware.setImageDrawable(options.getDrawableOnEmptyUri(r));
					}
				}else{
					imageAware.setImageDrawable(options.getDrawableOnEmptyUri(r));
				}
			} else {
				imageAware.setImageDrawable(null);
			}
			listener.onLoadingComplete(uri, view, null);
			return;
		}
		// The target size comes from the view, bounded by the configured maximum size, and is used
		// for both the request and memoryCacheKey.
		NGImageSize targetSize = ImageSizeUtils.defineTargetSize(imageAware, configuration.getMaxImageSize());
		boolean animatedImage = false;
		// Only INGImageViewAdapter views can request animation; buildImageRequest sets the
		// resize-options flag to the negation of this value.
		if(view instanceof INGImageViewAdapter){
			animatedImage = ((INGImageViewAdapter)view).isAnimatedImage();
		}
		com.facebook.imagepipeline.k.a_2 imageRequest = buildImageRequest(uri, targetSize,animatedImage);
		imageRequest.l = options.getImageRequestOpt();
		if(view != null && view.getContext() != null){
			imageRequest.m = view.getContext();
		}
		// The key combines uri and targetSize, so the same uri shown at two sizes gives two keys.
		String memoryCacheKey = CacheKeys.generateKey(uri, targetSize);
		engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
		listener.onLoadingStarted(uri, view);
		// When memory caching is off, the uri goes through the same call that removeMemoryCache
		// makes before the lookup below.
		if(!options.isCacheInMemory()){
			imagePipeline.a(Uri.parse(uri));
		}
		// When disk caching is off, the request's key is passed to both stores, c and d. These are
		// the same two fields that isCacheInDisk queries and clearDiskCache calls.
		if(!options.isCacheOnDisk()){
			com.facebook.imagepipeline.e.b  b = imagePipeline;
			com.facebook.b.a.c cacheKey = b.e_3.c(imageRequest);
			b.c.c(cacheKey);
			b.d.c(cacheKey);
		}
		// A non-null result takes the immediate path; null falls through to the asynchronous load.
		com.facebook.c.g.a_2 imageRef = imagePipeline.c(imageRequest);
		if (imageRef != null) {
			Bitmap bitmap = null;
			
			// The finally block closes this method's reference on every exit, including the return
			// after the post-processing hand-off.
			try {
				StatManager.getInstance().setStat("NGILDur", 1L, false);
				if(Logger.isDebugEnabled()){
					Logger.debug("NGLoadAndDisplayImageTask tickcount="+1+" uri="+imageRequest.getSourceUri());
				}
				// With post-processing, the reference goes to a ProcessAndDisplayImageTask. It
				// runs inline for sync loading; otherwise it runs on taskExecutorForCachedImages,
				// after engine.initExecutorsIfNeed().
				if(options.shouldPostProcess()){
					ImageLoadingInfo displayImageTask = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options, listener, progressListener);
					ProcessAndDisplayImageTask processAndDisplayImageTask = new ProcessAndDisplayImageTask(engine, imageRef, displayImageTask, getHandler(options));
					if (options.isSyncLoading()) {
						processAndDisplayImageTask.run();
					} else {
						engine.initExecutorsIfNeed();
						engine.taskExecutorForCachedImages.execute(processAndDisplayImageTask);
					}
					return ;
				}
				// An h.d result has its a_5 field shown through the displayer as MEMORY_CACHE. An
				// h.a_2 result is turned into a drawable and set directly, and its bitmap is read
				// only for the listener. Any other kind shows nothing and reports a null bitmap.
				com.facebook.imagepipeline.h.c imagePlatformRef = (com.facebook.imagepipeline.h.c) imageRef.a();
				if(imagePlatformRef instanceof com.facebook.imagepipeline.h.d){
					bitmap = ((com.facebook.imagepipeline.h.d) imagePlatformRef).a_5;
					options.getDisplayer().display(bitmap, imageAware, NGLoadedFrom.MEMORY_CACHE);
				}else if(imagePlatformRef instanceof com.facebook.imagepipeline.h.a_2){
					com.facebook.imagepipeline.a.a.p  p  = ((com.facebook.imagepipeline.h.a_2) imagePlatformRef).c();
					Drawable drawable =  com.facebook.imagepipeline.e.l.a().c().a(p);					
					imageAware.setImageDrawable(drawable);
					com.facebook.c.g.a_2  bitmapRef = p.a();
					if(bitmapRef != null){
						bitmap = (Bitmap) bitmapRef.a();
						bitmapRef.close();
					}
				}
				// attachCachedImage stores ref.b() rather than imageRef itself, because imageRef
				// is closed in the finally block below.
				getInstance().attachCachedImage(view, imageRef);
				listener.onLoadingComplete(uri, view, bitmap);
			} finally {
				imageRef.close();
			}
		} else {
			// On a miss, the loading placeholder follows the same displayer rules as the empty-uri
			// branch; when no placeholder is configured, the image is cleared only if
			// isResetViewBeforeLoading.
			if (options.shouldShowImageOnLoading()) {
				if (!options.isDefaultDisplayer()) {
					Bitmap bitmap = options.getBitmapOnLoading(r);
					if (bitmap != null) {
						options.getDisplayer().display(bitmap, imageAware, NGLoadedFrom.DISC_CACHE);
					} else {
						Drawable drawable =  options.getDrawableOnLoading(r);
						imageAware.setImageDrawable(drawable);
					}
				}else{
					Drawable drawable =  options.getDrawableOnLoading(r);
					imageAware.setImageDrawable(drawable);
				}
			} else if (options.isResetViewBeforeLoading()) {
				imageAware.setImageDrawable(null);
			}
			ImageLoadingInfo displayImageTask = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options, listener, progressListener);
			LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(engine, displayImageTask, getHandler(options),imageRequest);
			// For sync loading the task runs on the calling thread, and getHandler returns null
			// for these options.
			if (options.isSyncLoading()) {
				displayTask.run();
			} else {
				engine.submit(displayTask);
			}
		}
	}

	/**
	 * Builds the request used by every lookup in this class. Drawable-style uris are rebuilt
	 * around a numeric resource id, and the target size and animation flag are applied.
	 */
	private static com.facebook.imagepipeline.k.a_2 buildImageRequest(String uriStr, NGImageSize targetSize,boolean anim) {
		int resId = 0;
		
		Uri uri = Uri.parse(uriStr);
		// A null size becomes 0x0, so the null check below never fails. A size is applied only
		// when at least one side is non-zero; 0x300, for example, still sets c_4.
		if(targetSize == null){
			targetSize = new NGImageSize(0,0);
		}
		
		com.facebook.imagepipeline.k.b builder;
		if(com.facebook.c.l.e.g(uri)){
			final String urafi ="%s://";
			String u = String.format(urafi, "drawable");
			final String uraf ="%s:/";
			String ur = String.format(uraf, "drawable");
			if(uriStr.contains(u)){
				uriStr = uriStr.replace(u, "");
				resId = Integer.parseInt(uriStr);
			}else if(uriStr.contains(ur)){
				uriStr = uriStr.replace(ur, "");
				resId = Integer.parseInt(uriStr);
			}
			String s =  String.valueOf(resId);
			uri = new Uri.Builder()
				.scheme("drawable")
				.path(s)
				.build();
			builder = com.facebook.imagepipeline.k.b.a(uri);
			builder.b_3 = com.facebook.imagepipeline.k.a_2.b.FULL_FETCH;
		}else{
			builder = com.facebook.imagepipeline.k.b.a(uri);
			builder.b_3 = com.facebook.imagepipeline.k.a_2.b.FULL_FETCH;
		}
        if (targetSize != null && (targetSize.getWidth() != 0||targetSize.getHeight() != 0)) {
        	builder.c_4 = new com.facebook.imagepipeline.d.d(targetSize.getWidth(),
                    targetSize.getHeight());
        }
        

		com.facebook.imagepipeline.d.b resizeOptionsBuilder;
		

		resizeOptionsBuilder = com.facebook.imagepipeline.d.a_2.b();
		// Animated requests get false here and all others true; isCacheInMemory, isCacheInDisk and
		// downloadImage always pass false.
		resizeOptionsBuilder.d = !anim;
		com.facebook.imagepipeline.d.a_2 resizeOptions =resizeOptionsBuilder.a();
		builder.d = resizeOptions;

		
		com.facebook.imagepipeline.k.a_2 imageRequest = builder.a();
		return imageRequest;
	}
	/**
	 * Adds display image task to execution pool. Image will be set to ImageAware when it's turn.<br />
	 * <b>NOTE:</b> init(...) method must be called before this method call
	 *
	 * @param uri        Image URI
	 * @param imageView  view for image displaying
	 * @param options    Options for image displaying. If <b>null</b> - default display image options
	 *                   from configuration will be used.
	 * @param listener   Listener for image loading process.
	 * @param progressListener listener for loading progress
	 */
	@Override
	public void displayImage(String uri, ImageView imageView, NGDisplayImageOptions options, NGImageLoadingListener listener,NGImageLoadingProgressListener progressListener) {
		if(!isInitialized()){
			String message = "ImageLoader must be init with mConfiguration before using";
			Logger.error(message);
			return ;
		}
		// Each call wraps the view in a new ImageViewAware before the shared display path.
		displayImageInternal(uri, new ImageViewAware(imageView), options, listener, progressListener);
	}
	/**
	 * 
	 * @param uri        Image URI
	 * @param targetSize if <b>null</b> - the maximum image size from configuration will be used
	 * @param options    Options for image displaying. If <b>null</b> - default display image options
	 *                   from configuration will be used.
	 * @param listener   Listener for image loading process.
	 * @param progressListener listener for loading progress
	 */
	@Override
	public void loadBitmap(String uri, NGImageSize targetSize, NGDisplayImageOptions options, NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener) {
		if(!isInitialized()){
			String message = "ImageLoader must be init with mConfiguration before using";
			Logger.error(message);
			return ;
		}
		// Null size and options are resolved here. NonViewAware has no view, so the request gets
		// no context and attachCachedImage returns false.
		targetSize = targetSize != null ?  targetSize:configuration.getMaxImageSize();
		options = options != null ? options:configuration.defaultDisplayImageOptions;
		displayImageInternal(uri, new NonViewAware(uri, targetSize), options, listener, progressListener);
	}
	/**
	 * Loads and decodes image synchronously.<br />
	 * <b>NOTE:</b> init(...) method must be called before this method call
	 *
	 * @param uri        Image URI
	 * @param targetSize size for the {@link Bitmap} which will be returned
	 * @param options    Options for image decoding and scaling. If <b>null</b> - default display image options
	 *                   from configuration will be used.
	 * @return Result image Bitmap. Can be <b>null</b> if image loading/decoding was failed or cancelled.
	 */
	@Override
	public Bitmap loadBitmapSync(String uri, NGImageSize targetSize, NGDisplayImageOptions options) {
		if(!isInitialized()){
			String message = "ImageLoader must be init with mConfiguration before using";
			Logger.error(message);
			return null;
		}
		options = options != null ? options:configuration.defaultDisplayImageOptions;
		
		// Forcing syncLoading makes displayImageInternal run any task inline, so the listener
		// holds its final bitmap when loadBitmap returns.
		NGDisplayImageOptions syncOptions = new NGDisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();
		
		SyncLoadingListener listener = new SyncLoadingListener();
		loadBitmap(uri, targetSize, syncOptions, listener, null);
		// Null for an empty uri, a failed load, a result kind without a bitmap, or when nothing
		// completed on this thread.
		return listener.bitmap;
	}
	
	/**
	 * Keeps only the bitmap from the last onLoadingComplete call; all other callbacks are
	 * inherited unchanged.
	 */
	static final class SyncLoadingListener extends NGSimpleImageLoadingListener {
		Bitmap bitmap;
		@Override
		public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			bitmap = loadedImage;
		}
	}
	/**
	 * @param uri        Image URI
	 * @param targetSize if <b>null</b> - the maximum image size from configuration will be used
	 * @param listener   Listener for the download process.
	 */
	@Override
	public void downloadImage(String uri, NGImageSize targetSize, final NGImageDownloadListener listener) {
		if(!isInitialized()){
			String message = "ImageLoader must be init with mConfiguration before using";
			Logger.error(message);
			return ;
		}
		targetSize = targetSize == null?configuration.getMaxImageSize():targetSize;
		com.facebook.imagepipeline.k.a_2 imageRequest = buildImageRequest(uri, targetSize,false);
		File imageFile = imagePipeline.b(imageRequest);
		if(imageFile == null || !imageFile.exists()){
			// A missing file starts a downloadOnly load, cloned from the default options. It is
			// always submitted to the engine, even if those defaults request sync loading.
			final NGDisplayImageOptions options = new NGDisplayImageOptions.Builder().cloneFrom(configuration.defaultDisplayImageOptions).downloadOnly(true).build();
			NGImageAware imageAware = new NonViewAware(uri,targetSize);
			String memoryCacheKey = CacheKeys.generateKey(uri, ImageSizeUtils.defineTargetSize(imageAware, configuration.getMaxImageSize()));
			engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
			ImageLoadingInfo displayImageTask = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options, new DownloadLoadingListener(this, listener), new DownloadProgressListener(this, listener));
			LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(engine, displayImageTask, getHandler(options),imageRequest);
			engine.submit(displayTask);
		}else if (listener != null) {
			listener.onDownloadComplete("file://" + imageFile.getAbsolutePath());
		}
	}
	/**
	 * Removes the image of the uri from memory cache
	 * @param uri the image uri
	 */
	@Override
	public void removeMemoryCache(String uri, NGImageSize targetSize) {
		if(isInitialized()){
			imagePipeline.a(Uri.parse(uri));
		}
	}
	/**
	 * Trims the memory cache
	 */
	@Override
	public void trimMemoryCache() {
		if(isInitialized()){
			imagePipeline.a();;
		}
	}
	/**
	 * Clear the memory caches in memory
	 */
	@Override
	public void clearMemoryCache() {
		if(isInitialized()){
			com.facebook.imagepipeline.e.b  pipeline = imagePipeline;
			com.facebook.imagepipeline.e.d predicate = new com.facebook.imagepipeline.e.d(pipeline);
			pipeline.a_5.a(predicate);
			pipeline.b_3.a(predicate);
		}
	}
	/**
	 * Describe Judge the uri is cached in the memory
	 * 
	 * @param uri
	 * @return
	 */
	@Override
	public boolean isCacheInMemory(String uri, NGImageSize targetSize) {
		if(!isInitialized()){
			return false;
		}
		// A null targetSize is treated as 0x0 by buildImageRequest, so it can produce a different
		// request from the one a display call made.
		com.facebook.imagepipeline.k.a_2 imageRequest = buildImageRequest(uri, targetSize,false);
		return imagePipeline.a(imageRequest);
	}
	/**
	 * Describe Judge the uri is cached in the disk
	 * 
	 * @param uri
	 * @return
	 */
	@Override
	public boolean isCacheInDisk(String uri) {
		if(isInitialized()){
			com.facebook.imagepipeline.k.a_2 imageRequest = buildImageRequest(uri, null,false);
			com.facebook.imagepipeline.e.b  b = imagePipeline;
			com.facebook.b.a.c cacheKey = b.e_3.c(imageRequest);
			com.facebook.d.f isInDiskCacheTask;
			isInDiskCacheTask = new com.facebook.d.f();
			// The two stores are queried with the same key, and the second is skipped when the
			// first already holds it. The result passes through an f instance and is read back as
			// a Boolean.
			Boolean isInDiskCache = b.c.b(cacheKey)
                    || b.d.b(cacheKey);
			isInDiskCacheTask.b((isInDiskCache));
			if((Boolean) isInDiskCacheTask.a()){
				return true;
			}
		}
		return false;
	}
	/**
	 * Describe get the disk cache file of the uri
	 * 
	 * @return
	 */
	@Override
	public File getDiskCacheFile(String uri) {
		// Unlike the other cache methods, this one has no isInitialized check. The request it
		// builds has no size or resize options.
		File file = imagePipeline.b(com.facebook.imagepipeline.k.b.a(Uri.parse(uri)).a());
		return file;
	}
	/**
	 * Clear the disk caches
	 */
	@Override
	public void clearDiskCache(){
		if(isInitialized()){
			com.facebook.imagepipeline.e.b  pipeline = imagePipeline;
			pipeline.c.a();
			pipeline.d.a();
		}
	}
	/**
	 * Cancel the task to display the image
	 * @param imageView
	 */
	@Override
	public void cancelDisplayTask(ImageView imageView) {
		if(isInitialized()){
			engine.cancelDisplayTaskFor(new ImageViewAware(imageView));
		}
	}
	/**
	 * Describe whether the handler is running
	 * 
	 * @return
	 */
	@Override
	public boolean isRunning() {
		// False when not initialized and while paused.
		return isInitialized() && !engine.paused.get();
	}
	/**
	 * Describe Make the hanlder pause
	 */
	@Override
	public void pause() {
		if(isInitialized()){
			engine.paused.set(true);
		}
	}
	/**
	 * Describe Make the hanlder resume
	 */
	@Override
	public void resume() {
		if(isInitialized()){
			ImageLoaderEngine loaderEngine = engine;
			loaderEngine.paused.set(false);
			// notifyAll must be called while holding pauseLock's monitor, otherwise it throws
			// IllegalMonitorStateException. Threads waiting on pauseLock are woken after paused is
			// already false.
			synchronized (loaderEngine.pauseLock) {
				loaderEngine.pauseLock.notifyAll();
			}
		}
	}
	/**
	 * Describe make the hanlder stop,clear all the tasks
	 */
	@Override
	public void stop() {
		if(isInitialized()){
			ImageLoaderEngine loaderEngine = engine;
			// Only executors the engine created itself are shut down; executors supplied through
			// the configuration are left running. The engine object stays in place, and only
			// uninit clears it.
			if (!loaderEngine.configuration.customExecutor) {
				((ExecutorService) loaderEngine.taskExecutor).shutdownNow();
			}
			if (!loaderEngine.configuration.customExecutorForCachedImages) {
				((ExecutorService) loaderEngine.taskExecutorForCachedImages).shutdownNow();
			}
			loaderEngine.cacheKeysForImageAwares.clear();
		}
	}
	
	private static Handler getHandler(NGDisplayImageOptions options) {
		Handler handler = options.getHandler();
		// Sync loading never uses a handler. Otherwise the options' handler is used; if there is
		// none, a new Handler is created only when this code runs on the main looper, so other
		// threads get null.
		if (options.isSyncLoading()) {
			handler = null;
		} else if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
			handler = new Handler();
		}
		return handler;
	}

	/**
	 * 判断Bitmap是否已经被缓存，若没有被缓存返回Null
	 * @param uri
	 */
	@Override
	public List getMatchingCachedBitmaps(String uri) {
		if(!isInitialized()){
			return null;
		}
		com.facebook.imagepipeline.e.b  pipeline = imagePipeline;
		final com.facebook.imagepipeline.e.h condition = new com.facebook.imagepipeline.e.h(pipeline, uri);
		List<com.facebook.imagepipeline.h.c> res = pipeline.a_5.c(condition);
		List<Bitmap> bitmaps = null; 
		// Returns null when nothing matches. A non-empty match can still yield an empty list,
		// because only h.d entries contribute bitmaps.
		if(res != null && !res.isEmpty()){
		  bitmaps = new ArrayList<Bitmap>(res.size());
		  for(com.facebook.imagepipeline.h.c platformRef:res){
			  if(platformRef instanceof com.facebook.imagepipeline.h.d){
				  bitmaps.add(((com.facebook.imagepipeline.h.d) platformRef).a_5);
			  }
		  }
		}
		return bitmaps;
	}
	@Override
	public boolean save2DiskCache(String uri, String localImage) {
		if(!isInitialized()){
			return false;
		}
		// The key comes from a request with no size, as in getDiskCacheFile, and the write goes to
		// store c only.
		com.facebook.imagepipeline.k.a_2 imageRequest = com.facebook.imagepipeline.k.b.a(Uri.parse(uri)).a();
		com.facebook.b.a.c cacheKey = imagePipeline.e_3.c(imageRequest);
		return imagePipeline.c.a(cacheKey, localImage);
	}
	
	@Override
	public boolean getStatData(Map data) {
		if(!isInitialized()){
			return false;
		}
		return StatManager.getInstance().performAction(StatManager.Action.ACTION_GET_STAT_RESULT, data);
	}
	@Override
	public void setSoLoadHander(SoLoadHander soLoadHander) {
		// A null handler is ignored; any other handler is registered wrapped together with this
		// loader.
		if(soLoadHander != null){
			com.facebook.c.h.a_2.a(new SoLoadHanderWrapper(ImageLoader.this,soLoadHander));
		}
	}
	private int clearCounter = 0;
	/**
	 * Sweeps on the 101st call, or earlier once more than 20 calls have passed while the map holds
	 * over 20 entries. For example, the 21st call sweeps with 25 entries, but with 10 entries the
	 * sweep waits until the 101st call. Entries whose view has been collected are removed and
	 * their references closed. The counter resets after every sweep.
	 */
	private void clearInvalidViewRefs(){
			clearCounter++;
			if(clearCounter >100 ||(clearCounter > 20&&viewImageRefs.size()>20)){
				int deleteCount = 0;
				for (Iterator it = viewImageRefs.entrySet().iterator(); it.hasNext();) {
					Map.Entry<Integer, ViewImageRef> entry = (Map.Entry<Integer, ViewImageRef>) it.next();
					ViewImageRef ref1 = (ViewImageRef) entry.getValue();      
					CacheKeys.checkImageRef(ref1.imageRef);
					if(ref1.viewRef.get() == null){
						it.remove();
						ref1.imageRef.close();
						deleteCount++;
					}
				}
				if(deleteCount > 0){
					StatManager.getInstance().addStat("NGILClearCount", deleteCount,true);
					if(Logger.isDebugEnabled()){
						Logger.debug("clear invalid mView2ImageRef:"+deleteCount);
					}
				}
				clearCounter = 0;
			}
	}
	@Override
	public boolean lockBitmap(ImageView imageView, String uri) {
		// Locks the cache entry for this view's current image, found by looking up uri. Returns
		// false for a null view, an empty uri, a missing or recycled drawable, or a drawable of
		// another type.
		if(imageView == null || TextUtils.isEmpty(uri)){
			return false;
		}
		Drawable drawable = imageView.getDrawable();
		if(drawable == null){
			return false;
		}
		final int viewHash = imageView.hashCode();
		NGBitmapChecker checker = null;
		com.facebook.imagepipeline.a.a.g  b = null;
		
		if(drawable instanceof NGBitmapChecker){
			checker = (NGBitmapChecker) drawable;
			if(checker.isRecycledBitmap()){
				return false;
			}
			ViewImageRef ref1 = viewImageRefs.get(viewHash);
			if(ref1 != null){
				try {
					// An existing entry that still holds the displayed bitmap makes this call
					// succeed with no new reference. A stale entry is removed and closed.
					// Exceptions, such as a ClassCastException when the entry holds another result
					// kind, are swallowed, and locking continues.
					if(((com.facebook.imagepipeline.h.d) ref1.imageRef.a()).a_5 == checker.getBitmap()){
						return true;
					}
					viewImageRefs.remove(viewHash);
					ref1.imageRef.close();
				} catch (Exception e) {
				}
			}
		}else if(drawable instanceof com.facebook.imagepipeline.a.a.g){
			b = (com.facebook.imagepipeline.a.a.g) drawable;
			ViewImageRef ref1 = viewImageRefs.get(viewHash);
			if(ref1 != null){
				com.facebook.c.g.a_2 dRef = null;
				com.facebook.c.g.a_2 imgRef = null;
				try {
					dRef = b.b();
					imgRef = ((com.facebook.imagepipeline.h.a_2) ref1.imageRef.a()).c().a();
					if(imgRef.a() == dRef.a()){
						return true;
					}
					viewImageRefs.remove(viewHash);
					ref1.imageRef.close();
				} catch (Exception e) {
				}finally{
					// Both references obtained in this block are passed to a_2.c in finally,
					// including on the early return.
					com.facebook.c.g.a_2.c(dRef);
					com.facebook.c.g.a_2.c(imgRef);
				}
			}
		}else{
			return false;
		}
		
		clearInvalidViewRefs();
		
		// The request is rebuilt the same way displayImageInternal builds it, so the lookup can
		// match the entry that display produced.
		com.facebook.imagepipeline.k.a_2 imageRequest = buildImageRequest(uri, ImageSizeUtils.defineTargetSize(new ImageViewAware(imageView),configuration.getMaxImageSize()),imageView instanceof INGImageViewAdapter?((INGImageViewAdapter)imageView).isAnimatedImage():false);
		com.facebook.c.g.a_2 cacheRef = imagePipeline.c(imageRequest);
		
		if(cacheRef != null){
			// Putting a new entry replaces any previous one for the same hash; the old reference
			// is closed so it is released exactly once.
			ViewImageRef oldRef = viewImageRefs.put(viewHash, new ViewImageRef(imageView,cacheRef));
			if(oldRef != null){
				oldRef.imageRef.close();
			}
			if(Logger.isDebugEnabled()){
				Logger.debug("lock mView2ImageRef:"+viewImageRefs.size());
			}
			return true;
		}
		return false;
	}
	@Override
	public void unlockBitmap(ImageView imageView, String uri) {

		if(imageView == null || TextUtils.isEmpty(uri)){
			return ;
		}
		// The uri is only validated; the lock is then released by view alone.
		this.unlockBitmap(imageView);
	}
	@Override
	public boolean lockBitmap(ImageView imageView) {
		if(imageView == null){
			return false;
		}
		Drawable drawable = imageView.getDrawable();
		if(drawable == null){
			return false;
		}
		final int viewHash = imageView.hashCode();
		NGBitmapChecker checker = null;
		com.facebook.imagepipeline.a.a.g  b = null;
		
		if(drawable instanceof NGBitmapChecker){
			checker = (NGBitmapChecker) drawable;
			if(checker.isRecycledBitmap()){
				return false;
			}
			ViewImageRef ref1 = viewImageRefs.get(viewHash);
			if(ref1 != null){
				try {
					if(((com.facebook.imagepipeline.h.d) ref1.imageRef.a()).a_5 == checker.getBitmap()){
						return true;
					}
					viewImageRefs.remove(viewHash);
					ref1.imageRef.close();
				} catch (Exception e) {
				}
			}
		}else if(drawable instanceof com.facebook.imagepipeline.a.a.g){
			b = (com.facebook.imagepipeline.a.a.g) drawable;
			ViewImageRef ref1 = viewImageRefs.get(viewHash);
			if(ref1 != null){
				com.facebook.c.g.a_2 dRef = null;
				com.facebook.c.g.a_2 imgRef = null;
				try {
					dRef = b.b();
					imgRef = ((com.facebook.imagepipeline.h.a_2) ref1.imageRef.a()).c().a();
					if(imgRef.a() == dRef.a()){
						return true;
					}
					viewImageRefs.remove(viewHash);
					ref1.imageRef.close();
				} catch (Exception e) {
				}finally{
					com.facebook.c.g.a_2.c(dRef);
					com.facebook.c.g.a_2.c(imgRef);
				}
			}
		}else{
			return false;
		}
		
		clearInvalidViewRefs();
		
		com.facebook.c.g.a_2 cacheRef = null;
		if(checker != null){
			cacheRef = getBitmapCacheRef(checker.getBitmap());
		}else if(b != null){
			com.facebook.imagepipeline.e.b  pipeline = imagePipeline;
			com.facebook.c.g.a_2 bitmapRef = b.b();
			Bitmap bitmap = null;
			if(bitmapRef != null){
				bitmap = (Bitmap) bitmapRef.a();
				bitmapRef.close();
			}
			if(bitmap != null){
				// For a g drawable, the bitmap is taken from b.b(), which is then closed, and the
				// memory cache is searched with a g predicate.
				cacheRef = pipeline.a_5.b(new com.facebook.imagepipeline.e.g(pipeline, bitmap));
			}
		}
		if(cacheRef != null){
			ViewImageRef oldRef = viewImageRefs.put(viewHash, new ViewImageRef(imageView,cacheRef));
			if(oldRef != null){
				oldRef.imageRef.close();
			}
			Logger.debug("lock mView2ImageRef:"+viewImageRefs.size());
			return true;
		}
		return false;
	}
	@Override
	public void unlockBitmap(ImageView imageView) {
		if(imageView != null){
			// Removing the entry and closing its reference releases what lockBitmap or
			// attachCachedImage kept. The drawable's a() is also called when it is a g.
			ViewImageRef ref1 = viewImageRefs.remove(imageView.hashCode());
			if(ref1 != null){
				ref1.imageRef.close();
			}
			Drawable drawable = imageView.getDrawable();
			if(drawable instanceof com.facebook.imagepipeline.a.a.g){
				((com.facebook.imagepipeline.a.a.g) drawable).a();
			}
			if(Logger.isDebugEnabled())
			Logger.debug("lock mView2ImageRef:"+viewImageRefs.size());
		}
	}

	/**
	 * Maps each locked Bitmap to the cache reference that keeps it alive; lockBitmap(Bitmap) adds
	 * entries, and unlockBitmap(Bitmap) removes and closes them.
	 */
	private Map bitmapImageRefs = new ConcurrentHashMap(10);
 
	@Override
	public boolean lockBitmap(Bitmap bitmap) {
		// Locking is idempotent: a second lock of the same bitmap returns true without taking
		// another reference, so a single unlock releases it.
		if(bitmap != null){
			com.facebook.c.g.a_2 imageRef = (com.facebook.c.g.a_2)bitmapImageRefs.get(bitmap);
			if(imageRef != null){
				return true;
			}
			imageRef = getBitmapCacheRef(bitmap);
			if(imageRef != null){
				bitmapImageRefs.put(bitmap, imageRef);
				if(Logger.isDebugEnabled())
				Logger.debug("lock mBitmap2ImageRef:"+bitmapImageRefs.size());
				return true;
			}				
		}
		return false;
	}
	@Override
	public void unlockBitmap(Bitmap bitmap) {
		if(bitmap != null){
			com.facebook.c.g.a_2 imageRef = (com.facebook.c.g.a_2)bitmapImageRefs.remove(bitmap);
			if(imageRef != null){
				imageRef.close();
			}
			if(Logger.isDebugEnabled())
			Logger.debug("lock mBitmap2ImageRef:"+bitmapImageRefs.size());
		}
	}
	
	/**
	 * Keeps a reference to the cached image of an attached, not yet locked image view.
	 * @param view
	 * @param ref
	 */
	public final boolean attachCachedImage(View view,com.facebook.c.g.a_2 ref){
		// Applies only to views that are both INGImageViewAdapter and ImageView, attached, not
		// locked, and showing a drawable.
		if(view == null || ref == null ){
			return false;
		}
		if(!(view instanceof INGImageViewAdapter)){
			return false;
		}
		if(!(view instanceof ImageView)){
			return false;
		}
		INGImageViewAdapter wrappedView = (INGImageViewAdapter) view;
		if(wrappedView.isAttach() && !wrappedView.isLockBitmap()){
			ImageView imageView = (ImageView) view;
			if(imageView.getDrawable() == null){
				return false;
			}
			final int viewHash = imageView.hashCode();
			ViewImageRef ref1 = viewImageRefs.get(viewHash);
			// An existing entry is not replaced; the result reports whether it refers to the same
			// object as ref.
			if(ref1 != null){
				return ref1.imageRef.a() == ref.a();
			}
			viewImageRefs.put(viewHash, new ViewImageRef(imageView,ref.b()));
			Logger.debug("lock mView2ImageRef:"+viewImageRefs.size());
			return true;
		}
		return false;
	}

	/**
	 * Searches the memory cache held in a_5 with an f predicate built for searchBmp; returns null
	 * when nothing matches.
	 */
	private com.facebook.c.g.a_2 getBitmapCacheRef(Bitmap searchBmp){
		com.facebook.imagepipeline.e.b  pipeline = imagePipeline;
		return pipeline.a_5.b(new com.facebook.imagepipeline.e.f(pipeline,searchBmp));
	}
	
	/**
	 * Holds the view weakly, so the map does not keep the view alive. clearInvalidViewRefs relies
	 * on the cleared reference to find and close dead entries.
	 */
	final class  ViewImageRef{
		final WeakReference viewRef;
		final com.facebook.c.g.a_2 imageRef;
		ViewImageRef(ImageView viewRef,
				com.facebook.c.g.a_2 imageRef){
			this.viewRef = new WeakReference(viewRef);
			this.imageRef = imageRef;
		}
	}
	

}
