/*
 * Lists reminders in a RecyclerView. Each row shows the reminder's image (loaded with Glide),
 * title, formatted date and time, and a more button that opens a popup menu through
 * ReminderMenuListener. Edits and deletions are not carried out here: they are passed to the
 * ReminderActionListener given at construction, while the adapter owns the delete confirmation
 * dialog. The static accessors let the separate listener classes reach the adapter's context and
 * listener and open that dialog. The reminders list starts null, and the adapter then shows no
 * rows; setReminders replaces the list without notifying RecyclerView, so the caller must trigger
 * the refresh.
 */
package com.briravia.tweebr.reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.R;
import com.briravia.tweebr.database.ReminderEntity;
import com.briravia.tweebr.util.DateResources;

import java.util.List;

public final class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {
    /**
     * Null until setReminders is called, and onBindViewHolder and getItemCount treat null as
     * empty. The list reference is stored as given, so later changes the caller makes to it appear
     * on the next bind.
     */
    private List<ReminderEntity> reminders;
    private final Context context;
    private final ReminderActionListener listener;

    public final List<ReminderEntity> getReminders() {
        return this.reminders;
    }

    public final void setReminders(List<ReminderEntity> reminders) {
        this.reminders = reminders;
    }

    // Accessors used by the listeners declared outside this class.
    public static final Context getContext(ReminderAdapter adapter) {
        return adapter.context;
    }

