/*
 * Delegates to PreferencesRepository.readValues, passing items through even when it is null.
 */
package app.tasks

/** 顶层协程体：读取 items 对应的数据 */
suspend fun listProcessCoroutine(repo: PreferencesRepository, items: List<String>?): Any? {
    return PreferencesRepository.readValues(repo, items)
}
