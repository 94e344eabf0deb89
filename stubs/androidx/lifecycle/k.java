/*
 * Nested types extend ViewModelProvider's factories; c.b forwards to create(key, class), and e.a
 * to onRequery.
 */
package androidx.lifecycle;

/**
 * Stand-in for ViewModelProvider's factories under the shrunk names the app's code uses: k.b is
 * ViewModelProvider.Factory, k.c the keyed factory (b is create(key, class)), k.d the
 * new-instance factory and k.e the factory told when a stored model is handed out again (a is
 * onRequery). Each is written on the real class, so ViewModelProvider treats them as its own.
 */
public final class k {
    private k() {
    }

    public interface b extends ViewModelProvider.Factory {
    }

    public abstract static class c extends ViewModelProvider.KeyedFactory implements b {
        public <T extends ViewModel> T b(String key, Class<T> modelClass) { return create(key, modelClass); }
    }

    public static class d extends ViewModelProvider.NewInstanceFactory implements b {
    }

    public static class e extends ViewModelProvider.OnRequeryFactory {
        public void a(ViewModel viewModel) { onRequery(viewModel); }
    }
}
