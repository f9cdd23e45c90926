package app.tasks

import android.content.Context
import kotlinx.coroutines.flow.first

/** Reads the app's stored preferences for method-channel callers. */
class PreferencesRepository(val context: Context) {
  /** A string set becomes a sorted list (the channel takes lists, not sets); other values pass. */
  fun transform(value: Any?): Any? = if (value is Set<*>) value.map { it.toString() }.sorted() else value

  companion object {
    /** Every stored value, or only the keys in items when it is not null, each through transform. */
    suspend fun readValues(repo: PreferencesRepository, items: List<String>?): Map<String, Any?> {
      val preferences = PreferenceStores.forContext(repo.context).dataStore.data.first()
      return preferences.asMap()
        .filterKeys { items == null || it.name in items }
        .entries.associate { it.key.name to repo.transform(it.value) }
    }
  }
}
