// Stand-in for the support library's notification builder (obfuscated name): keeps what it is
// given and hands it on to the framework's Notification.Builder when the notification is built,
// since the activity that creates it has no resources yet.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bd {
    private final Context context;
    private String title;
    private String text;
    private int icon;
    private int max;
    private int progress;
    private boolean indeterminate;
    private PendingIntent contentIntent;

    public bd(Context context) {
        this.context = context;
    }

    public bd a(String title) {
        this.title = title;
        return this;
    }

    public bd b(String text) {
        this.text = text;
        return this;
    }

    public bd a(int icon) {
        this.icon = icon;
        return this;
    }

    public bd a(int max, int progress, boolean indeterminate) {
        this.max = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
        return this;
    }

    public bd a(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public Notification a() {
        return new Notification.Builder(context).setContentTitle(title).setContentText(text)
                .setSmallIcon(icon).setProgress(max, progress, indeterminate)
                .setContentIntent(contentIntent).build();
    }
}
