/*
 * Shows a prompt with two buttons. Go opens EditProfileActivity with the FIRST_TIME_UPLOAD extra
 * set to true, and Skip only closes the prompt. Both buttons finish this activity, so it does not
 * remain behind the next screen.
 */
package com.briravia.tweebr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briravia.tweebr.editprofile.EditProfileActivity;

public class TransparentActivity extends AppCompatActivity {
    private void onSkipClick(View view) {
        finish();
    }

    private void onGoClick(View view) {
        startActivity(new Intent(getApplicationContext(), EditProfileActivity.class).putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_transparent);
        // Listeners are attached after setContentView so that findViewById finds both buttons.
        findViewById(R.id.btn_go).setOnClickListener(view -> onGoClick(view));
        findViewById(R.id.btn_skip).setOnClickListener(view -> onSkipClick(view));
    }
}
