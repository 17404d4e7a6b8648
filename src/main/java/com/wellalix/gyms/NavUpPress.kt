/*
 * Wraps FitnessAppState.upPress as a no-argument callback that navigates one level up.
 */
package com.wellalix.gyms

internal class NavUpPress(private val receiver: FitnessAppState) : () -> Unit {
    override fun invoke() { receiver.upPress() }
}
