// Stand-in for the app's obfuscated DataStore handle.
package E0

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class i_2(val store: DataStore<Preferences>) {
  fun k(): Flow<Preferences> = store.data
}
