/*
 * Click handler that DesignAdapter.bindDesign creates for each bound thumbnail. It keeps the
 * adapter's list, the adapter and the holder, plus the position at bind time.
 */
package com.briravia.tweebr.whatsnew.adapter;

import android.view.View;

import java.util.List;

// Hands the list and the holder's current position to the adapter's callback.
final class DesignClickListener implements View.OnClickListener {
    final List items;
    final DesignAdapter adapter;
    final DesignAdapter.DesignViewHolder holder;
    final int position;

    DesignClickListener(List items, DesignAdapter adapter, DesignAdapter.DesignViewHolder holder, int position) {
        this.items = items;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition is negative while the holder has no adapter position, for example
        // during removal, so taps at that moment are dropped.
        if (holder.getAdapterPosition() >= 0) {
            DesignAdapter.getCallback(this.adapter).invoke(this.items, holder.getAdapterPosition());
        }
    }
}
