// Stand-in for the support library's NotificationCompat.Builder: keeps what it is given and hands
// it on to the framework's Notification.Builder when the notification is built, since the
// activity that creates it has no resources yet.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Context context;
        private String title;
        private String text;
        private int icon;
        private int max;
        private int progress;
        private boolean indeterminate;
        private PendingIntent contentIntent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            this.max = max;
            this.progress = progress;
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Notification build() {
            return new Notification.Builder(context).setContentTitle(title).setContentText(text)
                    .setSmallIcon(icon).setProgress(max, progress, indeterminate)
                    .setContentIntent(contentIntent).build();
        }
    }
}
