/*
 * Uploads the coverage file in the app's files folder to the address typed on the page and reports
 * the result with a toast. onClick checks for the file and reads the address on the calling
 * thread, then hands the network work to a background task. upload POSTs the raw bytes and
 * succeeds only on an HTTP 200 answer.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.IoUtil;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the code coverage data an instrumented build wrote (files/coverage.ec) to the address
 * shown on the page.
 */
final class EmmaUploadListener implements View.OnClickListener {

  final TestPage page;

  EmmaUploadListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    final File coverage = new File(page.context.getFilesDir(), "coverage.ec");
    // Without the file nothing is sent, and a toast says so.
    if (!coverage.isFile()) {
      CommonUtil.showToast("没有覆盖率数据");
      return;
    }
    final String url = ((TextView) page.findViewById(R.id.emmaUploadUrl)).getText().toString();
    TaskScheduler.execute(new BaseTask(EventType.NETWORK) {
      @Override
      public void run() {
        CommonUtil.showToast(upload(url, coverage) ? "上传成功" : "上传失败");
      }
    });
  }

  static boolean upload(String url, File file) {
    HttpURLConnection connection = null;
    InputStream in = null;
    OutputStream out = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/octet-stream");
      in = new FileInputStream(file);
      out = connection.getOutputStream();
      IoUtil.copy(in, out);
      // Closed and set to null before the response is read, so the request body is complete and
      // the finally block does not close it again.
      out.close();
      out = null;
      return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
    } catch (IOException e) {
      // Any I/O failure counts as a failed upload, including a malformed address, since
      // MalformedURLException is an IOException.
      return false;
    } finally {
      IoUtil.closeQuietly(in);
      IoUtil.closeQuietly(out);
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
