package braralin.com.FirebasePushNotification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Gets the system notification manager from the given context and cancels every notification this
 * app has posted, skipping a null manager.
 */
public class NotificationUtils {
    /** Cancels all of the app's notifications. */
    public static void clearNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }
}
