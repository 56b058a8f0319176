package com.briravia.tweebr.work

import android.content.Context

import androidx.work.Operation
import androidx.work.WorkManager

class WorkHelper {
    /**
     * The single Companion instance carries the helper methods.
     */
    companion object {

        /**
         * Passes uniqueWorkName to cancelUniqueWork on the WorkManager instance for this context and
         * returns the resulting Operation unchanged.
         */
        fun cancelUpload(context: Context, uniqueWorkName: String): Operation {
            val operation = WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
            return operation
        }
    }
}
