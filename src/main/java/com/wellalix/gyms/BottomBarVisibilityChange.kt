/*
 * Adapts a FitnessAppState into a Boolean callback that toggles bottom-bar visibility.
 */
package com.wellalix.gyms

internal class BottomBarVisibilityChange(private val receiver: FitnessAppState) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) { receiver.showBottomBar(show) }
}
