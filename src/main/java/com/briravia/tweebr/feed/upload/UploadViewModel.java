/*
 * Loads pages of contribution files through AllContributionFilesRepository and passes each page to
 * the UploadViewModelListener, which also receives errors and the path of a shared image. A
 * pending-refresh flag makes the next successful page replace the shown files instead of adding to
 * them. Sharing fetches a URL as a Bitmap with Glide and writes it with a BitmapCacheTask, whose
 * result goes back to the view. onCleared cancels the repository and any running share task.
 */
package com.briravia.tweebr.feed.upload;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.tweebr.R;
import com.briravia.tweebr.model.photos.upload.AllContFilesPostModel;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel.AllContFilesData;
import com.briravia.tweebr.repository.upload.AllContributionFilesRepository;
import com.briravia.tweebr.storage.BitmapCacheTask;
import com.briravia.tweebr.util.NetworkUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UploadViewModel extends AndroidViewModel {

  /**
   * Kotlin property reference for the lazily created multiPageRepository, which the constructor
   * backs with UploadRepositoryFactory.
   */
  static final KProperty[] propertyDelegates = new KProperty[] {
      Reflection.property1( new PropertyReference1Impl( Reflection.getOrCreateKotlinClass( UploadViewModel.class ), "multiPageRepository",
          "getMultiPageRepository()Lcom/briravia/tweebr/feed/upload/UploadPicturesRepository;" ) )
  };
  private final UploadViewModelListener view;
  private final Lazy multiPageRepository$delegate;
  private final AllContributionFilesRepository repository;
  /**
   * Set through setPendingRefresh, and reset once the next successful load has cleared the view.
   */
  private boolean pendingRefresh;
  /**
   * Only the latest share task is kept, so onCleared can cancel just that one.
   */
  private BitmapCacheTask shareTask;

  public final void loadFiles(int pageNo, String contribId) {
    // The page number and page size are sent as strings, so page 2 goes out as "2" with size "10".
    AllContFilesPostModel params = new AllContFilesPostModel(contribId, pageNo + "", "10");

    repository.getAllContFiles2(params);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    repository.cancel();
    if (shareTask != null && !shareTask.isCancelled()) {
      shareTask.cancel(true);
    }
  }

  /**
   * Offline, the view only gets the no-connection error and nothing is loaded.
   */
  public final void shareImageFromUrl(final Context context, String url) {
    if (NetworkUtils.isConnected( context )) {
      Glide.with( context )
          .asBitmap()
          .load( url )
          .into( new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap,
                Transition<? super Bitmap> transition) {
              UploadViewModel viewModel = UploadViewModel.this;
              // The image is always decoded as a bitmap, whatever its source format.
              shareBitmap( viewModel, context, bitmap );
            }
          } );
    } else {
      view.showError( R.string.no_internet_connection );
    }
  }

  public final void setPendingRefresh(boolean pendingRefresh) {
    this.pendingRefresh = pendingRefresh;
  }

  /**
   * ShareResultCallback adapts the task's result to a Kotlin Function1: invoke casts the result to
   * String and returns Unit. A null path reports share_failed, and any other path is handed to the
   * view for sharing.
   */
  private final void shareBitmap(final Context context, Bitmap bitmap) {
    final class ShareResultCallback extends Lambda implements Function1 {

      ShareResultCallback() {
        super( 1 );
      }

      public final void onResult(String path) {
        if (path != null) {
          Log.e( "image path", path );
          view.showShareImage( path );
        } else {
          view.showError( R.string.share_failed );
        }

      }

      @Override
      public Object invoke(Object result) {
        onResult( (String) result );
        return Unit.INSTANCE;
      }
    }

    shareTask = new BitmapCacheTask( context, "share", new ShareResultCallback() );
    shareTask.execute( new Bitmap[]{bitmap} );
  }

  /**
   * Builds the lazy for the query holder, created only on first access, and the repository whose
   * callbacks drive the view.
   */
  public UploadViewModel(Application app, UploadViewModelListener view) {
    super( app );
    this.view = view;
    this.multiPageRepository$delegate = LazyKt.lazy( new UploadRepositoryFactory( app ) );
    this.repository = new AllContributionFilesRepository(
        new AllContributionFilesRepository.AllContributionFilesCallback() {
          @Override
          public void onSuccess(List<AllContFilesData> list)
 {
            // Clearing before showing makes a refresh replace the list. The flag is then reset so
            // later pages append again.
            if (isPendingRefresh( UploadViewModel.this )) {
              getView( UploadViewModel.this ).clearFiles();
              assignPendingRefresh( UploadViewModel.this, false );
            }
            view.showFiles( list );
          }

          @Override
          public void onEmpty() {
            view.onUploadFailed();
          }
        } );
  }

  /**
   * Static accessors that let the anonymous callbacks and the Glide target reach the view, the
   * refresh flag and shareBitmap.
   */
  public static final UploadViewModelListener getView(UploadViewModel viewModel) {
    return viewModel.view;
  }

  public static final void shareBitmap(UploadViewModel viewModel, Context context, Bitmap bitmap) {
    viewModel.shareBitmap( context, bitmap );
  }

  public static final void assignPendingRefresh(UploadViewModel viewModel, boolean pendingRefresh) {
    viewModel.pendingRefresh = pendingRefresh;
  }

  public static final boolean isPendingRefresh(UploadViewModel viewModel) {
    return viewModel.pendingRefresh;
  }

  public interface UploadViewModelListener {

    void showFiles(List<? extends AllContFilesData> fileList);

    void clearFiles();

    void showShareImage(String path);

    void onUploadFailed();

    void showError(int stringRes);
  }
}
