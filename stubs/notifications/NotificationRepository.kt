// Stands in for OneSignal's notification repository interface; its members live on g0_2, so the extensions in NotificationDefaults.kt apply.
package notifications

interface NotificationRepository
