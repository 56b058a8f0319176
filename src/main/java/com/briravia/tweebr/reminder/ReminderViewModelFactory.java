/*
 * Supplies ReminderListViewModel instances built with the view callback and Application given to
 * the factory. create ignores which class is asked for and always returns a ReminderListViewModel.
 * Because the cast is unchecked, a request for any other ViewModel class would only fail where the
 * result is used.
 */
package com.briravia.tweebr.reminder;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final ReminderListViewModel.ReminderListView view;
    private final Application application;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        return (T) (new ReminderListViewModel(this.view, this.application));
    }

    public ReminderViewModelFactory(ReminderListViewModel.ReminderListView view, Application application) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.view = view;
        this.application = application;
    }
}
