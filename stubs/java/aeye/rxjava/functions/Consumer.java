package aeye.rxjava.functions;

/** Replacement for the vendor's repackaged RxJava 2: a callback taking one value. */
public interface Consumer<T> {

    void accept(T t) throws Exception;
}
