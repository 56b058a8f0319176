/*
 * Backs a detail screen for a new item: it loads the item's description and a paged about result
 * for a user, records bookmark actions, and downloads an image and caches it for sharing. Results
 * come back through repository, bookmark and cache-task callbacks and are passed on to a single
 * optional listener; each of these checks for null, so nothing is delivered before setListener or
 * while it is set to null. onCleared cancels the repository, the bookmark caller and any share
 * task still running.
 */
package com.briravia.tweebr.whatsnew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutResponseModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.network.BookmarkPostModel;
import com.briravia.tweebr.network.BookmarkApiCaller;
import com.briravia.tweebr.repository.whatsnew.WhatsNewRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WhatsNewViewModel extends ViewModel implements WhatsNewRepository.WhatsNewCallback {
    private final WhatsNewRepository repository = new WhatsNewRepository(this);
    private BitmapCacheTask shareTask;
    private WhatsNewViewListener listener;
    /**
     * Created on first use through getBookmarkRepository, so no bookmark caller exists until
     * trackAction or onCleared asks for it.
     */
    private final Lazy<BookmarkApiCaller> bookmarkRepository$delegate;

    public WhatsNewViewModel() {
        // the bookmark repository reports whether a bookmark was added or removed
        bookmarkRepository$delegate = LazyKt.lazy(() -> new BookmarkApiCaller((Boolean isAdded) -> {
            if (isAdded) {
                WhatsNewViewListener viewListener = getListener();
                if (viewListener != null) {
                    viewListener.onBookmarkAdded();
                }
            } else {
                WhatsNewViewListener viewListener = getListener();
                if (viewListener != null) {
                    viewListener.onBookmarkRemoved();
                }
            }
            return Unit.INSTANCE;
        }));
    }

    public final void loadWhatsNew(int tid, int oid, int type) {
        this.repository.loadWhatsNewDes(tid, oid, type);
    }

    public final void trackAction(int templateId, String cognitoSub, String action) {
        // The template id is sent as its decimal string, so 42 becomes "42", together with the
        // user id and the action name.
        this.getBookmarkRepository().submitBookmark(new BookmarkPostModel(cognitoSub, String.valueOf(templateId), action));
    }

    public final void downloadAndShare(Context context, String url) {
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WhatsNewViewModel.shareBitmap(WhatsNewViewModel.this, context, resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };

        // Glide fetches url as a bitmap and hands it to the target above, which starts the share
        // task; if the load is cleared, nothing happens.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    public final void setListener(WhatsNewViewListener listener) {
        this.listener = listener;
    }

    public final WhatsNewViewListener getListener() {
        return this.listener;
    }

    private final void startShareTask(Context context, Bitmap resource) {
        // The task is kept in a field before it runs so onCleared can cancel it; a new share
        // replaces the earlier reference.
        this.shareTask = new BitmapCacheTask(context, "share", new Function1<String, Unit>() {
            @Override
            public Unit invoke(String path) {
                this.handleResult(path);
                return Unit.INSTANCE;
            }

            public final void handleResult(String path) {
                // A null path means caching failed, so the listener is given the share-failed
                // message instead of a path.
                if (path != null) {
                    Log.e("image path", path);
                    WhatsNewViewListener viewListener = WhatsNewViewModel.this.getListener();
                    if (viewListener != null) {
                        viewListener.onImagePathReady(path);
                    }
                } else {
                    WhatsNewViewListener viewListener = WhatsNewViewModel.this.getListener();
                    if (viewListener != null) {
                        viewListener.showMessage(R.string.share_failed);
                    }
                }

            }
        });
        BitmapCacheTask task = this.shareTask;

        task.execute(resource);
    }

    private final BookmarkApiCaller getBookmarkRepository() {
        return this.bookmarkRepository$delegate.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops loads and bookmark calls, then cancels the share task unless it is already
        // cancelled; calling getBookmarkRepository here creates the bookmark caller if it was
        // never used.
        this.repository.cancel();
        this.getBookmarkRepository().cancel();
        BitmapCacheTask task = this.shareTask;
        if (task != null) {
            if (!task.isCancelled()) {
                this.shareTask.cancel(true);
            }
        }

    }

    @Override
    public void onDesLoaded(WhatsNewDesResponseModel whatsNewDesResponseModel) {
        WhatsNewViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onDescriptionReady(whatsNewDesResponseModel);
        }

    }

    @Override
    public void onFailure() {
    }

    /**
     * Results arrive through onAboutLoaded and are passed to the listener's onAboutReady.
     */
    public final void loadWhatsNewForUser(String cognitoSub, int langId, int pageNo) {
        this.repository.loadWhatsNewAbout(cognitoSub, langId, pageNo);
    }

    @Override
    public void onAboutLoaded(WhatsNewAboutResponseModel whatsNewAboutResponseModel) {
        WhatsNewViewListener viewListener = this.listener;
        if (viewListener != null) {
            viewListener.onAboutReady(whatsNewAboutResponseModel);
        }

    }

    /**
     * Static entry that the Glide target uses to reach the private startShareTask.
     */
    public static final void shareBitmap(WhatsNewViewModel viewModel, Context context, Bitmap bitmap) {
        viewModel.startShareTask(context, bitmap);
    }

    public interface WhatsNewViewListener {
        void onDescriptionReady(WhatsNewDesResponseModel whatsNewDesResponseModel);

        void onAboutReady(WhatsNewAboutResponseModel whatsNewResponseModel);

        void onImagePathReady(String localPath);

        void showMessage(int msgId);

        void onBookmarkAdded();

        void onBookmarkRemoved();
    }
}
