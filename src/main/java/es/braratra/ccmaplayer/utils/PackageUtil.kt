/*
 * Gives the package name of the app this code runs in.
 */
package es.braratra.ccmaplayer.utils

import android.content.Context

internal class PackageUtil(private val context: Context) {

    fun getPackageName(): String = context.packageName
}
