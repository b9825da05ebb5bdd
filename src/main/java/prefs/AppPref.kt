package prefs

/** The name the other version's Kotlin classes give [AppPreferences]. */
typealias AppPref = AppPreferences
