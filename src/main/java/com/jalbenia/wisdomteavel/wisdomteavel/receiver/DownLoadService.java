/*
 * Downloads the file named by the intent's "URL" extra into one fixed cache file, then opens the
 * system package installer on it. IntentService calls onHandleIntent on a worker thread, so the
 * blocking HTTP copy runs there. The failure toast is posted back to the main looper. apkFile is
 * static, so code outside the service can find the same file.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK (extra "URL") to {@link #apkFile} and opens the installer.
 */
public class DownLoadService extends IntentService {

    public DownLoadService() {
        super("DownLoadService");
    }

    public static File apkFile(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then the
        // internal cache dir is used. The name is fixed, so each download overwrites the one
        // before.
        return new File(dir != null ? dir : context.getCacheDir(), "update.apk");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("URL");
        // A null intent or a missing extra ends the job with no message.
        if (url == null) return;
        File file = apkFile(this);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 becomes an exception, so the catch below cleans up and
            // reports it.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + conn.getResponseCode());
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Deletes the partly written file, and the early return keeps a failed download from
            // reaching the installer.
            file.delete();
            // Toasts need a looper thread, and the IntentService worker is not one, so the toast
            // is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "下载失败，请稍后重试", Toast.LENGTH_LONG).show());
            return;
        } finally {
            if (conn != null) conn.disconnect();
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.jalbenia.wisdomteavel.wisdomteavel.FileProvider", file)
                : Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context. The read grant lets
        // the installer open the content Uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
