/*
 * Shows a fixed grid of seven language tiles. Each tile has a name, a background drawable and a
 * heading label, all looked up by the same position in parallel arrays. A tap turns the holder's
 * current position into a language code and a language id from two more arrays and passes both to
 * the listener set through setListener. Tile size comes from the screen width given to the
 * constructor, so each tile fills a third of it.
 */
package com.briravia.tweebr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.edit.EditTemplateActivity;
import com.briravia.tweebr.util.PreferenceStore;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * Public, and its order must match backgroundResIds, the heading labels and the code and id
     * arrays read on click, since every lookup uses one shared index.
     */
    public static String languageNames[] = {
            "English", "हिंदी", "मराठी", "বাঙালি", "தமிழ்", "తెలుగు", "ಕನ್ನಡ"
    };

    private OnLanguageClickListener listener;
    private int screenWidth;

    public interface OnLanguageClickListener {
        void onItemClick(String language, int languageIndex);
    }


    //Resource IDs of background for each language
    private int[] backgroundResIds = {
            R.drawable.bg_english, R.drawable.bg_hindi, R.drawable.bg_marathi, R.drawable.bg_bengali,
            R.drawable.bg_tamil, R.drawable.bg_telugu, R.drawable.bg_kannada
    };

    public LanguageAdapter(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createLanguageHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder languageViewHolder, int i) {
        bindLanguage(languageViewHolder, i);
    }

    @Override
    public int getItemCount() {
        // The background array sets the count, so every other array indexed by position needs at
        // least this many entries.
        return backgroundResIds.length;
    }

    public void setListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    public void bindLanguage(final LanguageViewHolder holder, int position) {
        holder.nameView.setText(languageNames[position]);
        holder.letterView.setBackgroundResource(backgroundResIds[position]);
        holder.letterView.setText(EditTemplateActivity.Companion.getHeadingLabels()[position]);

        holder.container.setOnClickListener(view -> onLanguageClick(holder, view));
    }

    public LanguageViewHolder createLanguageHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_languages, viewGroup, false)
        );
    }

    /**
     * getAdapterPosition is -1 (NO_POSITION) while an item is being removed or awaits layout, so
     * such taps are dropped. The listener must be set before any valid tap.
     */
    private void onLanguageClick(LanguageViewHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0) {
            listener.onItemClick(PreferenceStore.SUPPORTED_LANGUAGE_CODES[holder.getAdapterPosition()], HomeActivity.languageIds[holder.getAdapterPosition()]);
        }
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView letterView;
        private TextView nameView;

        LanguageViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.ll_item);
            letterView = v.findViewById(R.id.text_item_letter);
            nameView = v.findViewById(R.id.text_item_name);

            // The tile is a square a third of the width minus 40, with 20 margin on each side, so
            // it takes a third of the width. For 1080 px, 360 - 40 = 320, plus 40 of margin, is
            // 360.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (screenWidth / 3) - 40,
                    (screenWidth / 3) - 40
            );
            params.setMargins(20, 20, 20, 20);
            letterView.setLayoutParams(params);
        }
    }
}
