/*
 * Shows the player's error messages: two AppCompat alert dialogs, built and shown at once and
 * returned by each function, plus a toast helper that takes a string resource id.
 */
package es.braratra.ccmaplayer.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import es.braratra.ccmaplayer.R

/**
 * Needs an Activity rather than any Context because pressing OK also finishes it.
 */
fun Activity.showFullScreenError() =
    AlertDialog.Builder(this)
        .setTitle(getString(R.string.ccmaplayer__error))
        .setMessage(getString(R.string.ccmaplayer__error__fs))
        .setPositiveButton(getString(android.R.string.ok))
        { dialog, _ ->
            dialog.dismiss()
            // Runs after dismiss, so the dialog is closed before the activity goes away; the
            // no-internet dialog below only dismisses.
            finish()
        }
        .show()

fun Context.showNoInternetError() =
    AlertDialog.Builder(this)
        .setTitle(getString(R.string.ccmaplayer__error))
        .setMessage(getString(R.string.ccmaplayer__error__no_internet))
        .setPositiveButton(getString(android.R.string.ok))
        { dialog, _ ->
            dialog.dismiss()
        }
        .show()

/**
 * textResId must be a string resource id; the Int overload of makeText resolves it.
 */
fun Context.showToast(textResId: Int, timeLength: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, textResId, timeLength).show()
}
