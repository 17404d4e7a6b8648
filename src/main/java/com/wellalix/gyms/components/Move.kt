package com.wellalix.gyms.components

/** Moves the element at [from] to position [to]; the elements in between shift by one. */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    if (from == to) return
    add(to, removeAt(from))
}
