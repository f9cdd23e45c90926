/*
 * Resolves path with d_2 and awaits the first emission of PreferenceValueFlow over the context's
 * DataStore data, passing 0. It then stores that emission in result.element.
 */
package app.tasks

import H0.d_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/** 顶层协程体：从 DataStore 读取 path 对应的值并写入 result */
suspend fun contextQueryCoroutine(path: String, repo: PreferencesRepository, result: Ref.ObjectRef<Any?>) {
    val resolvedPath = d_2(path)
    val ctx = repo.context
    val main = PreferenceStores.forContext(ctx)
    val data = main.dataStore.data
    val output = PreferenceValueFlow(data, resolvedPath, 0).first()
    result.element = output
}
