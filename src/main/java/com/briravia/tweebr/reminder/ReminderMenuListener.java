/*
 * Opens the more-button popup for one reminder row and sends the chosen item either to editing or
 * to the delete dialog. It captures the list and position seen at bind time, but reads the
 * holder's adapter position when clicked, so it acts on the row's current slot. Edit is hidden for
 * a reminder whose pending action is "new". Edit goes to the adapter's ReminderActionListener, and
 * delete opens the adapter's confirmation dialog.
 */
package com.briravia.tweebr.reminder;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import com.briravia.tweebr.R;
import com.briravia.tweebr.database.ReminderEntity;

import java.util.List;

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
        // A negative adapter position means the holder is not currently tied to an item, so no
        // menu is shown.
        if (holder.getAdapterPosition() >= 0) {
            PopupMenu popupMenu = new PopupMenu(ReminderAdapter.getContext(adapter), (View) holder.getMoreButton());
            popupMenu.inflate(R.menu.menu_reminder);
            // Checks the list captured at bind time. areEqual handles null, so a null pending
            // action simply leaves edit visible.
            if (Intrinsics.areEqual((Object) ((ReminderEntity) reminders.get(holder.getAdapterPosition())).getPendingAction(), (Object) "new")) {
                MenuItem editItem = popupMenu.getMenu().findItem(R.id.item_edit);
                Intrinsics.checkExpressionValueIsNotNull(editItem, "menu.menu.findItem(R.id.item_edit)");
                editItem.setVisible(false);
            }
            popupMenu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) new PopupMenu.OnMenuItemClickListener() {
                @Override
                final public boolean onMenuItemClick(MenuItem item) {
                    // The position is read again when a menu item is chosen and checked against
                    // the adapter's current list, since the list may change while the menu is
                    // open.
                    final int pos = holder.getAdapterPosition();
                    if (item != null && pos >= 0 && pos < adapter.getReminders().size()) {
                        switch (item.getItemId()) {
                            case R.id.item_edit:
                                ReminderAdapter.getListener(adapter).onEdit(((ReminderEntity) adapter.getReminders().get(pos)));
                                break;
                            case R.id.item_delete:
                                ReminderAdapter.showDeleteDialogFor(adapter, ((ReminderEntity) adapter.getReminders().get(pos)));
                                break;
                        }
                    }
                    // Returns true for any item, marking the click as handled even when no action
                    // ran.
                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
