/*
 * Drives a recent-posts feed screen: it owns the network callers for feed loading, search, likes,
 * view counts and follows, and forwards results to an attached FeedView. Each caller is built
 * lazily on first use, with a callback; only the feed and search callbacks reach the view, through
 * showItems. Sharing runs in two steps: loadImage decodes a URL to a bitmap through Glide, then
 * shareImage writes it with a BitmapCacheTask and reports the path, or an error, to the view.
 * setView must be called before any feed, search or share result arrives.
 */
package com.briravia.tweebr.feed.recent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.FollowPostModel;
import com.briravia.tweebr.network.FeedSearchPostModel;
import com.briravia.tweebr.network.FeedSearchCall;
import com.briravia.tweebr.network.LikePostModel;
import com.briravia.tweebr.network.LikeCall;
import com.briravia.tweebr.network.NewFeedPostModel;
import com.briravia.tweebr.network.NewFeedRequest;
import com.briravia.tweebr.network.NewFeedResponse;
import com.briravia.tweebr.network.ViewsPostModel;
import com.briravia.tweebr.network.ViewsApiCaller;
import com.briravia.tweebr.repository.photos.FollowRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;

import java.util.List;

public final class RecentFeedViewModel extends ViewModel {
    /**
     * Implemented by the screen. showError receives a string resource id, such as share_failed.
     */
    public interface FeedView {
        void showItems(List<NewFeedResponse.NewFeedData> list);

        void showError(int i);

        void showSharePath(String path);
    }

    private final Lazy feedSearchRepository$delegate;
    private final Lazy followRepository$delegate;
    private final Lazy likeRepository$delegate;
    private final Lazy newFeedRepository$delegate;
    /**
     * Only the latest share task is kept; each share replaces it, so onCleared can cancel only the
     * most recent one.
     */
    private BitmapCacheTask shareTask;
    private final Lazy viewsRepository$delegate;
    public FeedView view;

    /**
     * Five property references, indexed 0 to 4 in the same order as the getters below: new feed,
     * like, views, feed search, follow.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecentFeedViewModel.class), "newFeedRepository",
            "getNewFeedRepository()Lcom/briravia/tweebr/network/NewFeedRequest;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecentFeedViewModel.class), "likeRepository",
            "getLikeRepository()Lcom/briravia/tweebr/network/LikeCall;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecentFeedViewModel.class), "viewsRepository",
                    "getViewsRepository()Lcom/briravia/tweebr/network/ViewsApiCaller;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecentFeedViewModel.class), "feedSearchRepository",
                    "getFeedSearchRepository()Lcom/briravia/tweebr/network/FeedSearchCall;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecentFeedViewModel.class), "followRepository",
                    "getFollowRepository()Lcom/briravia/tweebr/repository/photos/FollowRepository;"))};

    public RecentFeedViewModel() {
        // getView() is read when a response arrives, not when the caller is built, so a view set
        // after construction still receives results.
        this.newFeedRepository$delegate = LazyKt.lazy(() -> new NewFeedRequest(items -> {
            getView().showItems(items);
            return Unit.INSTANCE;
        }));
        // like and view results are not used
        this.likeRepository$delegate = LazyKt.lazy(() -> new LikeCall(result -> Unit.INSTANCE));
        this.viewsRepository$delegate = LazyKt.lazy(() -> new ViewsApiCaller(result -> Unit.INSTANCE));
        this.feedSearchRepository$delegate = LazyKt.lazy(() -> new FeedSearchCall(items -> {
            getView().showItems(items);
            return Unit.INSTANCE;
        }));
        // Follow result messages are dropped.
        this.followRepository$delegate = LazyKt.lazy(() -> new FollowRepository(message -> {
        }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each getter forces its lazy caller into existence, so a caller that was never used is
        // created here only to be cancelled.
        getNewFeedRepository().cancel();
        getLikeRepository().cancel();
        getViewsRepository().cancel();
        getFollowRepository().cancelFollow();
        getFeedSearchRepository().cancel();
        // Share tasks that were never started, or are already cancelled, are skipped.
        if (this.shareTask != null) {
            boolean isCancelled = this.shareTask.isCancelled();
            if (!isCancelled){
                this.shareTask.cancel(true);
            }
        }
    }

    /**
     * The id is sent as its decimal string, so 42 becomes "42".
     */
    public final void trackView( int id_oldy) {
        getViewsRepository().submitViews(new ViewsPostModel(String.valueOf(id_oldy)));
    }


