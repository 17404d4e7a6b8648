package com.wellalix.gyms

/**
 * Up callback; each call runs navigateUp on the receiver's controller.
 */
internal class NavUpPress5(private val receiver: FitnessAppState) : () -> Unit {
    override fun invoke() { receiver.upPress() }
}
