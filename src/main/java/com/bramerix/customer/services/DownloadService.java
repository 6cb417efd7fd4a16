/*
 * Downloads an APK named by the intent's "url" extra on the IntentService worker thread, shows
 * progress in a custom notification, and passes the file to PhoneUtils.installApk only when it is
 * signed like the installed app. The file goes to the downloads directory as acme-<millis>.apk,
 * and one failing the check is deleted. onStartCommand must run before onHandleIntent because it
 * sets notificationManager, which every notify and cancel uses.
 */
package com.bramerix.customer.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RemoteViews;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadService extends IntentService {

    private NotificationManager notificationManager;

    public DownloadService() {
        super("app_downloader");
    }

    private String getTimestamp() {
      return String.valueOf(System.currentTimeMillis());
    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name and its signatures equal the installed ones element by element in order; an unknown
     * package name also gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
      PackageManager pm = getPackageManager();
      try {
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
            || installed.signatures == null) {
          return false;
        }
        return getPackageName().equals(archive.packageName)
            && Arrays.equals(archive.signatures, installed.signatures);
      } catch (PackageManager.NameNotFoundException e) {
        return false;
      }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apkUrl = intent.getStringExtra("url");

        // Without a url nothing is shown or downloaded.
        if(null != apkUrl){

            Notification notification = new Notification(R.drawable.ic_launcher,
            "正在下载新版本", System.currentTimeMillis());

	    RemoteViews rv = new RemoteViews(getPackageName(), R.layout.remote_notify);
	    rv.setTextViewText(R.id.title, "Acme");
	    notification.contentView = rv;
	    // The layout's resource id doubles as the notification id, so the progress updates below
	    // replace this notification and cancel removes it.
	    notificationManager.notify(R.layout.remote_notify, notification);

            try{
                 HttpClient client = new DefaultHttpClient();
                 HttpGet httpGet = new HttpGet(apkUrl);
                 HttpResponse response = client.execute(httpGet);
		 StorageUtils storageUtils = new StorageUtils();
		 File apkDir = storageUtils.getDownloadsDir();
                 File apk = new File(apkDir, "acme-" + getTimestamp() + ".apk");

	         if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		        HttpEntity entity = response.getEntity();
		        
		        if (entity != null) {
		          InputStream is = entity.getContent();
		          try {
		          long total = entity.getContentLength();

		          FileOutputStream fos = new FileOutputStream(apk);
		          try {
		          byte[] buf = new byte[1024];
		          int ch = -1;

		          // 追加进度条
		          long count = 0;
				  int percent = 0;

		          while( (ch = is.read(buf)) != -1) {
					  count += ch;
		              fos.write(buf, 0, ch);

					  // Progress is redrawn only when the whole percent passes the last shown
					  // value by more than 5: with total 1,000,000 bytes, 70,000 read gives p 7.0,
					  // so 7% shows and the next update waits until 13%.
					  float p = (float)(count*1.0 / total) * 100;
					  if ((int)p > percent + 5) {
						  percent = (int)p;
						  rv.setProgressBar(R.id.progress, 100, percent, false);
						  rv.setTextViewText(R.id.progress_text, percent + "%");

						  notificationManager.notify(R.layout.remote_notify, notification); //刷新效果
					  }
		          }

		          fos.flush();
		          
		          } finally {
		          // The file stream is closed even when a read or write throws, before the outer
		          // finally closes the network stream.
		          fos.close();
		          }
		          } finally {
		          is.close();
		          }

                  // Checked only after both streams are closed, so the archive is read complete.
                  if (isSignedLikeThisApp(apk)) {
                      PhoneUtils.installApk(getApplicationContext(), Uri.fromFile(apk));
                  } else {
                      apk.delete();
                      System.out.println("package verification failed");
                  }

		          notificationManager.cancel(R.layout.remote_notify); //清除效果
		        }
	          }else{
	            System.out.println("request failed");
	          }
                }catch(Exception e){
                 // Any failure, network or file, removes the progress notification and prints the
                 // trace.
                 notificationManager.cancel(R.layout.remote_notify);
                 e.printStackTrace();
                }

        }
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before super queues the intent, so it is ready when the worker thread calls
        // onHandleIntent.
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        return super.onStartCommand(intent, flags, startId);
    }
}