    public final void loadImage( Context context, String url) {

    // Glide decodes the URL into a Bitmap and calls onResourceReady with it. onLoadCleared does
    // nothing because the bitmap goes straight to shareImage and no view displays it.
    CustomTarget<Bitmap> target = Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
        @Override
        public void onLoadCleared( Drawable drawable){
        }

        @Override
        public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
            shareImage(context, resource);

        }


    });
    }

    private final void shareImage( Context context,  Bitmap bitmap){
        // A null path means the bitmap could not be written, so the view gets the share_failed
        // message instead of a path.
        this.shareTask = new BitmapCacheTask(context, "share", path -> {
            if (path != null) {
                Log.e("image path", path);
                getView().showSharePath(path);
            } else {
                getView().showError(R.string.share_failed);
            }
            return Unit.INSTANCE;
        });
        // The field is read into a local before execute, so the null check and the call act on the
        // same task.
        BitmapCacheTask task = this.shareTask;
        if (task != null) {
            task.execute(bitmap);
        }
    }

    public final FeedView getView() {
        return this.view;
    }

    public final void setView(FeedView feedView) {
        this.view = feedView;
    }

    private final NewFeedRequest getNewFeedRepository() {
        Lazy lazy = this.newFeedRepository$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (NewFeedRequest) lazy.getValue();
    }

    private final LikeCall getLikeRepository() {
        Lazy lazy = this.likeRepository$delegate;
        KProperty kProperty = $$delegatedProperties[1];
        return (LikeCall) lazy.getValue();
    }

    private final ViewsApiCaller getViewsRepository() {
        Lazy lazy = this.viewsRepository$delegate;
        KProperty kProperty = $$delegatedProperties[2];
        return (ViewsApiCaller) lazy.getValue();
    }

    private final FeedSearchCall getFeedSearchRepository() {
        Lazy lazy = this.feedSearchRepository$delegate;
        KProperty kProperty = $$delegatedProperties[3];
        return (FeedSearchCall) lazy.getValue();
    }

    private final FollowRepository getFollowRepository() {
        Lazy lazy = this.followRepository$delegate;
        KProperty kProperty = $$delegatedProperties[4];
        return (FollowRepository) lazy.getValue();
    }

    public final void loadFeed( String cognitoSub,  int id) {
        // Always asks for 10 items, with both numbers as strings; loadFeed(sub, 20) sends "20" and
        // "10".
        getNewFeedRepository().fetchNewFeed(new NewFeedPostModel(cognitoSub, String.valueOf(id), "10"));
    }

    public final void likePost( String cognitoSub,  int id,  String activity) {
        // activity is passed through unchanged, so its values are whatever LikeCall's endpoint
        // accepts.
        getLikeRepository().likePost(new LikePostModel(cognitoSub, String.valueOf(id), activity));
    }

    public final void searchFeed( String cognitoSub,  int offset,  String term,  String action) {
        // Page size is fixed at "10", like loadFeed. The offset goes as a string, and term and
        // action pass through as given.
        getFeedSearchRepository().searchFeed(new FeedSearchPostModel(cognitoSub, String.valueOf(offset), "10", term, action));
    }

    public final void followUser( String cognitoSub,  String userId,  String activity) {
        // Any follow response is ignored by the callback set in the constructor.
        getFollowRepository().requestFollow(new FollowPostModel(cognitoSub, userId, activity));
    }

}
