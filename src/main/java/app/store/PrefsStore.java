/*
 * Persists and reads long values by key through SharedPreferences, as the KeyValueStore
 * implementation.
 */
package app.store;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import storage.KeyValueStore;

public final class PrefsStore implements KeyValueStore {
    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override
    public final boolean putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // commit writes synchronously and reports whether the write succeeded.
        return this.prefs.edit().putLong(key, value).commit();
    }

    @Override
    public final long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // An absent key reads as 0, so a stored 0 and a missing key look the same.
        return this.prefs.getLong(key, 0L);
    }
}
