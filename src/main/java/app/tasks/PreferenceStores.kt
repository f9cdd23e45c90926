package app.tasks

import E0.i_2
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File

/** The app's preference store, one per app files dir. */
class PreferenceStores(val Y: i_2) {
  companion object {
    private val stores = mutableMapOf<String, PreferenceStores>()

    fun forContext(context: Context): PreferenceStores {
      val filesDir = context.applicationContext.filesDir
      return synchronized(stores) {
        stores.getOrPut(filesDir.absolutePath) {
          PreferenceStores(
            i_2(PreferenceDataStoreFactory.create { File(filesDir, "datastore/preferences.preferences_pb") }),
          )
        }
      }
    }
  }
}
