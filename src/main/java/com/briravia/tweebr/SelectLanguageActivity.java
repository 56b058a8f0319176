/*
 * Lets the user pick a language before sign-up from a three-column grid filled by LanguageAdapter.
 * Choosing a language saves it and its grid position in PreferenceStore, opens SignUpActivity and
 * finishes this screen, so it does not stay on the back stack.
 */
package com.briravia.tweebr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.adapter.LanguageAdapter;
import com.briravia.tweebr.signup.SignUpActivity;
import com.briravia.tweebr.util.DimensionUtils;
import com.briravia.tweebr.util.PreferenceStore;

public class SelectLanguageActivity extends AppCompatActivity {
    private RecyclerView languageList;

    private void saveLanguageAndContinue(String language, int position) {
        // Saved before SignUpActivity starts, so the next screen can already read the chosen
        // language.
        PreferenceStore.saveLanguage(getApplicationContext(), language, position);
        startActivity(new Intent(this, SignUpActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_language);
        this.languageList = (RecyclerView) findViewById(R.id.recyclerView);
        this.languageList.setLayoutManager(new GridLayoutManager(this, 3));
        this.languageList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Screen width minus 64 dp, in pixels. For example, a 1080 px wide screen at density 3
        // gives 1080 - 192 = 888, which the adapter receives.
        int i = getResources().getDisplayMetrics().widthPixels - ((int) DimensionUtils.dpToPixels(this, 64.0f));
        LanguageAdapter languageAdapter = new LanguageAdapter(i);
        // The adapter reports the chosen language string and its position, and both go to
        // saveLanguageAndContinue.
        languageAdapter.setListener((language, position) -> saveLanguageAndContinue(language, position));
        this.languageList.setAdapter(languageAdapter);
    }

    @Override
    protected void onDestroy() {
        RecyclerView recyclerView = this.languageList;
        // The list is null only if onCreate never reached the findViewById call.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }
}
