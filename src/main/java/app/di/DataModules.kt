package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import premium.PremiumPreferences
import theme.ThemeManager

/** The app's data-side definitions that the app module does not hold. */
object DataModules {
    val dataModule = module {
        single { PremiumPreferences(androidContext()) }
        single { ThemeManager(androidContext()) }
    }
}
