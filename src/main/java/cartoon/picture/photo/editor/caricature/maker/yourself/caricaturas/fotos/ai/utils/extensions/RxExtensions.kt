package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Pairs every item with a 500-unit interval tick so items are emitted at most once per tick.
fun <T> Observable<T>.delayEach(timeUnit: TimeUnit): Observable<T> {
    // Initial delay and period are both 500, so with MILLISECONDS three quick items come out at
    // 500, 1000 and 1500.
    val interval = Observable.interval(500L, 500L, timeUnit, Schedulers.computation())
    // The tick value is ignored; only the source item passes through.
    return Observable.zip(this, interval, BiFunction<T, Long, T> { item, _ -> item })
}
