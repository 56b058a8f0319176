/*
 * Pages a ViewPager through slider images that Glide loads from the thumbnails in the response
 * model. With no data it reports three pages, each showing a loader animation with no click
 * handler. With data, a tap sends that item's id to the listener set through setListener.
 */
package com.briravia.tweebr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.SliderResponseModel;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private SliderResponseModel sliderData;
    private OnSliderClickListener listener;

    public SliderAdapter(Context context, SliderResponseModel sliderData) {
        this.sliderData = sliderData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // While sliderData is null the pager shows three loading pages.
        return sliderData != null ? sliderData.getListSliderData().size() : 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The inflated view itself is the key object returned to the pager. That is why
     * isViewFromObject compares by identity and destroyItem can cast the object back to a View to
     * remove it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.template_cover_flow_pager, container, false);

            ImageView imageView = view.findViewById(R.id.cardImageView);

            if (sliderData != null) {
                // The slider placeholder drawable loads as a thumbnail request and shows while the
                // full image loads.
                Glide.with(context)
                        .load(sliderData.getListSliderData().get(position).getThumbnail())
                        .thumbnail(Glide.with(context).load(R.drawable.slider_placeholder))
                        .into(imageView);

                ((ViewPager) container).addView(view, 0);

                imageView.setOnClickListener(view1 -> onSliderClick(position, view1));
            } else {
                Glide.with(context)
                        .load(R.drawable.image_gif_loader_slider)
                        .into(imageView);
                ((ViewPager) container).addView(view, 0);
            }

        } else
            view = container.getRootView();

        return view;
    }


    private void onSliderClick(int position, View v) {
        // Only reached when data was present at instantiation, since clicks are wired only in that
        // branch. With no listener set, the tap does nothing.
        if (listener != null && position >= 0) {
            listener.onItemClick(sliderData.getListSliderData().get(position).getId());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void setListener(OnSliderClickListener listener) {
        this.listener = listener;
    }

    public interface OnSliderClickListener {
        void onItemClick(int sliderId);
    }
}
