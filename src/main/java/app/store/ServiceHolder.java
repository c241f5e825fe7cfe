package app.store;

import base.LazyValue;

import providers.Provider;

import kotlin.jvm.internal.Intrinsics;

import services.AppService;

import tracking.Tracker;

public final class ServiceHolder {
    public final LazyValue lazyService;

    public ServiceHolder() {
        Provider provider = Provider.SERVICE;
        this.lazyService = new LazyValue(provider);
    }

    // The service is created on first use; the tracker is only null-checked.
    public final AppService getService(Tracker amplitude) {
        Intrinsics.checkNotNullParameter(amplitude, "amplitude");
        // The cast assumes Provider.SERVICE yields an AppService; any other type fails here with
        // ClassCastException.
        return (AppService) this.lazyService.getValue();
    }
}
