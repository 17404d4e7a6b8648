/*
 * A single-argument function object that ignores its input and always returns null.
 */
package com.wellalix.gyms.history

import kotlin.jvm.internal.Lambda

internal object NullWorkoutContentType : Lambda<Void?>(1), Function1<Any?, Void?> {
    override operator fun invoke(item: Any?): Void? {
        return null
    }
}