    public static final ReminderActionListener getListener(ReminderAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Lets ReminderMenuListener open the private delete dialog.
     */
    public static final void showDeleteDialogFor(ReminderAdapter adapter, ReminderEntity reminder) {
        adapter.showDeleteDialog(reminder);
    }

    /**
     * Starts from the window's current attributes so only the size changes: -1 is MATCH_PARENT,
     * filling the screen width, and -2 is WRAP_CONTENT, fitting the content's height. The dialog
     * must already have a window; a null window throws.
     */
    private final WindowManager.LayoutParams buildDialogParams(final Dialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window!!");
        params.copyFrom(window.getAttributes());
        params.width = -1;
        params.height = -2;
        return params;
    }

    /**
     * Builds a new dialog on each call. It first asks for confirmation. Pressing delete reports
     * the reminder to the listener at once, plays the success animation once, swaps the message,
     * and hides cancel and delete while showing OK. Cancel and OK both only dismiss the dialog,
     * and any dismissal cancels the animation.
     */
    private final void showDeleteDialog(final ReminderEntity reminder) {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialog_delete);
        final TextView textMessage = dialog.findViewById(R.id.text_message);
        Intrinsics.checkExpressionValueIsNotNull(textMessage, "textMessage");
        textMessage.setText((CharSequence) this.context.getString(R.string.delete_reminder));
        final LottieAnimationView animationView = dialog.findViewById(R.id.lav_delete);
        final Button cancelButton = dialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener((View.OnClickListener) (new CancelClickListener(dialog)));
        final Button okButton = (Button) dialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener((View.OnClickListener) (new OkClickListener(dialog)));
        final Button deleteButton = dialog.findViewById(R.id.button_delete);
        ((View) deleteButton).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Deletion is handed to the owner; the adapter's own list is not changed here, so
                // the row stays until the owner supplies an updated list.
                ReminderAdapter.getListener(ReminderAdapter.this).onDelete(reminder);
                animationView.setAnimation("anim_success.json");
                animationView.playAnimation();
                LottieAnimationView lottieView = animationView;
                Intrinsics.checkExpressionValueIsNotNull(lottieView, "lav");
                // A repeat count of 0 plays the success animation exactly once.
                lottieView.setRepeatCount(0);
                textMessage.setText((CharSequence) ReminderAdapter.getContext(ReminderAdapter.this).getString(R.string.reminder_deleted));
                Button buttonCancel = cancelButton;
                Intrinsics.checkExpressionValueIsNotNull(buttonCancel, "buttonCancel");
                // 8 is View.GONE and 0 is View.VISIBLE, so after a deletion OK is the only button
                // left.
                buttonCancel.setVisibility(8);
                Button buttonDelete = deleteButton;
                Intrinsics.checkExpressionValueIsNotNull(buttonDelete, "buttonDelete");
                buttonDelete.setVisibility(8);
                Button buttonOk = okButton;
                Intrinsics.checkExpressionValueIsNotNull(buttonOk, "buttonOk");
                buttonOk.setVisibility(0);
            }
        }));
        dialog.show();
        dialog.setOnDismissListener((DialogInterface.OnDismissListener) (new AnimationStopListener(animationView)));
        // The size is applied after show(), from the dialog's current attributes, making the
        // dialog full width and as tall as its content.
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window!!");
        window.setAttributes(this.buildDialogParams(dialog));
    }

    @Override
    public ReminderAdapter.ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_rv_reminder_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(cont…      false\n            )");
        return new ReminderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Read once into a local, so the null check and every get() below use the same list.
        List<ReminderEntity> defaultList = this.reminders;
        if (defaultList != null) {
            // Glide is bound to the row's image view, so a load started for an earlier reminder in
            // a recycled row is replaced by this one.
            com.bumptech.glide.Glide.with((View) holder.getImageView()).load(((ReminderEntity) defaultList.get(position)).getPath()).into(holder.getImageView());
            holder.getTitleView().setText((CharSequence) ((ReminderEntity) defaultList.get(position)).getTitle());
            // The date text is built by DateResources from the reminder's separate year, month,
            // date and day fields.
            holder.getDateView().setText((CharSequence) DateResources.Companion.formatDate(this.context, ((ReminderEntity) defaultList.get(position)).getYear(), ((ReminderEntity) defaultList.get(position)).getMonth(), ((ReminderEntity) defaultList.get(position)).getDate(), ((ReminderEntity) defaultList.get(position)).getDay()));
            // The time is formatted from hour and minute. After that, each bind sets a new menu
            // listener on the more button, replacing the previous one and capturing this list,
            // adapter, holder and position.
            holder.getTimeView().setText((CharSequence) DateResources.Companion.formatTime(((ReminderEntity) defaultList.get(position)).getHour(), ((ReminderEntity) defaultList.get(position)).getMinute()));
            ((View) holder.getMoreButton()).setOnClickListener((View.OnClickListener) (new ReminderMenuListener(defaultList, this, holder, position)));
        }

    }

    @Override
    public int getItemCount() {
        List<ReminderEntity> list = this.reminders;
        // Zero rows until a list is set.
        return list != null ? list.size() : 0;
    }

    /**
     * The callback parameter becomes the listener that receives edit and delete requests.
     */
    public ReminderAdapter(Context context, ReminderAdapter.ReminderActionListener callback) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.context = context;
        this.listener = callback;
    }

    /**
     * Implemented by the owner of the list: onEdit is called from the popup menu, and onDelete
     * from the delete dialog's confirm button.
     */
    public interface ReminderActionListener {
        void onEdit(ReminderEntity reminder);

        void onDelete(ReminderEntity reminder);
    }

    /**
     * Each row's views are looked up once, when the holder is created, so binding does not search
     * the layout again.
     */
    public final class ReminderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final ImageView moreButton;
        private final TextView dateView;
        private final TextView timeView;

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final ImageView getMoreButton() {
            return this.moreButton;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public ReminderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.image_item_template);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.image_item_template)");
            this.imageView = (ImageView) view;
            view = itemView.findViewById(R.id.text_item_title);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.text_item_title)");
            this.titleView = (TextView) view;
            view = itemView.findViewById(R.id.image_item_more);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.image_item_more)");
            this.moreButton = (ImageView) view;
            view = itemView.findViewById(R.id.text_item_date);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.text_item_date)");
            this.dateView = (TextView) view;
            view = itemView.findViewById(R.id.text_item_time);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.text_item_time)");
            this.timeView = (TextView) view;
        }
    }
}
