/*
 * Enumerates age brackets; each entry carries the string resource id used as its label.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class AgeGroup(val text: Int) {
    Age18_24(R.string.Age18_24),
    Age25_34(R.string.Age25_34),
    Age35_54(R.string.Age35_54),
    Age55Plus(R.string.Age55Plus),

    Age15_24(R.string.Age15_24),
    Age35_44(R.string.Age35_44),
    Age45_54(R.string.Age45_54),
}
