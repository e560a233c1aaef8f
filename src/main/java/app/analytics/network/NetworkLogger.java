/*
 * Builds one analytics event named network_result and logs it through the shared EventBox
 * instance. ParamChecks first checks the three string arguments. A builder then collects four
 * key-value pairs (endpoint, operationType, timePassed and result), builds the request and passes
 * that one request to logEventRequest.
 */
package app.analytics.network;

import kotlin.TuplesKt;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.ParamChecks;

import net.elvalia.analyticslib.eventbox.EventBox;
import net.elvalia.analyticslib.eventbox.EventRequest;

import org.jetbrains.annotations.NotNull;

public final class NetworkLogger {
    public static void logNetworkResult(long timePassed, @NotNull String endpointType, @NotNull String operationType, @NotNull String result) {
        ParamChecks.checkNotNullPairs(endpointType, "endpointType", operationType, "operationType", result, "result");
        EventBox eventBox = EventBox.INSTANCE;
        EventRequest.EventRequestBuilder builder = new EventRequest.EventRequestBuilder("network_result");
        builder.addData(TuplesKt.to("endpoint", endpointType));
        builder.addData(TuplesKt.to("operationType", operationType));
        builder.addData(TuplesKt.to("timePassed", timePassed));
        builder.addData(TuplesKt.to("result", result));
        EventRequest eventRequest = builder.build();
        eventBox.logEventRequest(eventRequest);
    }
}
