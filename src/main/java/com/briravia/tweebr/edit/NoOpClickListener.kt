/*
 * Supplies a click listener whose onClick ignores every click.
 */
package com.briravia.tweebr.edit

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
