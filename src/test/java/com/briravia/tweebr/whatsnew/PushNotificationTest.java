/*
 * Sends Firebase data messages straight to MyFirebaseMessagingService and follows them through the
 * UI. deliver builds the service, passes it a RemoteMessage and waits until the shadow
 * NotificationManager holds one notification. tap builds NotificationsActivity from the intent
 * saved in the notification's PendingIntent, and tapCard clicks its first card. That card then
 * starts the screen named by the message's launch_type. The calls follow the user's path, each
 * taking the previous step's result.
 */
package com.briravia.tweebr.whatsnew;

import static com.briravia.tweebr.whatsnew.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.feed.projects.ProjectDetailsActivity;
import com.briravia.tweebr.firebase.MyFirebaseMessagingService;
import com.briravia.tweebr.notifications.NotificationsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;

/** A push message becomes a notification; its tap shows it and opens what it points to. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the system NotificationManager lists what the service posts; it
     * starts empty for each test, so deliver can wait for exactly one.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Delivers a data message to the service as the platform does and returns the notification it posts. */
    private Notification deliver(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs: title, Holi is here becomes one map entry; an
        // odd count reads past the end and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        // create() runs the service's onCreate before any message arrives, as the platform does.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The builder needs a destination address; what the service reads is the data map.
        service.onMessageReceived(new RemoteMessage.Builder("tweebr@fcm.googleapis.com").setData(data).build());
        // The notification may be posted after onMessageReceived returns, so this waits until the
        // shadow holds it.
        until(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    /** Taps the notification, then the card that NotificationsActivity shows; returns the screen. */
    private NotificationsActivity tap(Notification notification) {
        // getSavedIntent gives the Intent wrapped in the PendingIntent, the one a tap would start.
        Intent shown = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), shown.getComponent().getClassName());
        // The activity is built with that same intent so it receives the notification's extras.
        return Robolectric.buildActivity(NotificationsActivity.class, shown).setup().get();
    }

    private static void tapCard(NotificationsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_notif);
        // The first card must be bound before cv_item, its clickable view, can be found.
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_item).performClick();
    }

    @Test
    public void aDataMessageYieldsTheNotificationAndItsTapShowsIt() {
        // The thumbnail comes from the same server as the API, with /prod/ replaced by /img/, so
        // the service can fetch the image.
        String thumbnail = backend.baseUrl().replace("/prod/", "/img/") + "holi.png";
        Notification notification = deliver("title", "Holi is here", "description", "Make your Holi card", "thumbnail", thumbnail,
                "launch_type", "bookmark", "id", "4", "trans_id", "104");
        // The notification must use this channel and the channel must exist, as Android 8 and
        // later posts notifications only on a created channel.
        assertEquals("com.briravia.tweebr.CHANNEL_ID", notification.getChannelId());
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("com.briravia.tweebr.CHANNEL_ID"));
        assertEquals("Holi is here", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Make your Holi card", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must be immutable, a flag newer Android versions demand for
        // PendingIntents.
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        NotificationsActivity shown = tap(notification);
        RecyclerView list = shown.findViewById(R.id.rv_notif);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first card shows the message's title and description.
        assertEquals("Holi is here", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_item_title)).getText().toString());
        assertEquals("Make your Holi card", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_item_desc)).getText().toString());

        tapCard(shown);
        // launch_type bookmark starts WhatsNewActivity with id as TEMPLATE_ID and trans_id as
        // TRANS_ID, here 4 and 104.
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(WhatsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 0));
        assertEquals(104, next.getIntExtra("com.briravia.tweebr.extra.TRANS_ID", 0));
    }

    @Test
    public void aProjectMessageOpensTheProject() {
        // Its picture can't be had; the message is still shown, without it.
        String missing = backend.baseUrl().replace("/prod/", "/gone/") + "contest.png";
        // The /gone/ address yields no image, yet deliver still gets its single notification and
        // the card still opens the project.
        NotificationsActivity shown = tap(deliver("title", "New project", "description", "Join the poster contest",
                "thumbnail", missing, "launch_type", "project", "id", "7"));
        tapCard(shown);
        Intent next = shadowOf(shown).getNextStartedActivity();
        // launch_type project starts ProjectDetailsActivity with the message's id, 7, as PROJ_ID.
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("com.briravia.tweebr.extra.PROJ_ID", 0));
    }
}
