// Stand-in for the app's obfuscated flow helper: suspends for a flow's first value.
package P6

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object L_2 {
  suspend fun <T> j(flow: Flow<T>): T = flow.first()
}
