/*
 * Compose sandbox of animation and gesture samples, each with a preview. In the list sample, each
 * row's AnimatedVisibility is driven by its item's `visible` transition state. An effect watches
 * those states and deletes an item from the model only after its exit animation has come to rest.
 * The selectable items hoist one MutableTransitionState per row, which both the animation and the
 * "Nice choice" label read. The remaining samples show animateContentSize growth and a horizontal
 * swipe between two pixel anchors inside a clipped box.
 */
package com.wellalix.gyms

import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Six fully opaque ARGB colors (alpha byte 0xFF).
 */
val turquoiseColors = listOf(
    Color(0xFF07688C),
    Color(0xFF1986AF),
    Color(0xFF50B6CD),
    Color(0xFFBCF8FF),
    Color(0xFF8AEAE9),
    Color(0xFF46CECA)
)
@Composable
fun AnimatedVisibilityInLazyColumn(){
    Column {
        // remember keeps one MyModel across recompositions; it is also the LaunchedEffect key, so
        // the watcher below starts once per model instance.
        val model = remember { MyModel() }

        Row(Modifier.fillMaxWidth()) {
            Button(onClick = { model.addNewItem() }, Modifier
                .padding(15.dp)
                .weight(1f)) {
                Text("Add new item")
            }
        }

        // snapshotFlow re-runs its block when the snapshot state it reads changes, such as each
        // item's isIdle and targetState. It emits only when the result differs from the previous
        // one. The block picks the first item that is hidden and no longer animating, so a row
        // still shrinking is left in place until its exit finishes.
        LaunchedEffect(model) {
                snapshotFlow {
                    model.items
                        .firstOrNull { it.visible.isIdle && !it.visible.targetState }
                }
                    .collect { item ->
                        if (item != null) {
                            // Deleting only after the transition is idle lets shrinkVertically
                            // play out fully; a null result (nothing finished) is ignored.
                            model.deleteItem(item)
                        }
                    }

        }

        LazyColumn {
            val items = model.items
            // Keying by itemId keeps each row's composition and animation state attached to its
            // item when others are inserted or removed; LazyColumn rejects duplicate keys, so
            // itemId must be unique.
            items(
                items = items,
                key = { item -> item.itemId }
            ) { item ->
                    ColoredItemContent(item, this@Column, model)
            }
        }

        Button(onClick = { model.removeAll() }, Modifier
            .align(Alignment.End)
            .padding(15.dp)) {
            Text("Remove all")
        }
    }
}
/**
 * One row of the list: slides in and out with its item's visibility, and asks the model to remove it.
 */
@Composable
fun ColoredItemContent(item: MyModel.ColoredItem, columnScope: ColumnScope, model: MyModel) {
    with(columnScope) {
        // visibleState ties the animation to the item's MutableTransitionState: setting its
        // targetState to false starts shrinkVertically, and true starts expandVertically.
        AnimatedVisibility(visibleState = item.visible, enter = expandVertically(), exit = shrinkVertically()) {
            Box(Modifier.fillMaxWidth().height(80.dp).background(item.color)) {
                Button(onClick = { model.removeItem(item) }, Modifier.align(Alignment.CenterEnd).padding(15.dp)) {
                    Text("Remove")
                }
            }
        }
    }
}

