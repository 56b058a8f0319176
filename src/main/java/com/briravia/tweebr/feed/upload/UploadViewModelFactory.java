/*
 * Supplies UploadViewModel instances to ViewModelProvider, using the stored application and view
 * listener.
 */
package com.briravia.tweebr.feed.upload;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class UploadViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private final Application application;
  private final UploadViewModel.UploadViewModelListener view;

  /**
   * Always builds an UploadViewModel, whatever class is requested. The unchecked cast holds only
   * when modelClass is UploadViewModel or a supertype.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) (new UploadViewModel( this.application, this.view ));
  }

  public UploadViewModelFactory(Application application,
      UploadViewModel.UploadViewModelListener view) {
    super();
    this.application = application;
    this.view = view;
  }
}
