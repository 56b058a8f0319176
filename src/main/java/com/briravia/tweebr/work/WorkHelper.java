package com.briravia.tweebr.work;

import android.content.Context;

import androidx.work.Operation;
import androidx.work.WorkManager;

public final class WorkHelper {
    /**
     * The single Companion instance carries the helper methods.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes uniqueWorkName to a on the WorkManager instance for this context and returns the
         * resulting Operation unchanged.
         */
        public final Operation getUniqueWork(Context context, String uniqueWorkName) {
            Operation operation = WorkManager.getInstance(context).a(uniqueWorkName);
            return operation;
        }
    }
}
