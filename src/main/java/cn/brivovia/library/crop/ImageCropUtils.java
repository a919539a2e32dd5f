/*
 * Helpers for an image-crop flow: they resolve file and content URIs to local files, read and copy
 * the EXIF orientation between image files, create fixed cache-file URIs for camera and cropped
 * output, and run a task on a background thread behind a blocking progress dialog. The progress
 * task registers itself as a lifecycle listener of the activity, so the dialog can be hidden,
 * shown or dismissed along with the activity. It posts its own dismissal to the supplied handler
 * once the task ends.
 */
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

public final class ImageCropUtils
{
  /**
   * Any throwable from close is swallowed, including errors, and a null argument does nothing.
   */
  public static void closeQuietly(Closeable closeable)
  {
    if (closeable != null)
    {
      try
      {
        closeable.close();
      }
      catch (Throwable e)
      {
      }
    }
  }

  /**
   * Maps the EXIF orientation tag to clockwise degrees: 6 gives 90, 3 gives 180 and 8 gives 270. A
   * missing tag (read as 0), any other value, a null file or a read failure all give 0.
   */
  public static int getExifRotation(File file)
  {
    if (file == null) {
      return 0;
    }
    try
    {
      ExifInterface exif = new ExifInterface(file.getAbsolutePath());
      switch (exif.getAttributeInt("Orientation", 0))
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
      // Only logged; control falls through to return 0.
      StatLogger.error("ImageCrop#Error getting Exif data#" + e);
    }
    return 0;
  }

  /**
   * Copies only the orientation tag and rewrites the target's EXIF block. It returns false on a
   * null argument or on any exception, which is logged.
   */
  public static boolean copyExifData(File source, File target) {
	  
	  if(source == null || target == null){
		  return false;
	  }
    try {
		ExifInterface sourceExif = new ExifInterface(source.getAbsolutePath());
		ExifInterface targetExif = new ExifInterface(target.getAbsolutePath());
        targetExif.setAttribute("Orientation", sourceExif.getAttribute("Orientation"));
	    targetExif.saveAttributes();
	    return true;
	} catch (Exception e) {
		StatLogger.error("ImageCrop#Error copying Exif data#" + e);
	}
	return false;
  }

  /**
   * A file-scheme URI becomes a File directly, and a content URI is resolved by querying the
   * provider for a path column. The result is null for a null URI, other schemes, an empty cursor,
   * a missing column, an empty path or a SecurityException.
   */
  public static File getFileFromUri(ContentResolver resolver, Uri uri)
  {
    if (uri == null) {
      return null;
    }
    if ("file".equals(uri.getScheme())) {
      return new File(uri.getPath());
    }
    if ("content".equals(uri.getScheme())) {
      String[] projection = new String[2];
      projection[0] = "_data";
      projection[1] = "_display_name";
      Cursor cursor = null;
      try {
        cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst())
        {
          int columnIndex;
          // For URIs under this provider authority, the display-name column is read instead of the
          // data column.
          if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
            columnIndex = cursor.getColumnIndex(projection[1]);
          } else {
            columnIndex = cursor.getColumnIndex(projection[0]);
          }
          if (columnIndex != -1)
          {
            String path = cursor.getString(columnIndex);
            if (!TextUtils.isEmpty(path)) {
              return new File(path);
            }
          }
        }
      } catch (SecurityException e) {
      } finally {
        // Closing in finally releases the cursor on every path, including the early return with a
        // file.
        if (cursor != null)
        {
          cursor.close();
        }
      }
    }
    return null;
  }

  /**
   * Runs the wrapped task on the worker thread and ties the progress dialog to the activity
   * lifecycle. Registration happens in the constructor, so each instance is a listener as soon as
   * it is built.
   */
  static final class ProgressTask extends LifecycleActivity.LifecycleListener
    implements Runnable
  {
    private final Runnable dismissRunnable = new CleanupRunnable(this);
    final LifecycleActivity activity;
    final ProgressDialog dialog;
    private final Runnable task;
    private final Handler handler;

    public ProgressTask(LifecycleActivity activity, Runnable task, ProgressDialog dialog, Handler handler)
    {
      this.activity = activity;
      this.dialog = dialog;
      this.task = task;
      this.activity.addLifecycleListener(this);
      this.handler = handler;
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
        // Posting in finally hands the dismissal to the handler's thread even when the task
        // throws; the exception still propagates out of run.
        this.handler.post(this.dismissRunnable);
      }
    }

    @Override
    public final void finishTask()
    {
      // Runs the dismissal directly and then drops any pending posted copy, so the handler does
      // not run it a second time.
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

  public static void showProgressAndRun(LifecycleActivity activity, String title, String message, Runnable task, Handler handler)
  {
    // The dialog is indeterminate and cannot be cancelled by the user; the task starts on a new
    // thread right after the dialog is shown.
    ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
    new Thread(new ProgressTask(activity, task, dialog, handler)).start();
  }

  /**
   * Both output URIs point at fixed names in the cache directory, so every call reuses and
   * overwrites the same camera.jpg or cropped.jpg.
   */
  public static Uri getCameraOutputUri(Context context){
	  if(context == null){
		  return null;
	  }
	  return getFileUri(StorageUtil.getCacheDir(context).getAbsolutePath() + "/camera.jpg");
  }
  public static Uri getCroppedOutputUri(Context context){
	  if(context == null){
		  return null;
	  }
	  return getFileUri(StorageUtil.getCacheDir(context).getAbsolutePath() + "/cropped.jpg");
  }

  /**
   * When the path does not exist yet, this creates the parent directories and an empty file, then
   * returns the file URI. It returns null for a null path or when creation throws, and the failure
   * is logged.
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
