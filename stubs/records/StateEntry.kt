// Stand-in for Compose's StateRecord: a record's snapshot id and the next record in its chain.
package records

open class StateEntry(@JvmField var snapshotId: Int, @JvmField var next: StateEntry? = null)
