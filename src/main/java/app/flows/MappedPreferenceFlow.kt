package app.flows

import H0.d_2
import app.tasks.PreferencesRepository
import app.tasks.valueOf
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The value under the key in each snapshot, through the repository's transform (kind 18). */
class MappedPreferenceFlow(data: Flow<Preferences>, key: d_2, repo: PreferencesRepository, kind: Int) :
  Flow<Any?> by data.map({ repo.transform(it.valueOf(key.name)) })
