/*
 * Serves as both the success consumer and the completion action of a read of one cart line: accept
 * receives a line that was found, and run handles the case where none was found.
 */
package app.common;

import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Shows a cart line's product image once the line is read: the small product image when the line
 * is found, the placeholder when no line has the key.
 */
public final class ImageLoadCallback implements Consumer<CartItemEntity>, Action {
    public final AppCompatImageView image;
    public final String cartKey;

    public ImageLoadCallback(AppCompatImageView image, String cartKey) {
        this.image = image;
        this.cartKey = cartKey;
    }

    @Override
    public void accept(CartItemEntity item) {
        // The URL is the base URL from AppPrefs joined directly to the product's small image path,
        // so the path itself must carry any needed separator; the placeholder shows while the
        // image loads.
        Glide.with(image)
                .load(AppPrefs.getInstance().getImageBaseUrl() + item.getProductDto().getImageSmall())
                .placeholder(R.drawable.placeholder_bg)
                .into(image);
    }

    @Override
    public void run() {
        Log.w("ImageLoadCallback", "no cart line for " + cartKey);
        image.setImageResource(R.drawable.placeholder_bg);
    }
}
