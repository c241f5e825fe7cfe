// Stand-in for Firebase's FirebaseRemoteConfigSettings.Builder: the minimum fetch interval in seconds, 12 hours by default.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L
    }
}
