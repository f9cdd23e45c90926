/*
 * Caches one preference store per absolute files-dir path, so every caller for the same app shares
 * a single store on datastore/preferences.preferences_pb. DataStore does not allow two active
 * instances on one file.
 */
package app.tasks

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** The app's preference store, one per app files dir. */
class PreferenceStores(val dataStore: DataStore<Preferences>) {
  companion object {
    private val stores = mutableMapOf<String, PreferenceStores>()

    fun forContext(context: Context): PreferenceStores {
      val filesDir = context.applicationContext.filesDir
      // The lookup and the creation share one lock, so two threads cannot each create a store for
      // the same path.
      return synchronized(stores) {
        stores.getOrPut(filesDir.absolutePath) {
          PreferenceStores(
            PreferenceDataStoreFactory.create { File(filesDir, "datastore/preferences.preferences_pb") },
          )
        }
      }
    }
  }
}
