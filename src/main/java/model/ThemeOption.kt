package model

/** One row of the theme dialog: the stored mode and its label. */
data class ThemeOption(val mode: Int, val title: String)
