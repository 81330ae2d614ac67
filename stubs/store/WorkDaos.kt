// Stands in for WorkManager's generated DAOs (DependencyDao_Impl, PreferenceDao_Impl, SystemIdInfoDao_Impl,
// WorkNameDao_Impl, WorkSpecDao_Impl, WorkTagDao_Impl) as b1_2 (cases 3-6, 9, 10) uses them: each one's
// private Room insert adapter.
package store

import androidx.room.EntityInsertAdapter
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.Preference
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTag

class DependencyStore(@JvmField val adapter: EntityInsertAdapter<Dependency>)
class PreferenceStore(@JvmField val adapter: EntityInsertAdapter<Preference>)
class SystemIdStore(@JvmField val adapter: EntityInsertAdapter<SystemIdInfo>)
class WorkNameStore(@JvmField val adapter: EntityInsertAdapter<WorkName>)
class WorkSpecStore(@JvmField val adapter: EntityInsertAdapter<WorkSpec>)
class WorkTagStore(@JvmField val adapter: EntityInsertAdapter<WorkTag>)
