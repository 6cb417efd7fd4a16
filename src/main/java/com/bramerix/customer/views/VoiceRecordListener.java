/*
 * Maps record touch events onto VoiceMp3Manager: start, end and cancel each call the matching
 * manager method.
 */
package com.bramerix.customer.views;

import android.util.Log;

import com.bramerix.customer.utils.RecordTouchCallback;

class VoiceRecordListener implements RecordTouchCallback {

    final VoiceMp3Manager manager;

    VoiceRecordListener(VoiceMp3Manager manager) {
        this.manager = manager;
    }

    @Override
    public void onRecordStart() {
        manager.startRecording();
    }

    @Override
    public void onSlideUp() {
        // A slide-up only logs; the take is discarded only through onRecordCancel.
        Log.d("Bramerix", "onSlideUp , user maybe cancel");
    }

    @Override
    public void onRecordEnd() {
        manager.stopRecording();
    }

    @Override
    public void onRecordCancel() {
        // Calls cancelRecording rather than stopRecording.
        manager.cancelRecording();
    }
}
