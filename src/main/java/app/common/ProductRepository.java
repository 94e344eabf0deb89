/*
 * Parses a product from JSON and renames it on the IO scheduler through CallbackDispatcher2. The
 * result is posted to a LiveData, while ProductCallback only keeps a reference to the repository.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.ProductDbDto;

import io.reactivex.Single;

/**
 * Products that arrive on their own (as JSON), named as the current menu names them: each one is
 * posted on {@link #product}.
 */
public class ProductRepository extends CartController {
    public final MutableLiveData<ProductDbDto> product = new MutableLiveData<>();

    public ProductRepository(AppContainer container) {
        super(container);
    }

    /**
     * Reads the product, gives it the name the stored copy of the current menu has (in the
     * background) and posts it.
     */
    public void onProductResponse(String json) {
        ProductDbDto dto = ApiClient.GSON.fromJson(json, ProductDbDto.class);
        // Gson returns null for empty input, and such a product is dropped without a post.
        if (dto == null) {
            return;
        }
        // Because of subscribeOn, the mapping runs off the main thread, which is why postValue is
        // used. Errors go to ErrorConsumer and nothing is posted for them.
        Single.just(dto)
                .map(new CallbackDispatcher2(this))
                .subscribeOn(IoScheduler.IO)
                .subscribe(named -> product.postValue((ProductDbDto) named), ErrorConsumer.INSTANCE);
    }

    /**
     * Hands each product JSON it receives to the repository.
     */
    public static final class ProductCallback {
        public final ProductRepository repository;

        public ProductCallback(ProductRepository repository) {
            this.repository = repository;
        }
    }
}
