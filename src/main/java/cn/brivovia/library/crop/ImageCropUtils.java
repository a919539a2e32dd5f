package cn.brivovia.library.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StorageUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Static helpers for the crop flow. Every method here catches its own errors and returns a neutral
 * value (0, false or null) instead of throwing.
 */
public final class ImageCropUtils
{
  /**
   * Swallows any Throwable from close(), so nothing thrown while closing reaches the caller; null
   * is ignored.
   */
  public static void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable != null)
    {
      try
      {
        paramCloseable.close();
      }
      catch (Throwable e)
      {
      }
    }
  }

  /**
   * Maps the EXIF Orientation tag to clockwise degrees. Only 3, 6 and 8 are recognised; all other
   * values, including mirrored ones, give 0.
   */
  public static int getExifRotation(File paramFile)
  {
    if (paramFile == null) {
      return 0;
    }
    try
    {
      ExifInterface localExifInterface = new ExifInterface(paramFile.getAbsolutePath());
      switch (localExifInterface.getAttributeInt("Orientation", 0))
      {
      default:
        return 0;
      case 3:
        return 180;
      case 6:
        return 90;
      case 8:
        return 270;
      }
    }
    catch (IOException e)
    {
      StatLogger.error("ImageCrop#Error getting Exif data#" + e);
    }
    return 0;
  }

  /**
   * Only the Orientation tag is copied, and the destination file is rewritten in place. Returns
   * false on null input or on any failure.
   */
  public static boolean copyExifData(File paramFile1, File paramFile2) {
	  
	  if(paramFile1 == null || paramFile2 == null){
		  return false;
	  }
    try {
		ExifInterface localExifInterface1 = new ExifInterface(paramFile1.getAbsolutePath());
		ExifInterface localExifInterface2 = new ExifInterface(paramFile2.getAbsolutePath());
        localExifInterface2.setAttribute("Orientation", localExifInterface1.getAttribute("Orientation"));
	    localExifInterface2.saveAttributes();
	    return true;
	} catch (Exception e) {
		StatLogger.error("ImageCrop#Error copying Exif data#" + e);
	}
	return false;
  }

  /**
   * A "file" URI gives its path directly, without checking that the file exists. A "content" URI
   * is looked up through the resolver. Anything else gives null.
   */
  public static File getFileFromUri(ContentResolver paramContentResolver, Uri paramUri)
  {
    if (paramUri == null) {
      return null;
    }
    if ("file".equals(paramUri.getScheme())) {
      return new File(paramUri.getPath());
    }
    if ("content".equals(paramUri.getScheme())) {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "_data";
      arrayOfString[1] = "_display_name";
      Cursor localCursor = null;
      try {
        localCursor = paramContentResolver.query(paramUri, arrayOfString, null, null, null);
        if (localCursor != null && localCursor.moveToFirst())
        {
          int i;
          // For gallery3d URIs the display-name column is read as the path instead of "_data".
          if (paramUri.toString().startsWith("content://com.google.android.gallery3d")) {
            i = localCursor.getColumnIndex(arrayOfString[1]);
          } else {
            i = localCursor.getColumnIndex(arrayOfString[0]);
          }
          if (i != -1)
          {
            String path = localCursor.getString(i);
            if (!TextUtils.isEmpty(path)) {
              return new File(path);
            }
          }
        }
      } catch (SecurityException e) {
      } finally {
        // The cursor is closed on every path, including a SecurityException or an early return.
        if (localCursor != null)
        {
          localCursor.close();
        }
      }
    }
    return null;
  }

  /**
   * Runs the task on a worker thread and then posts the dialog cleanup to the handler. It
   * registers itself with the activity's lifecycle as soon as it is built.
   */
  static final class ProgressTask extends LifecycleActivity.LifecycleListener
    implements Runnable
  {
    private final Runnable dismissRunnable = new CleanupRunnable(this);
    final LifecycleActivity activity;
    final ProgressDialog dialog;
    private final Runnable task;
    private final Handler handler;

    public ProgressTask(LifecycleActivity paramActivity, Runnable paramRunnable, ProgressDialog paramProgressDialog, Handler paramHandler)
    {
      this.activity = paramActivity;
      this.dialog = paramProgressDialog;
      this.task = paramRunnable;
      this.activity.addLifecycleListener(this);
      this.handler = paramHandler;
    }

    @Override
    public final void run()
    {
      try
      {
        this.task.run();
      }
      finally
      {
        // In finally, so the cleanup is still posted if the task throws.
        this.handler.post(this.dismissRunnable);
      }
    }

    @Override
    public final void finishTask()
    {
      // Runs cleanup now and drops the pending post, so the queued copy never runs after this.
      this.dismissRunnable.run();
      this.handler.removeCallbacks(this.dismissRunnable);
    }

    @Override
    public final void hideDialog()
    {
      this.dialog.hide();
    }

    @Override
    public final void showDialog()
    {
      this.dialog.show();
    }
  }

  public static void showProgressAndRun(LifecycleActivity paramActivity, String paramString1, String paramString2, Runnable paramRunnable, Handler paramHandler)
  {
    // Indeterminate and not cancelable by the user. This must run on a thread with a Looper,
    // normally the UI thread.
    ProgressDialog localProgressDialog = ProgressDialog.show(paramActivity, null, paramString2, true, false);
    new Thread(new ProgressTask(paramActivity, paramRunnable, localProgressDialog, paramHandler)).start();
  }

  public static Uri getCameraOutputUri(Context context){
	  if(context == null){
		  return null;
	  }
	  // Fixed file name, so every capture reuses and overwrites the same cache file.
	  return getFileUri(StorageUtil.getCacheDir(context).getAbsolutePath() + "/camera.jpg");
  }
  public static Uri getCroppedOutputUri(Context context){
	  if(context == null){
		  return null;
	  }
	  return getFileUri(StorageUtil.getCacheDir(context).getAbsolutePath() + "/cropped.jpg");
  }

  /**
   * Creates the parent directories and an empty file if they are missing. Returns null when
   * creation fails, including when the path has no parent directory.
   */
  public static Uri getFileUri(String filePath){
	  
	  Uri uri = null;
	  
	  if(filePath != null){
		  
		  File finalFile = new File(filePath);
		  try {
			  
			  if(!finalFile.exists()){			
				  finalFile.getParentFile().mkdirs();
				  finalFile.createNewFile();
			  }
			  uri = Uri.fromFile(finalFile);
			  
		} catch (IOException e) {
			StatLogger.error("Crop#Could not create file.");
		}catch(Exception e){
			StatLogger.error("Crop#getFileUri error.");
		}
	  }
	  return uri;
  }
}
