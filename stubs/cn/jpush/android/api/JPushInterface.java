// Stand-in for JPush JPushInterface: keeps the tags and alias the app sets (read back with getTags/getAlias); no push server.
package cn.jpush.android.api;

import android.content.Context;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;

    public static void init(Context context) {
    }

    /**
     * Applied at once with the sequence ignored; JPush applies tags asynchronously and reports the
     * result by sequence to a receiver.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) { tags.clear(); }
    public static synchronized void setAlias(Context context, int sequence, String newAlias) { alias = newAlias; }
    public static synchronized void deleteAlias(Context context, int sequence) { alias = null; }
    public static synchronized Set<String> getTags() { return Collections.unmodifiableSet(new LinkedHashSet<>(tags)); }
    public static synchronized String getAlias() { return alias; }
}
