/*
 * Lists the ad formats, each with a fixed code from 10 to 15, and the priority and fill-mode
 * values that a placement carries.
 */
package adunit

/** Ad formats; code() is the unit part of a report event code (AdReportTracker). */
enum class AdUnitType(private val code: Int) {
    INTERSTITIAL(10),
    OPEN(11),
    NATIVE(12),
    BANNER(13),
    BANNER_COLLAPSIBLE(14),
    REWARD(15);

    fun code() = code
}

enum class AdPriority { HIGH, MEDIUM, LOW }

/** How a placement's unit ids are tried: FULL tries each in turn until one fills. */
enum class AdFillMode { FULL }
