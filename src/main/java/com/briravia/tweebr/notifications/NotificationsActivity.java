/*
 * Displays one notification from intent extras (title, description and image URL) as a single
 * card, and opens the screen it points to when the card is tapped. The adapter calls
 * openNotificationTarget, which reads the launch type and ID extras of the same intent. The type
 * project opens ProjectDetailsActivity and bookmark opens WhatsNewActivity. Any other type, a
 * missing type or an unparsable ID only logs.
 */
package com.briravia.tweebr.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.feed.projects.ProjectDetailsActivity;
import com.briravia.tweebr.whatsnew.WhatsNewActivity;

public class NotificationsActivity extends BaseActivity implements NotificationsAdapter.NotificationsView {

    private RecyclerView notificationsList;
    private NotificationsAdapter adapter;

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        findViewById(R.id.image_close).setOnClickListener(this::onCloseClick);
        notificationsList = findViewById(R.id.rv_notif);
        notificationsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NotificationsAdapter(this, this);
        notificationsList.setAdapter(adapter);
        // Each setter triggers a rebind. A missing extra arrives as null, and the adapter skips it
        // when binding.
        adapter.setTitle(getIntent().getStringExtra("com.briravia.tweebr.extra.TITLE"));
        adapter.setDescription(getIntent().getStringExtra("com.briravia.tweebr.extra.DESC"));
        adapter.setImageUrl(getIntent().getStringExtra("com.briravia.tweebr.extra.IMAGE"));

    }

    @Override
    protected void onDestroy() {

        // Detaches the adapter before teardown; this is skipped if onCreate never assigned the
        // list.
        if (notificationsList != null)
            notificationsList.setAdapter(null);

        super.onDestroy();
    }

    @Override
    public void openNotificationTarget() {

        // Read on every tap from the intent that started this activity.
        String data = getIntent().getStringExtra("com.briravia.tweebr.extra.LAUNCH_TYPE");
        Intent goToIntent;
        Log.e("type", "type");

        if (data != null) {

            try {
            // The comparison ignores case, so Project also matches. IDs arrive as strings: "42"
            // parses to 42, while "abc" or a missing extra throws NumberFormatException, which is
            // caught below.
            if (data.equalsIgnoreCase("project")) {
                goToIntent = new Intent(this, ProjectDetailsActivity.class);
                goToIntent.putExtra("com.briravia.tweebr.extra.PROJ_ID", Integer.parseInt(getIntent().getStringExtra("com.briravia.tweebr.extra.ID")));

            } else if (data.equalsIgnoreCase("bookmark")) {

                goToIntent = new Intent(this, WhatsNewActivity.class);
                // A bookmark needs both ID and TRANS_ID to parse; if either fails, nothing starts.
                goToIntent.putExtra("com.briravia.tweebr.extra.TEMPLATE_ID", Integer.parseInt(getIntent().getStringExtra("com.briravia.tweebr.extra.ID")));
                goToIntent.putExtra("com.briravia.tweebr.extra.TRANS_ID", Integer.parseInt(getIntent().getStringExtra("com.briravia.tweebr.extra.TRANS_ID")));

            } else {
                Log.e("data", "null");
                return;
            }
            } catch (NumberFormatException e) {
                Log.e("id", "invalid");
                return;
            }

            // Reached only when one of the two branches built an intent, because every other path
            // returns or logs first.
            startActivity(goToIntent);

        } else
            Log.e("type", "null");
    }
}
