/*
 * Builds the PagesViewModel with the application and the listener it reports to, which the default
 * no-argument factory cannot supply.
 */
package com.briravia.tweebr.edit.pages;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PagesViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final PagesViewModel.PagesListener view;

    public PagesViewModelFactory(Application application, PagesViewModel.PagesListener view) {
        this.application = application;
        this.view = view;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        //noinspection unchecked
        return (T) new PagesViewModel(application, view);
    }
}
