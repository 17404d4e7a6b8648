// Stand-in for the compose-state-events library (de.palm.composestateevents), which no registry
// here serves: the one-shot UI event types that the video session's view state holds.
package de.palm.composestateevents

/** An event without content: either triggered (to be handled once) or consumed. */
sealed interface StateEvent {
    object Triggered : StateEvent
    object Consumed : StateEvent
}

/** An event that carries a value while it is triggered. */
sealed interface StateEventWithContent<T> {
    class Triggered<T>(val content: T) : StateEventWithContent<T>
    class Consumed<T> : StateEventWithContent<T>
}

val triggered: StateEvent get() = StateEvent.Triggered

val consumed: StateEvent get() = StateEvent.Consumed

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContent.Triggered(content)

fun <T> consumed(): StateEventWithContent<T> = StateEventWithContent.Consumed()
