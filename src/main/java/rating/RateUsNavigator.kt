/*
 * Builds a view intent for the app's own package id. It tries the store app's market scheme first
 * and falls back to the web address when nothing handles that scheme.
 */
package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the app's store page for a rating. */
object RateUsNavigator {

    /** The store page, for a user who came to rate from the rate-only prompt. */
    fun openRatingOnly(activity: Activity) = openRating(activity)

    /** The store app's page when a store is installed, else its web page. */
    fun openRating(activity: Activity) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
