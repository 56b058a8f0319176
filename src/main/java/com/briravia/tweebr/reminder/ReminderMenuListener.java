package com.briravia.tweebr.reminder;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.an;

import b.f.b.g;

import com.briravia.tweebr.R;
import com.briravia.tweebr.database.ReminderEntity;

import java.util.List;

/**
 * Opens the edit and delete popup for one row.
 */
final class ReminderMenuListener implements View.OnClickListener {
    final List reminders;
    final ReminderAdapter adapter;
    final ReminderAdapter.ReminderViewHolder holder;
    final int position;

    ReminderMenuListener(List reminderList, ReminderAdapter adapter, ReminderAdapter.ReminderViewHolder holder, int position) {
        this.reminders = reminderList;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    final public void onClick(View view) {
        // A negative holder index means the row has no current slot, so no menu is shown.
        if (holder.e() >= 0) {
            an popupMenu = new an(ReminderAdapter.getContext(adapter), (View) holder.getMoreButton());
            popupMenu.a(R.menu.menu_reminder);
            // Reminders whose pending action is "new" get no Edit item.
            if (g.a((Object) ((ReminderEntity) reminders.get(holder.e())).getPendingAction(), (Object) "new")) {
                MenuItem editItem = popupMenu.a().findItem(R.id.item_edit);
                g.a(editItem, "menu.menu.findItem(R.id.item_edit)");
                editItem.setVisible(false);
            }
            popupMenu.a((an.b_2) new an.b_2() {
                @Override
                final public boolean onMenuItemClick(MenuItem item) {
                    if (item != null) {
                        switch (item.getItemId()) {
                            case R.id.item_edit:
                                // Reads from adapter.getReminders() at click time instead of the
                                // captured list, so it sees whatever list is current, indexed by
                                // the holder's present slot.
                                ReminderAdapter.getListener(adapter).onEdit(((ReminderEntity) adapter.getReminders().get(holder.e())));
                                break;
                            case R.id.item_delete:
                                ReminderAdapter.showDeleteDialogFor(adapter, ((ReminderEntity) adapter.getReminders().get(holder.e())));
                                break;
                        }
                    }
                    // Returns true for every item, including unmatched ones, which marks the click
                    // as handled.
                    return true;
                }
            });
            popupMenu.c();
        }
    }
}
