package es.braratra.ccmaplayer.model

import es.braratra.ccmaplayer.utils.DeviceUtil
import es.braratra.ccmaplayer.utils.PackageUtil
import es.braratra.ccmaplayer.utils.VersionUtil

/**
 * The app facts that the web player receives in its JavaScript model.
 */
internal class CoreJSConfiguration(
    device: DeviceUtil,
    packageUtil: PackageUtil,
    versionUtil: VersionUtil
) {
    val packageName: String = packageUtil.getPackageName()
    val appVersion: String = versionUtil.getAppVersion()
    val uniqueId: String? = device.getUniqueId()
}
