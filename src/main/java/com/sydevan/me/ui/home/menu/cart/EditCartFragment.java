/*
 * Hosts the edit-cart list. onCreateView builds the adapter and wires the buttons, onViewCreated
 * subscribes to cart data, and refreshUi redraws the count and visibility whenever the adapter's
 * list changes. Save hands the adapter's queued edits to the database on the IO scheduler, then
 * returns to the cart. Back leaves and drops the edits. The host activity must implement
 * EditCartListener, which does the navigation.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

import java.util.List;

import app.common.AddressItem;
import app.common.AppContainer;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.IoScheduler;
import app.common.LiveDataObserver;
import app.common.MultiTypeObserver;
import app.common.ViewModelFactoryHolder;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Edits the cart: change quantities or take lines off, then save (written to t_cart) or leave
 * (nothing changes).
 */
public class EditCartFragment extends Fragment {

    /**
     * These view fields are set in onCreateView and refer to the current view only.
     */
    public AppCompatTextView tvNoOfCartItems;
    public RecyclerView rvCart;
    public View clEmptyContainer;
    public View tvSave;
    public EditCartAdapter adapter;
    /**
     * The cart as last read.
     */
    public List<AddressItem> cartItems;
    /**
     * Set in onAttach. Every navigation call goes through it.
     */
    public EditCartListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means later listener calls can assume the listener is set.
        if (context instanceof EditCartListener) {
            listener = (EditCartListener) context;
        } else {
            throw new IllegalStateException(context + " must implement EditCartListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_cart, container, false);
        tvNoOfCartItems = view.findViewById(R.id.tv_no_of_cart_items);
        rvCart = view.findViewById(R.id.rv_cart);
        clEmptyContainer = view.findViewById(R.id.cl_empty_error_container);
        tvSave = view.findViewById(R.id.tv_save);
        // The adapter takes this fragment so it can call refreshUi back.
        adapter = new EditCartAdapter(this);
        rvCart.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvCart.setAdapter(adapter);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> closeEditCart());
        view.findViewById(R.id.tv_explore_menu).setOnClickListener(v -> listener.openMenu());
        tvSave.setOnClickListener(v -> saveChanges());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this view model instance is shared with the activity's other
        // fragments.
        CartViewModel2 cartViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        cartViewModel.cartCountLiveData.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        // Draws the first state before any data arrives. With cartItems still null, an empty
        // adapter shows the list, not the empty view.
        refreshUi();
    }

    /**
     * Shows the list as edited: the item count, the save button (only with changes) and the empty
     * view once no line is left.
     */
    public void refreshUi() {
        // The adapter's submitList callback can arrive before the view exists or after it is gone.
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        int count = adapter.getQuantityCount();
        // The count sums quantities, not rows. Example: two lines of quantity 1 and 2 give 3,
        // which picks cart_items, while a total of 1 picks cart_item.
        tvNoOfCartItems.setText(String.format(getString(count == 1 ? R.string.cart_item : R.string.cart_items), String.valueOf(count)));
        // Save is enabled only while at least one edit is queued.
        tvSave.setEnabled(!adapter.pendingChanges.isEmpty());
        // The empty view needs cartItems to be set, so an empty list before the first read does
        // not show it.
        if (adapter.getItemCount() == 0 && cartItems != null) {
            showEmptyCart();
        } else {
            rvCart.setVisibility(View.VISIBLE);
            clEmptyContainer.setVisibility(View.GONE);
        }
    }

    public void showEmptyCart() {
        rvCart.setVisibility(View.GONE);
        clEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves without saving.
     */
    public void closeEditCart() {
        listener.popBackStack();
    }

    /**
     * Writes the changes to the cart, then goes back to it.
     */
    public void saveChanges() {
        // Disabled first so a second tap cannot start a second write while this one runs.
        tvSave.setEnabled(false);
        // adapter.saveChanges calls the DAO directly, so it runs on IoScheduler.IO. Completion and
        // errors come back on the main thread.
        Completable.fromAction(() -> adapter.saveChanges(AppContainer.getInstance().database.getCartDao()))
                .subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // isAdded checks that the fragment was not detached while the write ran.
                    if (isAdded()) {
                        listener.popBackStack();
                    }
                }, error -> {
                    if (isAdded()) {
                        // On error the button comes back so the user can try again. The queued
                        // edits are still held by the adapter.
                        tvSave.setEnabled(true);
                    }
                });
    }

    /**
     * Implemented by the activity that shows the edit-cart screen.
     */
    public interface EditCartListener {
        void popBackStack();

        void openMenu();
    }
}
