/*
 * Feeds three onboarding pages, each playing a Lottie animation from the assets with a title and a
 * description string. The animation is picked from animationFiles by the bind position. The texts
 * come from a switch on the holder's adapter position.
 */
package com.briravia.tweebr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;

public class OnBoardAdapter extends RecyclerView.Adapter<OnBoardAdapter.OnBoardViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * These asset file names set the page count, and the switch in bindPage has texts only for
     * indices 0 to 2.
     */
    private String[] animationFiles = {
            "ob1.json",
            "ob2.json",
            "ob3.json"
    };

    public OnBoardAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public OnBoardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPageHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(final OnBoardViewHolder onBoardViewHolder, int i) {
        bindPage(onBoardViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return animationFiles.length;
    }

    public void bindPage(final OnBoardViewHolder holder, int position) {
        holder.animationView.setAnimation(animationFiles[position]);
        // Playback starts each time a page is bound, so a rebound page restarts its animation.
        holder.animationView.playAnimation();

        // A position outside 0 to 2 matches no case, and the recycled holder keeps its previous
        // texts.
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.titleView.setText(context.getResources().getString(R.string.onboard_screen1_title));
                holder.descriptionView.setText(context.getResources().getString(R.string.onboard_screen1_desc));
                break;
            case 1:
                holder.titleView.setText(context.getResources().getString(R.string.onboard_screen2_title));
                holder.descriptionView.setText(context.getResources().getString(R.string.onboard_screen2_desc));
                break;
            case 2:
                holder.titleView.setText(context.getResources().getString(R.string.onboard_screen3_title));
                holder.descriptionView.setText(context.getResources().getString(R.string.onboard_screen3_desc));
                break;
        }
    }

    public OnBoardViewHolder createPageHolder(ViewGroup viewGroup, int i) {
        return new OnBoardViewHolder(
                inflater.inflate(R.layout.item_rv_on_board, viewGroup, false)
        );
    }

    class OnBoardViewHolder extends RecyclerView.ViewHolder {

        private LottieAnimationView animationView;
        private TextView titleView, descriptionView;

        OnBoardViewHolder(View v) {
            super(v);
            animationView = v.findViewById(R.id.lav_on_board);
            // Set once per holder, so images referenced by the animations are resolved under the
            // onboard/ assets folder.
            animationView.setImageAssetsFolder("onboard/");
            titleView = v.findViewById(R.id.text_title);
            descriptionView = v.findViewById(R.id.text_description);
        }
    }
}
