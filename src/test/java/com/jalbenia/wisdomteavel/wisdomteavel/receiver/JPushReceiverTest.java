/*
 * Tests the app's JPush broadcast handling by sending the broadcast actions through the
 * Robolectric Application and checking what it started or posted. An opened-notification broadcast
 * must start WebActivity on the message list at once. A received message must instead post a
 * notification on its own channel and start nothing until that notification's content intent is
 * sent.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.jalbenia.wisdomteavel.wisdomteavel.AppTest;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.WebActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J36: JPush broadcasts open the message list or post a notification whose tap opens it. */
public class JPushReceiverTest extends AppTest {
    /**
     * Activities started in response are read from the Application's shadow, so the checks do not
     * depend on any activity being open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void assertOpensMessageList() {
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must end with the message-list route and must not contain the given
        // address prefix.
        assertTrue(web.getStringExtra("url").endsWith("/XDfileserver/travel/website/#/messageList"));
        assertFalse(web.getStringExtra("url").contains("203.0.113."));
    }

    @Test
    public void openedNotificationOpensMessageList() {
        // The broadcast carries no extras; the opened action alone is enough to start the message
        // list.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        settle(50);
        assertOpensMessageList();
    }

    @Test
    public void receivedMessagePostsNotificationWhoseTapOpensMessageList() throws Exception {
        // The message extra becomes the notification's body text.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "景区今日免票"));
        settle(50);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0 in the shadow manager.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("1353", n.getChannelId());
        assertEquals("生态智游", nm.getNotificationChannel("1353").getName());
        assertEquals("生态智游有新消息了", n.tickerText);
        assertEquals("景区今日免票", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Receiving a message must not start any activity by itself; only the tap below does.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Sending the content PendingIntent stands for the user tapping the notification.
        n.contentIntent.send();
        settle(50);
        assertOpensMessageList();
    }
}
