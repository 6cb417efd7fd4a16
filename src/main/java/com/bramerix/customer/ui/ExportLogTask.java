/*
 * Writes every stored API log to a new file on a background thread and reports the result on the
 * UI thread. doInBackground delegates to exportLogs, which returns the file's absolute path or
 * null. onPostExecute passes that value to showExportResult, which shows it as a toast. Each log
 * becomes one line built by formatLog.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramerix.customer.cache.ApiLog;
import com.bramerix.customer.utils.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

class ExportLogTask extends AsyncTask<Void, Object, Object> {

    final LogActivity activity;
    
    ExportLogTask(LogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Joins the eight fields in a fixed order with |<==>| between them and none after the last, so
     * a line splits back into eight parts unless a field itself contains the separator. A null
     * field is written as the text null by string concatenation.
     */
    private String formatLog(ApiLog log) {
        String result = "";
        result = result + log.requestDate + "|<==>|";
        result = result + log.method + "|<==>|";
        result = result + log.url + "|<==>|";
        result = result + log.params + "|<==>|";
        result = result + log.responseDate + "|<==>|";
        result = result + log.responseCode + "|<==>|";
        result = result + log.response + "|<==>|";
        return result + log.exception;
    }
    
    protected String exportLogs(Void... param) {
        List<ApiLog> logs = activity.logStore.queryAll();
        // A missing or empty log list returns null before any file is created, and the result
        // handler shows that as a failure.
        if (logs == null || logs.size() <= 0) {
            return null;
        }
        StorageUtils fileUtil = new StorageUtils();
        File logFile = fileUtil.createLogFile();
        FileWriter writer = null;
        BufferedWriter bw = null;
        try {
            writer = new FileWriter(logFile);
            bw = new BufferedWriter(writer);
            for (ApiLog log : logs) {
                bw.write(formatLog(log));
                bw.newLine();
            }
            // Both writers are closed after a successful flush. A close error is only printed, and
            // the path is still returned.
            bw.flush();
            try {
                if (bw != null) {
                    bw.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return logFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (bw != null) {
                    bw.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            // a write error reports failure
            return null;
        } catch (Throwable th) {
            // Any other error still closes both writers before it is rethrown, so the file handle
            // is released and the task fails.
            try {
                if (bw != null) {
                    bw.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            throw th;
        }
    }

    protected void showExportResult(String result) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity.getActivityContext(), "失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivityContext(), "保存成功:" + result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return exportLogs(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showExportResult((String) result);
    }
}
