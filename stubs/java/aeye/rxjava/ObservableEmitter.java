package aeye.rxjava;

/** Replacement for the vendor's repackaged RxJava 2: the emitter handed to ObservableOnSubscribe. */
public interface ObservableEmitter<T> {

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
