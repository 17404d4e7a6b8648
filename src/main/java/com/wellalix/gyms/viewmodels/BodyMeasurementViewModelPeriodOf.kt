/*
 * Pairs two date-times as a period, with the start first.
 */
package com.wellalix.gyms.viewmodels

import java.time.LocalDateTime

internal fun periodOf(
    from: LocalDateTime,
    to: LocalDateTime
) = Pair(from, to)
