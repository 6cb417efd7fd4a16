/*
 * Encodes a recorded file to MP3 off the main thread with Lame and locks the voice controls while
 * that runs. onPreExecute swaps the action button for the loading bar and disables delete.
 * onPostExecute then either restores those controls, removes the raw source and reports the MP3
 * with its duration, or resets the clip.
 */
package com.bramerix.customer.views;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.utils.ToastUtils;

import me.nereo.audio.Lame;

class VoiceEncodeTask extends AsyncTask<String, Void, Integer> {

    final VoiceMp3Manager manager;

    VoiceEncodeTask(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    protected Integer doInBackground(String... args) {
        // execute must receive the source path first and the target path second; passing fewer
        // than two throws.
        final String src = args[0];
        final String target = args[1];
        // Only a result of 0 counts as success in onPostExecute.
        return Lame.encodeFile(src, target);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A nonzero result drops the failed file and shows the record button again.
        if (result == 0) {
            // encode file success
            // action button is visible, loading view is hidden
            manager.actionButton.setVisibility(View.VISIBLE);
            manager.loadingBar.setVisibility(View.INVISIBLE);
            manager.deleteButton.setEnabled(true);

            // delete raw file
            if (manager.rawFile != null) {
                // Only the success path removes the raw file; on failure it stays on disk.
                manager.rawFile.delete();
            }

            // callback to caller
            if (manager.recordCallback != null) {
                // duration is the per-second count kept by VoiceHandler, narrowed from long to
                // int.
                manager.recordCallback.onFileReady(manager.mp3File, (int) manager.duration);
            }
        } else {
            manager.mp3File.delete();
            manager.mp3File = null;
            manager.duration = 0;
            manager.setState(State.STATE_DEFAULT);
            ToastUtils.show("录音失败");
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        manager.actionButton.setVisibility(View.INVISIBLE);
        manager.loadingBar.setVisibility(View.VISIBLE);
        // Delete stays disabled until onPostExecute runs, and the success path re-enables it.
        manager.deleteButton.setEnabled(false);
        super.onPreExecute();
    }
}
