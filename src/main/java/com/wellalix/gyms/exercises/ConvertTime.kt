package com.wellalix.gyms.exercises

import android.text.format.DateUtils

/** Seconds as text in the form DateUtils.formatElapsedTime gives ("01:30", "1:02:03"). */
fun convertTimeToString(time: Int): String = DateUtils.formatElapsedTime(time.toLong())

/**
 * Text back to seconds: "[[H:]M]:S" fields separated by ':' (digits only in each field). Text that
 * is not such a value gives 0.
 */
fun convertStringToTime(text: String): Int =
    text.split(":").fold(0) { acc, part -> acc * 60 + (part.trim().toIntOrNull() ?: return 0) }
