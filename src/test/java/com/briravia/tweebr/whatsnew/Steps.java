package com.briravia.tweebr.whatsnew;


import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Steps the What's New, report and notification tests share. */
final class Steps {

    private Steps() {
    }

    /** Lets the main looper run (frames included) until the condition holds; answers come on other threads. */
    static void until(BooleanSupplier condition) {
        StandIns.until("What's New", 20, condition);
    }

    /** The What's New tab as Home shows it: WhatsNewFragment in the host's content frame. */
    static FragmentActivity whatsNewTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, so the fragment's view and its list exist when this returns; a plain commit
        // would leave them for a later looper pass.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WhatsNewFragment()).commitNow();
        return host;
    }

    /** The list's row at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder exists only after a layout pass has placed the row following the scroll, so
        // this waits rather than reading it at once.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(FragmentActivity host) {
        return host.findViewById(R.id.rv_whats_new);
    }
}
