package com.jalbenia.wisdomteavel.wisdomteavel.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送常驻服务, started by MainActivity; it only keeps the process alive for the push receiver.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so bindService gives no interface. The service only works when started.
        return null;
    }
}
