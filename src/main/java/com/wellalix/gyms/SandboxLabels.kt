package com.wellalix.gyms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is held once here, so every caller gets the same instance across recompositions.
 */
object SandboxLabels {

  internal val addLabel: @Composable RowScope.() -> Unit = {
    Text("Add")
  }

  internal val removeLabel: @Composable RowScope.() -> Unit = {
    Text("Remove")
  }

  internal val clearAllLabel: @Composable RowScope.() -> Unit = {
    Text("Clear All")
  }

  internal val selectableItemLabel: @Composable RowScope.() -> Unit = {
    Text("Selectable Item")
  }

  /**
   * Empty content with no UI.
   */
  internal val emptyContent: @Composable () -> Unit = {
  }
}
