package app.tasks

import E0.i_2
import H0.d_2
import P6.L_2
import kotlin.jvm.internal.Ref

/** 顶层协程体：从 DataStore 读取 path 对应的值并写入 result */
suspend fun contextQueryAltCoroutine(path: String, repo: PreferencesRepository, result: Ref.ObjectRef<Any?>) {
    // Only the last PreferenceValueFlow argument differs between this and its sibling coroutines
    // (here 1).
    val resolvedPath = d_2(path)
    val ctx = repo.context
    val main = PreferenceStores.forContext(ctx)
    val data = (main.Y as i_2).k()
    val output = L_2.j(PreferenceValueFlow(data, resolvedPath, 1))
    // The caller reads the value from this shared box once the coroutine finishes.
    result.element = output
}
