/*
 * Private key lambda that ignores its item and always returns null.
 */
package com.wellalix.gyms.workouts

private val SupersetHeaderDefaultKey: (item: Any?) -> Any? = { null }
