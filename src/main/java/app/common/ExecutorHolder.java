/*
 * Holds one executor supplier in a public final field, set once in the constructor and never
 * replaced afterwards.
 */
package app.common;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executor;

@KeepForSdk
public class ExecutorHolder {

    public final ExecutorSupplier<? extends Executor> executorProvider;

    public ExecutorHolder(ExecutorSupplier<? extends Executor> executorProvider) {
        this.executorProvider = executorProvider;
    }

}
