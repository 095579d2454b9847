package unnamed;

import androidx.core.app.NotificationCompat;

/**
 * The notification builder under the name AzureMessagingService uses: NotificationSupport.Builder
 * is androidx's NotificationCompat.Builder.
 */
public class NotificationSupport extends NotificationCompat {
}
