/*
 * Loads one image URL into a MenuBaseFragment's expandedImage and ivProductImage views, and both
 * loads share one SearchItemCallback. As a ValueConsumer, kind 0 uses the callback it receives;
 * any other kind ignores the received value and builds a default callback whose code is "0". run()
 * performs the same default load, so the task works without any input value.
 */
package app.common;

import com.sydevan.me.ui.MenuBaseFragment;

public final class MenuImageLoader implements ValueConsumer, TaskRunnable {
    /** 0 handles a loaded result; any other value handles an error. */
    public final int kind;
    public final MenuBaseFragment fragment;
    public final String imageUrl;

    @Override
    public void accept(Object t) {
        switch (kind) {
            case 0: {
                MenuBaseFragment menuFragment = fragment;
                String url = imageUrl;
                // With kind 0 the consumed value must be a SearchItemCallback, or this cast throws
                // ClassCastException.
                SearchItemCallback callback2 = (SearchItemCallback) t;
                menuFragment.loadImage(menuFragment.expandedImage, url, callback2);
                menuFragment.loadImage(menuFragment.ivProductImage, url, callback2);
                return;
            }
            default: {
                // On error, load the images with default data.
                MenuBaseFragment menuFragment = fragment;
                String url = imageUrl;
                // The received value is not read in this branch.
                SearchItemCallback callback = new SearchItemCallback();
                callback.code = "0";
                menuFragment.loadImage(menuFragment.expandedImage, url, callback);
                menuFragment.loadImage(menuFragment.ivProductImage, url, callback);
                return;
            }
        }
    }

    public MenuImageLoader(MenuBaseFragment fragment, String imageUrl, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        MenuBaseFragment menuFragment = fragment;
        String url = imageUrl;
        SearchItemCallback callback = new SearchItemCallback();
        callback.code = "0";
        menuFragment.loadImage(menuFragment.expandedImage, url, callback);
        menuFragment.loadImage(menuFragment.ivProductImage, url, callback);
    }
}
