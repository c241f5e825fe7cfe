package notifications

import com.onesignal.notifications.internal.data.impl.NotificationRepository as NotificationRepositoryImpl

/**
 * Casts the receiver to NotificationRepositoryImpl, so a NotificationRepository of any other type
 * throws ClassCastException.
 */
internal suspend fun NotificationRepository.markAsConsumed(notificationId: Int, consumed: Boolean, androidId: String? = null, fromSync: Boolean = true) =
    (this as NotificationRepositoryImpl).markAsConsumed(notificationId, consumed, androidId, fromSync)

internal suspend fun NotificationRepository.listNotificationsForOutstanding(expiredRemoteIds: List<Int>? = null) =
    (this as NotificationRepositoryImpl).listNotificationsForOutstanding(expiredRemoteIds)
