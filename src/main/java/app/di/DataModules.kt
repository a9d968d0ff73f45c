/*
 * Declares a Koin module of three singletons built from the Android context, and a MainViewModel
 * whose one argument Koin resolves by type through get().
 */
package app.di

import com.pelveno.new_fles.R
import helpers.EmailService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import premium.PremiumPreferences
import theme.ThemeManager
import viewmodel.MainViewModel

/** The app's data-side definitions that the app module does not hold. */
object DataModules {
    val dataModule = module {
        single { PremiumPreferences(androidContext()) }
        single { ThemeManager(androidContext()) }
        // The URL is read from resources once, when this singleton is first built.
        single { EmailService(androidContext().getString(R.string.feedback_url)) }
        viewModel { MainViewModel(get()) }
    }
}
