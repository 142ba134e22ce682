/*
 * Turns push-library broadcasts into a local notification and routes taps on it to the in-app
 * message list. A custom message received from the push library is shown by showNotification,
 * which on Android 8.0+ first registers channel "1353" and then posts one notification under id 0,
 * so a newer message replaces the one before. Tapping that notification sends a broadcast with the
 * action "com.jpush.message.click" back to this same receiver. That action, like the push
 * library's own notification-opened action, starts WebActivity on the message-list page of the
 * configured main server.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.receiver;

import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.jalbenia.wisdomteavel.wisdomteavel.R;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    /**
     * Set again on every showNotification call from that call's context, and also passed to
     * createNotificationChannel.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Sent by the push library when the user taps a notification that the library itself
        // displayed.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //启动app
                    Intent mIntent = new Intent(context, WebActivity.class);
                    mIntent.putExtra("url","http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/messageList");
                    // NEW_TASK is needed because a receiver's context is not an Activity;
                    // CLEAR_TOP brings back a WebActivity already in the task and closes the
                    // activities above it.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            showNotification(context,bundle.getString("cn.jpush.android.MESSAGE"));//展示通知
        } else if("com.jpush.message.click".equals(intent.getAction())){
            // This action is set in createNotificationCompatBuilder, so it arrives when the user
            // taps a notification posted by showNotification.
            Intent mIntent=new Intent(context,WebActivity.class);
            mIntent.putExtra("url","http://" + ServerConfigKt.SERVER_MAIN + "/XDfileserver/travel/website/#/messageList");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            }
        }
    }

    //展示通知
    private void showNotification(Context context,String content) {
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android8.0特性（Android 8.0的限制-1 不允许使用未经渠道注册的通知渠道）
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before notify on 8.0+, and its id "1353" must match the one
            // given to the builder.
            createNotificationChannel(context, nm);
        }

        //兼容V4
        NotificationCompat.Builder nb = createNotificationCompatBuilder(context,content);

        // 将通知与展示给用户
        nm.notify(0, nb.build());

    }

    private void createNotificationChannel(Context context, NotificationManager nm) {

        // 绑定通知渠道
        NotificationChannel channel = new NotificationChannel("1353", "生态智游", NotificationManager.IMPORTANCE_HIGH);

        // 1.首先获取通知渠道的状态，是否显示通知给用户
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {

            // 跳转进自己手机的通知设置界面
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, "com.jalbenia.wisdomteavel.wisdomteavel")
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            context.startActivity(intent);

            // 提示用户
            Toast.makeText(context, "需要手动打开通知", Toast.LENGTH_SHORT).show();

        }

        // 2.一些属性的设置
        channel.enableLights(true); // 呼吸闪光灯
        // Once a channel exists, Android keeps its behaviour settings, so these values only apply
        // on a device where channel "1353" has not been created yet.
        channel.enableVibration(true); // 震动
        channel.setLightColor(Color.RED); // 闪光灯颜色
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 锁屏可见
        channel.setShowBadge(true); // 是否允许和在此通道上发出通知显示
        channel.setBypassDnd(true); // 是否忽略通道的DND
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH); // 设置显示通知的等级
        // Alternating off/on durations in milliseconds: wait 100, vibrate 200, wait 300, vibrate
        // 400.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400}); // 设置震动频率

        // 3.建立通知渠道
        nm.createNotificationChannel(channel);
    }

    private NotificationCompat.Builder createNotificationCompatBuilder(Context mContext,String content) {
        // An explicit intent back to this receiver, so the tap is handled by the
        // "com.jpush.message.click" branch of onReceive.
        Intent intent = new Intent(mContext,JPushReceiver.class);
        intent.setAction("com.jpush.message.click");
        // Request code 1 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder nb = new NotificationCompat.Builder(mContext, "1353");
        nb.setContentIntent(mPendingIntent);
        nb.setSmallIcon(R.mipmap.logo);
        nb.setTicker("生态智游有新消息了");
        nb.setContentText(content);
        nb.setContentIntent(mPendingIntent);
        // 设置通知产生的时间，会在通知信息上显示
        nb.setWhen(System.currentTimeMillis());
        // 点击后通知消失
        nb.setAutoCancel(true);
        // DEFAULT_ALL and PRIORITY_MAX control sound, vibration and heads-up display before 8.0;
        // from 8.0 on, the channel's importance governs them instead.
        nb.setDefaults(NotificationCompat.DEFAULT_ALL);
        nb.setPriority(NotificationCompat.PRIORITY_MAX);
        return nb;
    }

}
