/*
 * Value holder for a purchase request: the constructor rejects a null token or app id and fixes
 * the platform to ANDROID.
 */
package com.elvalia.payboxlib.api.inapp.repository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PurchaseRequest {

    @NotNull
    public final String appId;

    @NotNull
    public final String platform;

    @NotNull
    public final String purchaseToken;

    public PurchaseRequest(@NotNull String purchaseToken, @NotNull String appId) {
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.purchaseToken = purchaseToken;
        // Not a parameter, so every request reports the same platform.
        this.platform = "ANDROID";
        this.appId = appId;
    }
}
