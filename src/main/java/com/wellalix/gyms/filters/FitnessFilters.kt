/*
 * Exposes the top-level filters list through an object, returning the same shared instances on
 * every access.
 */
package com.wellalix.gyms.filters

object FitnessFilters {
    val filters
        get() = com.wellalix.gyms.filters.filters

}
