/*
 * Holds a filter's label resource, id and optional icon, with observable enabled state.
 */
package com.wellalix.gyms.filters

import androidx.compose.runtime.mutableStateOf

class Filter(val name: Int, val id: String, enabled: Boolean = false, val icon: Int? = null){
    val enabled = mutableStateOf(enabled)
}
