package es.braratra.ccmaplayer.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import es.braratra.ccmaplayer.R

/**
 * Return the version name and code of the app
 */
internal class VersionUtil(private val context: Context) {

    private var packageInfo: PackageInfo?

    init {
        // A missing package leaves packageInfo null. The version name and code then render as empty
        // strings, giving "<app_name>  ()".
        packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Return the actual version and name of the app
     * @return a string with the version and the name
     */
    fun getAppVersion(): String {
        // Produces "<app_name> <versionName> (<versionCode>)", e.g. "Player 1.2.0 (45)".
        var version = context.getString(R.string.app_name) + " "
        version += getVersionName()
        version += " "
        version += "("
        version += getVersionCode()
        version += ")"

        return version
    }

    /**
     * Return the actual version name of the app
     * @return a string with the version name
     */
    private fun getVersionName(): String =
        packageInfo?.versionName ?: ""

    /**
     * Return the actual version code of the app
     * @return a string with the version code
     */
    private fun getVersionCode(): String =
        packageInfo?.versionCode?.toString() ?: ""
}
