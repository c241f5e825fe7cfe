// Stand-ins for Compose's snapshot types: SnapshotIdSet, Snapshot, GlobalSnapshot, the apply observer and SnapshotThreadLocal.
package app.callbacks

/** Ids below [lowerBound] sit in [belowBound]; bit b of [lowerSet] is lowerBound + b, of [upperSet] lowerBound + 64 + b. */
class SnapshotIdSet(val upperSet: Long, val lowerSet: Long, val lowerBound: Int, val belowBound: IntArray?) {
    /** Sorts the ids below the bound, which [contains] finds by binary search. */
    fun prepare(): SnapshotIdSet = apply { belowBound?.sort() }

    fun contains(id: Int): Boolean {
        val offset = id - lowerBound
        return when {
            offset >= 128 -> false
            offset >= 64 -> upperSet and (1L shl (offset - 64)) != 0L
            offset >= 0 -> lowerSet and (1L shl offset) != 0L
            else -> belowBound != null && belowBound.binarySearch(id) >= 0
        }
    }

    companion object {
        @JvmField val EMPTY = SnapshotIdSet(0L, 0L, 0, null)
    }
}

open class Snapshot(@JvmField val id: Int, @JvmField val invalid: SnapshotIdSet)

/** The first global snapshot: id 1 (0 marks an invalid record), nothing invalid. */
class GlobalSnapshot : Snapshot(1, SnapshotIdSet.EMPTY)

/** Nothing reads the observer that SnapshotKt keeps, so it has no members. */
class ApplyObserver

/** Compose's SnapshotThreadLocal: each thread starts from the initial value. */
class SnapshotThreadLocal(val kind: Int, private val initial: Any?) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = initial
}
