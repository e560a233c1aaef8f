package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.observable.ObservableZip
import java.util.concurrent.TimeUnit
import kotlin.math.max

// Pairs every item with a 500-unit interval tick so items are emitted at most once per tick.
fun <T> ObservableCreate<T>.delayEach(timeUnit: TimeUnit): ObservableZip<Any?, T> {
    val scheduler = pf.a_2.a
    if (timeUnit == null) {
        throw NullPointerException("unit is null")
    }
    if (scheduler == null) {
        throw NullPointerException("scheduler is null")
    }
    // Initial delay and period are both 500, so with MILLISECONDS three quick items come out at
    // 500, 1000 and 1500.
    val interval = ObservableInterval(max(0L, 500L), max(0L, 500L), timeUnit, scheduler)
    // The tick value is ignored; only the source item passes through.
    val zipper: (T, Long) -> T = { item, _ -> item }
    val zipFunction = Functions.a_2(n.a_2(zipper))
    val bufferSize = if_.g_2.b
    val sources = arrayOf<if_.q_2<*>>(this, interval)
    io.reactivex.internal.functions.a_2.c(bufferSize, "bufferSize")
    return ObservableZip(sources, zipFunction, bufferSize)
}
