/*
 * Copies a cached image into the picture save directory, named after the cached file plus ".jpg".
 * It reports the result with a toast and asks the media scanner to index the new file so it
 * appears in the gallery. Any exception along the way is logged and becomes a failure toast.
 */
package cn.brivovia.library.util;

import android.content.Intent;
import android.net.Uri;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 保存图片任务
 */
final class SavePictureTask extends BaseTask {

    final File sourceFile;

    final BrivoViaClientApplication application;

    SavePictureTask(EventType targetType, EventPriority priority, File cacheFile, BrivoViaClientApplication application) {
        super(targetType, priority);
        this.sourceFile = cacheFile;
        this.application = application;
    }

    @Override
    public final void run() {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            File galleryFile = BusinessUtil.getPictureSaveDir(application);
            String fileName = sourceFile.getPath();
            // Example: "/cache/img/abc123" gives lastIndex 10, so the copy is named "abc123.jpg";
            // with no '/', lastIndex is -1 and the whole path is used.
            int lastIndex = fileName.lastIndexOf('/');
            File file = new File(galleryFile, fileName.substring(lastIndex + 1) + ".jpg");
            fos = new FileOutputStream(file);
            IoUtil.copy(fis, fos);

            CommonUtil.showToast(application.getResources().getString(R.string.picture_save_to) + file.getAbsolutePath());
            // 保存以后刷新相册
            application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        } catch (Exception ex) {
            StatLogger.debug("save file error: %s", ex.getMessage());
            CommonUtil.showToast(R.string.picture_save_fail);
        } finally {
            // Both streams are closed here whatever happened, and either may still be null if
            // opening failed.
            IoUtil.closeQuietly(fos);
            IoUtil.closeQuietly(fis);
        }
    }
}
