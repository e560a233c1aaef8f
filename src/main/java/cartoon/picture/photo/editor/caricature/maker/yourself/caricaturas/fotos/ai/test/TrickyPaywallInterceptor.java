/*
 * Tags each outgoing analytics event with the current tricky paywall test group. intercept reads
 * the static TrickyPaywallTest.currentGroup and, when it is set, adds that group's ID under the
 * "tricky_paywall_test" key before returning the same builder.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test;

import kotlin.TuplesKt;
import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.EventRequest;
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor;

import org.jetbrains.annotations.NotNull;

public final class TrickyPaywallInterceptor implements EventInterceptor {
    @Override
    public final Object intercept(@NotNull EventRequest.EventRequestBuilder eventRequestBuilder, @NotNull Continuation<? super EventRequest.EventRequestBuilder> continuation) {
        TrickyPaywallTestGroup trickyPaywallTestGroup = TrickyPaywallTest.currentGroup;
        // While no group is assigned, currentGroup is null and the event passes through unchanged.
        if (trickyPaywallTestGroup != null) {
            eventRequestBuilder.addData(TuplesKt.to("tricky_paywall_test", trickyPaywallTestGroup.getTestGroupID()));
        }
        return eventRequestBuilder;
    }
}
