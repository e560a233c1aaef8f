package com.elvalia.payboxlib.api.inapp.repository;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.ParamChecks;

import org.jetbrains.annotations.NotNull;

public final class PurchaseRequest {

    @NotNull
    public final String appId;

    @NotNull
    public final String platform;

    @NotNull
    public final String purchaseToken;

    /**
     * platform is fixed to "ANDROID"; only the token and the app id come from the caller.
     */
    public PurchaseRequest(@NotNull String purchaseToken, @NotNull String appId) {
        // The constant is checked alongside both arguments.
        ParamChecks.checkNotNullPairs(purchaseToken, "purchaseToken", "ANDROID", "platform", appId, "appId");
        this.purchaseToken = purchaseToken;
        this.platform = "ANDROID";
        this.appId = appId;
    }
}
