package com.briravia.tweebr;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.briravia.tweebr.util.LocaleHelper;
import com.briravia.tweebr.util.PreferenceStore;

/**
 * The screens' common parent: applies the saved language before the screen's resources are used.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before any resource is read, so every screen inflates its strings and layouts in
        // the saved language.
        super.attachBaseContext(LocaleHelper.wrap(PreferenceStore.getLangCode(newBase), newBase));
    }
}
