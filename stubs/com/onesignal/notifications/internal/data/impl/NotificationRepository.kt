// Stands in for OneSignal's notification repository implementation, kept in memory instead of its database.
package com.onesignal.notifications.internal.data.impl

class NotificationRepository : notifications.NotificationRepository {
    class Record(val androidId: Int, val groupId: String? = null) {
        var dismissed = false
        var opened = false
        val consumed get() = dismissed || opened
    }

    val records: MutableList<Record> = mutableListOf()

    /** Marks the notification dismissed or opened, and its whole [summaryGroup] when [clearGroupOnSummaryClick]. */
    suspend fun markAsConsumed(androidId: Int, dismissed: Boolean, summaryGroup: String? = null, clearGroupOnSummaryClick: Boolean = true) =
        synchronized(records) {
            records.filter { it.androidId == androidId || (clearGroupOnSummaryClick && summaryGroup != null && it.groupId == summaryGroup) }
                .forEach { if (dismissed) it.dismissed = true else it.opened = true }
        }

    /** Notifications neither consumed nor excluded. */
    suspend fun listNotificationsForOutstanding(excludeAndroidIds: List<Int>? = null): List<Record> =
        synchronized(records) { records.filter { !it.consumed && excludeAndroidIds?.contains(it.androidId) != true } }
}
