package notifications

import com.onesignal.notifications.internal.data.impl.g0_2

/**
 * Casts the receiver to g0_2, so a NotificationRepository of any other type throws
 * ClassCastException.
 */
internal suspend fun NotificationRepository.markAsConsumed(notificationId: Int, consumed: Boolean, androidId: String? = null, fromSync: Boolean = true) =
    (this as g0_2).markAsConsumed(notificationId, consumed, androidId, fromSync)

internal suspend fun NotificationRepository.listNotificationsForOutstanding(expiredRemoteIds: List<Int>? = null) =
    (this as g0_2).listNotificationsForOutstanding(expiredRemoteIds)
