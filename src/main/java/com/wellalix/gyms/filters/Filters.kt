/*
 * Declares four equipment filters, each with a string label, an id and a drawable icon, all
 * starting disabled; the class holding them is named FilterKt on the JVM.
 */
@file:JvmName("FilterKt")

package com.wellalix.gyms.filters

import com.wellalix.gyms.R

val filters = listOf(
    Filter(R.string.Barbell, "Barbell", icon = R.drawable.filter_barbell),
    Filter(R.string.Dumbbells, "Dumbbells", icon = R.drawable.filter_dumbell),
    Filter(R.string.Own_weight, "Own weight", icon = R.drawable.filter_ownweight),
    Filter(R.string.With_equipment, "With equipment", icon = R.drawable.filter_equipment),
    )
