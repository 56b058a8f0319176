package com.briravia.tweebr.reminder;

import android.app.Application;

import androidx.lifecycle.ab;
import androidx.lifecycle.ad;

import b.f.b.g;

/**
 * Factory that builds ReminderListViewModel with the view and Application it was given.
 */
public final class ReminderViewModelFactory extends ad.d_2 {
    private final ReminderListViewModel.ReminderView view;
    private final Application application;

    @Override
    public <T extends ab> T a(Class<T> modelClass) {
        g.b(modelClass, "modelClass");
        // Ignores modelClass and always returns a ReminderListViewModel, so the cast only holds
        // when that class is requested.
        return (T) (new ReminderListViewModel(this.view, this.application));
    }

    public ReminderViewModelFactory(ReminderListViewModel.ReminderView view, Application application) {
        super();
        g.b(view, "view");
        g.b(application, "application");
        this.view = view;
        this.application = application;
    }
}
