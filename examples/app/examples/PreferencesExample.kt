/*
 * Writes a Boolean, a String, a Long and a string set into the app's preference store. It then
 * reads them back through four context query coroutines and the list-processing coroutine and
 * prints what they give. The four queries share one result holder, and each print shows the holder
 * just after its call. runBlocking keeps the test thread until the edit and every read are done.
 */
package app.examples

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.tasks.PreferenceStores
import app.tasks.PreferencesRepository
import app.tasks.contextQueryAltCoroutine
import app.tasks.contextQueryCoroutine
import app.tasks.contextQueryRepoCoroutine
import app.tasks.contextQueryThirdCoroutine
import app.tasks.listProcessCoroutine
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stores a few preferences in the app's store, then reads them back as a caller would. */
@RunWith(RobolectricTestRunner::class)
class PreferencesExample {
  @Test
  fun run() = runBlocking {
    val repo = PreferencesRepository(RuntimeEnvironment.getApplication())
    // The same store the repository reads: forContext returns one shared store per files
    // directory.
    PreferenceStores.forContext(repo.context).dataStore.edit {
      it[booleanPreferencesKey("darkMode")] = true
      it[stringPreferencesKey("userName")] = "Ada"
      it[longPreferencesKey("launchCount")] = 7L
      // A set. The repository's transform turns a set into a sorted list, here de, en, fr.
      it[stringSetPreferencesKey("languages")] = setOf("fr", "en", "de")
    }
    val result = Ref.ObjectRef<Any?>()
    contextQueryCoroutine("darkMode", repo, result)
    println("contextQueryCoroutine(darkMode) = ${result.element}")
    contextQueryAltCoroutine("userName", repo, result)
    println("contextQueryAltCoroutine(userName) = ${result.element}")
    contextQueryThirdCoroutine("launchCount", repo, result)
    println("contextQueryThirdCoroutine(launchCount) = ${result.element}")
    contextQueryRepoCoroutine("languages", repo, result)
    println("contextQueryRepoCoroutine(languages) = ${result.element}")
    // Called once with no name list and once with only userName.
    println("listProcessCoroutine(null) = ${listProcessCoroutine(repo, null)}")
    println("listProcessCoroutine([userName]) = ${listProcessCoroutine(repo, listOf("userName"))}")
  }
}
