/*
 * Creates an EditViewModel with the stored application and page listener for any requested class.
 * Because the cast is unchecked, callers must request EditViewModel or a supertype.
 */
package com.briravia.tweebr.edit;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final EditViewModel.PageListener pageListener;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new EditViewModel(this.application, this.pageListener);
    }

    public ViewModelFactory(Application application, EditViewModel.PageListener pageListener) {
        super();
        this.application = application;
        this.pageListener = pageListener;
    }
}
