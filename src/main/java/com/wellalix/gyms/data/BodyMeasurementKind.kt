/*
 * Body measurement kinds, each with its label's string resource id; BodyMeasurement uses the kind
 * as its key.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class BodyMeasurementKind(val text: Int) {
    Weight(R.string.Weight),
    Shin(R.string.Shin),
    Hip(R.string.Hip),
    Glutes(R.string.Glutes),
    Waist(R.string.Waist),
    LowerAbdomen(R.string.Lower_abdomen),
    Chest(R.string.Chest),
    Biceps(R.string.Biceps),
    Height(R.string.Height),
}
