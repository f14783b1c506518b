package aeye.rxjava;

/** Replacement for the vendor's repackaged RxJava 2: the source of an Observable. */
public interface ObservableOnSubscribe<T> {

    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
