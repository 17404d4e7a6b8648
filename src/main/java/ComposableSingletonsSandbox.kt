import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is held once here, so every caller gets the same instance across recompositions; the
 * number passed in is its key.
 */
object ComposableSingletonsSandbox {

  internal val lambda_150186539: @Composable RowScope.() -> Unit = composableLambdaInstance(-150186539, false, {
    Text("Add")
  } as @Composable RowScope.() -> Unit) as @Composable RowScope.() -> Unit

  internal val lambda_674279565: @Composable RowScope.() -> Unit = composableLambdaInstance(-674279565, false, {
    Text("Remove")
  } as @Composable RowScope.() -> Unit) as @Composable RowScope.() -> Unit

  internal val lambda_982218865: @Composable RowScope.() -> Unit = composableLambdaInstance(982218865, false, {
    Text("Clear All")
  } as @Composable RowScope.() -> Unit) as @Composable RowScope.() -> Unit

  internal val lambda_1189199390: @Composable RowScope.() -> Unit = composableLambdaInstance(1189199390, false, {
    Text("Selectable Item")
  } as @Composable RowScope.() -> Unit) as @Composable RowScope.() -> Unit

  /**
   * Empty content with no UI.
   */
  internal val lambda_1328698488: @Composable () -> Unit = composableLambdaInstance(-1328698488, false, {
  } as @Composable () -> Unit) as @Composable () -> Unit
}
