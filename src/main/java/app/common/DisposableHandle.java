package app.common;

/**
 * An RxJava Disposable as DisplayUtils hands it out.
 */
public interface DisposableHandle extends io.reactivex.disposables.Disposable {
}
