package retrofit2;

/**
 * Stand-in for Retrofit's {@link Call} under the shortened name the app's code uses
 * ({@code retrofit2.b}, with {@code enqueue} as {@code I0}): wraps a real call.
 */
public final class b<T> {

    private final Call<T> call;

    public b(Call<T> call) {
        this.call = call;
    }

    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }

    /**
     * {@link #enqueue} under its shortened name.
     */
    public void I0(Callback<T> callback) {
        enqueue(callback);
    }
}
