/*
 * Lists the units a trial period can use: day, week, month or year.
 */
package com.wellalix.gyms.subscription

enum class TrialMode {
    Day, Week, Month, Year
}
