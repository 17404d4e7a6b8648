/*
 * Fixed opaque ARGB color constants for the UI; the theme's light and dark palettes draw on
 * several of them.
 */
package com.wellalix.gyms.ui.theme

import androidx.compose.ui.graphics.Color

val Gray100 = Color(0xFFF3F3F3)
val Purple50 = Color(0xFFEFEAFD)
val Purple40 = Color(0xFF6650A4)
val Purple100 = Color(0xFFDEE0F7)
val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
