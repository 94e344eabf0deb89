/*
 * Serves as both the success callback and the completion callback of a thumbnail load. In either
 * case it asks the search screen's host to animate the row view, passing the product's full
 * thumbnail address. Both constructors build the same object; only the argument order differs, and
 * nothing here depends on which one was used.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import com.sydevan.me.data.db.entity.ProductDbDto;

import app.common.AppPrefs;
import app.common.SearchItemCallback;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Once a product's thumbnail has loaded (or turned out to be missing), its copy flies from the
 * row view to the cart bar of the search screen.
 */
public final class ThumbnailLoadHandler implements Consumer<Object>, Action {
    public final SearchItemFragment fragment;
    public final View view;
    public final ProductDbDto product;

    /**
     * For the loaded thumbnail.
     */
    public ThumbnailLoadHandler(SearchItemFragment fragment, View view, ProductDbDto product) {
        this.fragment = fragment;
        this.view = view;
        this.product = product;
    }

    /**
     * For a load that found nothing.
     */
    public ThumbnailLoadHandler(SearchItemFragment fragment, ProductDbDto product, View view) {
        this(fragment, view, product);
    }

    @Override
    public void accept(Object thumbnail) {
        fly();
    }

    @Override
    public void run() {
        fly();
    }

    private void fly() {
        // Skips the animation when the fragment has left its activity or has no host, since the
        // load may finish after the screen has closed.
        if (!fragment.isAdded() || fragment.host == null) {
            return;
        }
        // The version handed to the host always carries code "0".
        SearchItemCallback version = new SearchItemCallback();
        version.code = "0";
        // The address is the image base url from AppPrefs joined directly to the product's
        // thumbnail path; no separator is added between them.
        fragment.host.onSearchResultClick(view, AppPrefs.getInstance().getImageBaseUrl() + product.getImageThumbnail(), version);
    }
}
