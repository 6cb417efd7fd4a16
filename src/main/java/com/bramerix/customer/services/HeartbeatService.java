package com.bramerix.customer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the login session alive while the user is signed in: runs a HeartbeatThread that calls the
 * heartbeat endpoint every ten minutes. Started after login/registration and by MainActivity,
 * stopped on logout.
 */
public class HeartbeatService extends Service {

    HeartbeatThread thread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Repeated starts share one thread; a new one is started only when none is running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (thread == null || !thread.isAlive()) {
            thread = new HeartbeatThread(this);
            thread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }
}
