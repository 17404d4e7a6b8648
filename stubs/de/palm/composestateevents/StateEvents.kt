// Stand-in for the compose-state-events library (de.palm.composestateevents), which no registry
// here serves: the one-shot UI event types that the video session's view state holds.
// EventEffect consumes them in a composable, as the library does.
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

/** Runs [action] once when [event] is triggered, then calls [onConsumed] (used by the video session screen). */
@androidx.compose.runtime.Composable
fun EventEffect(event: StateEvent, onConsumed: () -> Unit, action: suspend () -> Unit) {
    androidx.compose.runtime.LaunchedEffect(key1 = event, key2 = onConsumed) {
        if (event is StateEvent.Triggered) {
            action()
            onConsumed()
        }
    }
}

/** Runs [action] with the event's content once when [event] is triggered, then calls [onConsumed]. */
@androidx.compose.runtime.Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    androidx.compose.runtime.LaunchedEffect(key1 = event, key2 = onConsumed) {
        if (event is StateEventWithContent.Triggered<T>) {
            action(event.content)
            onConsumed()
        }
    }
}