@Composable
fun SelectableItem(selectedState: MutableTransitionState<Boolean>, onSelect: () -> Unit) {
    // The transition animates from selectedState.currentState toward its targetState. Both values
    // below follow it together, e.g. selecting runs the corner radius 0dp→10dp and the color
    // White→Red in the same animation.
    val transition = updateTransition(selectedState)
    val dp by transition.animateDp(
        label = "DpAnimation"
    ) { selected ->
        if (selected) 10.dp else 0.dp
    }
    val color by transition.animateColor(
        label = "ColorAnimation"
    ) { selected ->
        if (selected) {
            Color.Red
        } else {
            Color.White
        }
    }

    // The animated dp becomes the background's corner radius, so the corners round as the color
    // changes.
    Box(modifier = Modifier
        .background(color, RoundedCornerShape(dp)),
        contentAlignment = Alignment.TopStart) {
        Button(onClick = { onSelect() }, Modifier
            .align(Alignment.CenterEnd)
            .padding(15.dp)) {
            Text(text = "Toggle selection")
        }
    }
}
@Preview
@Composable
fun ItemSamplePreview(){
    ItemsSample(1)
}
@Composable
fun ItemsSample(index: Int) {
    Column {
        repeat(3) {
            Box {
                // Each item holds its own transition state.
                val selectedState = remember { MutableTransitionState(false) }
                // The toggle negates currentState, not targetState. Mid-animation from false to
                // true, a tap sets the target to !false = true again, so the animation cannot be
                // reversed until it settles.
                SelectableItem(selectedState) { selectedState.targetState = !selectedState.currentState }
                // isIdle is true only once current and target states agree with no animation
                // running, so the label appears after the selection animation ends, never during
                // it.
                if (selectedState.isIdle) {
                    if (selectedState.targetState) {
                        Text("Nice choice")
                    }
                }
            }
        }
    }
}
@Composable
fun expandableButton() {
    var expanded by remember { mutableStateOf(false) } // state to track if we're showing hidden content
    Button(
        onClick = { expanded = !expanded }, // when clicked, toggle the expanded state
        modifier = Modifier.animateContentSize(), // animate the movement of hidden content when it expands
    ) {
        Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
        if (expanded) { // show hidden content if expanded == true
            Spacer(Modifier.height(16.dp))
            Text("Settings", maxLines = 1)
        }
    }
}
@Preview
@Composable
fun FitnessBottomNavigationPreview() {
    FitnessBottomBar(appState = rememberFitnessAppState())
}
@Preview
@Composable
fun ExpandableButtonPreview(){
    expandableButton()
}
@Preview
@Composable
fun AnimatedVisibilityInLazyColumnPreview(){
    AnimatedVisibilityInLazyColumn()
}
@Preview
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClippedBoxesPreview(){
    val boxSize = 180.dp
    // Swipe state holds the anchor value 0 (rest) or 1 (swiped), starting at 0.
    val swipeState = rememberSwipeableState(initialValue = 0)
    val halfThreshold = boxSize / 2
    // Anchors are in pixels, so half the box size is converted with the current density, e.g.
    // 90.dp at density 2 gives 180f, making -180f the anchor for state 1.
    val clipBoxThreshold = LocalDensity.current.run { halfThreshold.toPx() }
    val anchors = mapOf(
        0f to 0,  // Start at 0 offset
        -clipBoxThreshold to 1  // Swipe to -clipBoxThreshold
    )
    Box(modifier = Modifier
        .size(500.dp)
        .background(Color.Yellow),
        contentAlignment = Alignment.Center){
        Box(modifier = Modifier

            .size(200.dp)
            .clipToBounds()
            .background(Color.Red)
            .swipeable(
                state = swipeState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(0.3f) }
            )) {
            Box(modifier = Modifier
                .size(200.dp)
                .offset {
                    // Reading the offset inside the lambda-based offset defers it to placement, so
                    // dragging moves the box without recomposing; the float pixel offset is
                    // rounded to whole pixels.
                    IntOffset(
                        swipeState.offset.value.roundToInt(),
                        0
                    )
                }
                .background(Color.Blue)){
                Card(
                    modifier = Modifier
                        .width(boxSize / 2)
                        .height(boxSize)
                        .background(color = Color.Green),
                    shape = RoundedCornerShape(16.dp)) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Text("Swipe me")
                    }
                }
            }
        }
    }
}
@Composable
fun AnimateContentSize() {
    var expanded by remember { mutableStateOf(false) }

    Column {
        Button(onClick = { expanded = !expanded }) {
            Text(if (expanded) "Collapse" else "Expand")
        }

        Spacer(Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .background(Color.LightGray)
                .animateContentSize()
        ) {
            Column(
                modifier = Modifier
                    .height(if (expanded) 200.dp else 0.dp)
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed et arcu a nunc condimentum consectetur.")
            }
        }
    }
}
@Preview
@Composable
fun AnimateContentSizePreview(){
    AnimateContentSize()
}
