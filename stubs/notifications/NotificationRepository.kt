// Stands in for OneSignal's notification repository interface; its members live on OneSignal's implementation (com.onesignal.notifications.internal.data.impl.NotificationRepository), so the extensions in NotificationDefaults.kt apply.
package notifications

interface NotificationRepository
