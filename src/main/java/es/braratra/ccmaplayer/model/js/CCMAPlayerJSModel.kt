/*
 * Keeps one process-wide set of mutable values: nullable strings that start as null and a casting
 * flag that starts false, all read and written directly on the shared instance.
 */
package es.braratra.ccmaplayer.model.js

class CCMAPlayerJSModel private constructor() {

    companion object {
        /**
         * Reading this resolves the private holder, so the single object is built on first access
         * and reused afterwards.
         */
        val instance: CCMAPlayerJSModel by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = CCMAPlayerJSModel()
    }

    var appVersion: String? = null
    var uniqueId: String? = null
    var appBundleId: String? = null
    var mrecs: String? = null
    var recommendedMedia: String? = null
    var mktId: String? = null
    var userId: String? = null
    var appPortal: String? = null
    var userLogin: String? = null
    var userEmail: String? = null
    var isCasting: Boolean = false
}
