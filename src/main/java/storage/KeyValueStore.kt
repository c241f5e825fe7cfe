package storage

/** Long values stored by key; putLong tells whether the write succeeded. */
interface KeyValueStore {
    fun putLong(key: String, value: Long): Boolean

    fun getLong(key: String): Long
}
