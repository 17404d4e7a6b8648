import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is held once here, so every caller gets the same instance across recompositions.
 */
object ComposableSingletonsSandbox {

  internal val lambda_150186539: @Composable RowScope.() -> Unit = {
    Text("Add")
  }

  internal val lambda_674279565: @Composable RowScope.() -> Unit = {
    Text("Remove")
  }

  internal val lambda_982218865: @Composable RowScope.() -> Unit = {
    Text("Clear All")
  }

  internal val lambda_1189199390: @Composable RowScope.() -> Unit = {
    Text("Selectable Item")
  }

  /**
   * Empty content with no UI.
   */
  internal val lambda_1328698488: @Composable () -> Unit = {
  }
}
