package com.lorvovo.lbuff.alo.es

import android.app.Application
import android.preference.PreferenceManager
import app.callbacks.CompositeAction
import app.store.PrefsStore
import di.ContainerSetup
import org.koin.core.context.startKoin

class EvilBuffaloesApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Each start is recorded, so the screens can report the time since it.
        PrefsStore(PreferenceManager.getDefaultSharedPreferences(this)).putLong("start_time", System.currentTimeMillis())
        startKoin { CompositeAction(12, this@EvilBuffaloesApplication).invoke(ContainerSetup(this)) }
    }
}
