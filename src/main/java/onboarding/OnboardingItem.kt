/*
 * Each object fixes the resource ids of one page. All three share the text colour and the
 * foreground overlay and differ only in picture, title and description. As a sealed class its set
 * of pages is closed, so a when over it can cover every page.
 */
package onboarding

import com.pelveno.new_fles.R

/** The onboarding pages, in order: each one's text colour, picture, overlay, title and text. */
sealed class OnboardingItem(
    val colorRes: Int,
    val imageRes: Int,
    val foregroundRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
) {
    object First : OnboardingItem(
        R.color.onboarding_text, R.drawable.onboarding_scan, R.drawable.onboarding_foreground,
        R.string.onboarding_title_scan, R.string.onboarding_description_scan,
    )

    object Second : OnboardingItem(
        R.color.onboarding_text, R.drawable.onboarding_edit, R.drawable.onboarding_foreground,
        R.string.onboarding_title_edit, R.string.onboarding_description_edit,
    )

    object Third : OnboardingItem(
        R.color.onboarding_text, R.drawable.onboarding_share, R.drawable.onboarding_foreground,
        R.string.onboarding_title_share, R.string.onboarding_description_share,
    )
}
