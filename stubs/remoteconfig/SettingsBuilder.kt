// Stand-in for Firebase's FirebaseRemoteConfigSettings.Builder: the minimum fetch interval in seconds, 12 hours by default.
package remoteconfig

class SettingsBuilder {
    @JvmField var minimumFetchInterval = 43200L
}
