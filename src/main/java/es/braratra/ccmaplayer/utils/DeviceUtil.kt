package es.braratra.ccmaplayer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Identifies this installation to the player when no advertising id can be had.
 */
internal class DeviceUtil(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getUniqueId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
