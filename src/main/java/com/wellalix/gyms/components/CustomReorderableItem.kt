package com.wellalix.gyms.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

/**
 * A reorderable list entry. With an index, the entry counts as dragged when the state's dragging
 * index equals it (so the index must be the lazy-list position); otherwise the key is compared.
 */
@Composable
fun LazyItemScope.CustomReorderableItem(
    reorderState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    index: Int? = null,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) = ReorderableItem(reorderState, key, modifier, index, content = content)
