/*
 * Holds one survey page's index and button visibility flags, plus three Compose-observable flags
 * that start false and cause readers to recompose when set.
 */
package com.wellalix.gyms.survey

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class PageState(
    val pageIndex: Int,
    open val showPrevious: Boolean,
    open val showDone: Boolean
) {

    var enableNext by mutableStateOf(false)
    var skipNext by mutableStateOf(false)
    var skipPrevious by mutableStateOf(false)

}
