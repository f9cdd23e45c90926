/*
 * Resolves path with d_2 and awaits the first emission of MappedPreferenceFlow, which receives the
 * DataStore data, the resolved path, repo itself and 18. It then stores that emission in
 * result.element.
 */
package app.tasks

import H0.d_2
import app.flows.MappedPreferenceFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/** 顶层协程体：借助 repo 转换 DataStore 中 path 对应的值并写入 result */
suspend fun contextQueryRepoCoroutine(path: String, repo: PreferencesRepository, result: Ref.ObjectRef<Any?>) {
    val resolvedPath = d_2(path)
    val ctx = repo.context
    val main = PreferenceStores.forContext(ctx)
    val data = main.dataStore.data
    val output = MappedPreferenceFlow(data, resolvedPath, repo, 18).first()
    result.element = output
}
