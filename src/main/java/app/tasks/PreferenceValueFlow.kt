package app.tasks

import H0.d_2
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The value stored under a name, whatever its type. */
internal fun Preferences.valueOf(name: String): Any? = asMap().entries.firstOrNull { it.key.name == name }?.value

/** The value under the key in each snapshot: kind 0 a Boolean, 1 a String, 2 a Long; else null. */
class PreferenceValueFlow(data: Flow<Preferences>, key: d_2, kind: Int) : Flow<Any?> by data.map({
  val value = it.valueOf(key.name)
  when (kind) {
    0 -> value as? Boolean
    1 -> value as? String
    else -> value as? Long
  }
})
