package aeye.rxjava;

import aeye.rxjava.functions.Consumer;
import io.reactivex.Scheduler;

/**
 * Replacement for the vendor's repackaged RxJava 2 (aeye.rxjava): each operator hands on to the
 * served io.reactivex.Observable. Only the operators the code calls are here.
 */
public class Observable<T> {

    private final io.reactivex.Observable<T> source;

    private Observable(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(final ObservableOnSubscribe<T> onSubscribe) {
        return new Observable<>(io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<T> emitter) throws Exception {
                // The emitter handed to the source here offers only onNext, onError and
                // onComplete, unlike RxJava's ObservableEmitter, which also has isDisposed,
                // setCancellable and tryOnError.
                onSubscribe.subscribe(new ObservableEmitter<T>() {
                    @Override
                    public void onNext(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source.observeOn(scheduler));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(source.subscribeOn(scheduler));
    }

    public Observable<T> doOnNext(final Consumer<? super T> onNext) {
        return new Observable<>(source.doOnNext(new io.reactivex.functions.Consumer<T>() {
            @Override
            public void accept(T value) throws Exception {
                onNext.accept(value);
            }
        }));
    }

    public Observable<T> doOnError(final Consumer<? super Throwable> onError) {
        return new Observable<>(source.doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                onError.accept(error);
            }
        }));
    }

    /**
     * Both subscribe methods return nothing here, whereas RxJava's return a Disposable for
     * cancelling.
     */
    public void subscribe() {
        source.subscribe();
    }

    public void subscribe(final Consumer<? super T> onNext, final Consumer<? super Throwable> onError) {
        source.subscribe(onNext::accept, onError::accept);
    }
}
