/*
 * Checks the preference-reading functions against a DataStore that is seeded before each test with
 * a boolean, a string, a long and a string set. Each query writes its value into a Ref.ObjectRef
 * that read() creates, runs under runBlocking and unwraps. Typed queries are expected to give null
 * for a missing key or a key of another type. The repository query and listProcessCoroutine are
 * expected to return the set stored as b, c, a as the list a, b, c.
 */
package app.tasks

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
  private val repo = PreferencesRepository(RuntimeEnvironment.getApplication())

  @Before
  fun store() = runBlocking<Unit> {
    PreferenceStores.forContext(repo.context).dataStore.edit {
      it[booleanPreferencesKey("flag")] = true
      it[stringPreferencesKey("name")] = "Ada"
      it[longPreferencesKey("count")] = 42L
      it[stringSetPreferencesKey("tags")] = setOf("b", "c", "a")
    }
  }

  /**
   * The element stays null when the query never assigns it, which is how the missing and mistyped
   * cases show up.
   */
  private fun read(query: suspend (String, PreferencesRepository, Ref.ObjectRef<Any?>) -> Unit, key: String): Any? =
    runBlocking { Ref.ObjectRef<Any?>().also { query(key, repo, it) }.element }

  @Test
  fun typedQueriesReadTheirTypeOnly() {
    assertEquals(listOf(true, "Ada", 42L), listOf(read(::contextQueryCoroutine, "flag"), read(::contextQueryAltCoroutine, "name"), read(::contextQueryThirdCoroutine, "count")))
    assertEquals(listOf(null, null, null), listOf(read(::contextQueryCoroutine, "name"), read(::contextQueryAltCoroutine, "count"), read(::contextQueryThirdCoroutine, "missing")))
  }

  @Test
  fun repoQueryTransformsSetsToSortedLists() {
    assertEquals(listOf("a", "b", "c"), read(::contextQueryRepoCoroutine, "tags"))
    assertEquals("Ada", read(::contextQueryRepoCoroutine, "name"))
  }

  @Test
  fun listProcessReadsEveryOrListedValue() = runBlocking {
    assertEquals(mapOf("flag" to true, "name" to "Ada", "count" to 42L, "tags" to listOf("a", "b", "c")), listProcessCoroutine(repo, null))
    // Listed keys that are missing are left out of the map instead of being mapped to null.
    assertEquals(mapOf("count" to 42L), listProcessCoroutine(repo, listOf("count", "missing")))
    // assertSame requires the very same store instance for a context and its application context.
    assertSame(PreferenceStores.forContext(repo.context), PreferenceStores.forContext(repo.context.applicationContext))
  }
}
