/*
 * Keeps an observable list of items whose visibility runs through transition states. Adding an
 * item starts its enter animation, while removing one only sets it to hidden. pruneItems later
 * drops items whose exit has finished, and deleteItem removes an item at once.
 */
package com.wellalix.gyms

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color

/** The model holding the list of colored items */
class MyModel {

  private var lastItemId = 0

  /** The items in the model */
  private val _items = mutableStateListOf<ColoredItem>()
  val items: List<ColoredItem> = _items

  fun addNewItem() {
    // The item starts hidden with a visible target, so it animates in. Ids start at 1.
    _items.add(ColoredItem(MutableTransitionState(false).apply { targetState = true }, ++lastItemId))
  }

  fun removeItem(item: ColoredItem) {
    item.visible.targetState = false
  }

  fun pruneItems() {
    // Only items that are idle and hidden are dropped, so items still animating out stay in the
    // list.
    _items.removeAll(items.filter { it.visible.isIdle && !it.visible.targetState })
  }

  fun deleteItem(item: ColoredItem) {
    _items.remove(item)
  }

  fun removeAll() {
    _items.forEach { item ->
      item.visible.apply { targetState = false }
    }
  }

  /** Model class of items used in MyModel */
  inner class ColoredItem(val visible: MutableTransitionState<Boolean>, val itemId: Int) {
    /**
     * Cycles through turquoiseColors by id. For example, id 5 with four colors picks index 1.
     */
    val color: Color
      get() = turquoiseColors[itemId % turquoiseColors.size]
  }
}
