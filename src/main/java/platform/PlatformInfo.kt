/*
 * Reports one fixed platform name, the same string on every call.
 */
package platform

class PlatformInfo {
    companion object {
        fun getPlatform(): String = "android"
    }
}
