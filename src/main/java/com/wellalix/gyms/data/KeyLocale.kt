/*
 * Pairs a string id with an array of parameter strings.
 */
package com.wellalix.gyms.data

data class KeyLocale(
    var id: String,
    var params: Array<String>
)
