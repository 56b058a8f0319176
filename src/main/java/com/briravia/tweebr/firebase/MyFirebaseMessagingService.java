/*
 * Turns each incoming FCM data message into a system notification. When the payload has a
 * thumbnail URL, Glide loads it as a bitmap on the main thread. ThumbnailTarget then posts the
 * notification in big-picture style, or without a picture if the load fails. Without a thumbnail,
 * the notification is posted at once. Every notification uses the same id, so a new message
 * replaces the one still shown. A tap opens NotificationsActivity with the payload fields copied
 * into extras.
 */
package com.briravia.tweebr.firebase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briravia.tweebr.notifications.NotificationsActivity;
import com.briravia.tweebr.R;

import java.util.Map;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in the static block to the simple class name and used as the log tag.
     */
    private static final String tag;

    public static final Companion companion;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(tag, "came");
        // Only the data map is read. The title, description, thumbnail, launch_type, id and
        // trans_id keys drive everything below, and a missing key yields null.
        final Map data = remoteMessage.getData();
        String thumb = (String) data.get("thumbnail");
        if (thumb != null) {
            // Messages arrive on a worker thread; Glide starts its loads on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
            Target request = Glide.with((Context) this)
                    .asBitmap()
                    .load(thumb)
                    .into((Target) new MyFirebaseMessagingService.ThumbnailTarget(data, this));
            CustomTarget request1 = (CustomTarget) request;
            });
        }else{
            // With no thumbnail, the notification is built and posted directly on the thread that
            // received the message.
            showNotification(null, data);
        }
    }

    /**
     * Builds and posts the notification, then returns the same data map it was given. A null
     * bitmap gives the plain text layout.
     */
    private final Map<String, String> showNotification(Bitmap bitmap, Map<String, String> data) {
        Context context = (Context) this;
        String CHANNEL_ID = "com.briravia.tweebr.CHANNEL_ID";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        NotificationCompat.Builder notification = notificationBuilder.setSmallIcon(R.drawable.ic_stat_name).setColor(ContextCompat.getColor(context, R.color.colorBgNotification)).setContentTitle((CharSequence) data.get("title")).setContentText((CharSequence) data.get("description"));
        if (bitmap != null) {
            // bigLargeIcon(null) hides the large icon while the expanded view shows the picture.
            NotificationCompat.BigPictureStyle style1 = (new NotificationCompat.BigPictureStyle()).bigPicture(bitmap).bigLargeIcon((Bitmap) null);
            notification.setStyle((NotificationCompat.Style) style1);
        }

        Intent intent = new Intent(context, NotificationsActivity.class);
        // The tap shows the message in NotificationsActivity, which opens what it points to.
        intent.putExtra("com.briravia.tweebr.extra.TITLE", data.get("title"));
        intent.putExtra("com.briravia.tweebr.extra.DESC", data.get("description"));
        intent.putExtra("com.briravia.tweebr.extra.IMAGE", data.get("thumbnail"));
        intent.putExtra("com.briravia.tweebr.extra.LAUNCH_TYPE", data.get("launch_type"));
        intent.putExtra("com.briravia.tweebr.extra.ID", data.get("id"));
        intent.putExtra("com.briravia.tweebr.extra.TRANS_ID", data.get("trans_id"));
        // Request code 0 means every notification shares one PendingIntent; UPDATE_CURRENT gives
        // it the newest extras, and IMMUTABLE is required from API 31.
        PendingIntent pi = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Priority 0 is PRIORITY_DEFAULT. Auto-cancel removes the notification once it is tapped.
        notification.setContentIntent(pi).setPriority(0);
        NotificationCompat.Builder notificationBuilder2 = notification.setAutoCancel(true);
        int notificationId = 4523;
        NotificationManagerCompat.from((Context) this.getApplicationContext()).notify(notificationId, notificationBuilder2.build());
        return data;
    }

    /**
     * A Glide target that carries the payload and the service, so the notification can be posted
     * when the bitmap load ends with or without an image.
     */
    public static final class ThumbnailTarget extends CustomTarget {
        private final Map data;
        private final MyFirebaseMessagingService service;

        public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
            MyFirebaseMessagingService.accessShowNotification(service,resource, this.data);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // A failed image still produces the text-only notification, so the message is not
            // lost.
            MyFirebaseMessagingService.accessShowNotification(service, null, this.data);
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            onBitmapReady((Bitmap) resource, transition);
        }

        public ThumbnailTarget(Map data, MyFirebaseMessagingService service) {
            super();
            this.data = data;
            this.service = service;
        }
    }

    static {
        tag = MyFirebaseMessagingService.class.getSimpleName();
        companion = new MyFirebaseMessagingService.Companion();
    }

    // Lets the thumbnail target post the notification once the image is loaded.
    public static final Map accessShowNotification(MyFirebaseMessagingService service, Bitmap bitmap, Map data) {
        return service.showNotification(bitmap, data);
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
