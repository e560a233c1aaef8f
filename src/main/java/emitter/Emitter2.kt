package emitter

/**
 * The one-shot emitter a FilterSource hands its single result to.
 */
typealias Emitter2<T> = io.reactivex.SingleEmitter<T>

/**
 * A source that emits exactly one result when subscribed (Single.create).
 */
typealias FilterSource<T> = io.reactivex.SingleOnSubscribe<T>
