/*
 * Base fragment for item detail screens that wraps a subclass layout inside the shared
 * base_item_detail layout. The fragment lifecycle sets up state in a fixed order: onAttach checks
 * and stores the Host activity, onCreate caches the activity, and onCreateView uses that
 * activity's inflater to nest the subclass layout before ButterKnife binds every view.
 * onCreateView also gets the activity-scoped CartViewModel2 and starts observing the app loader.
 * fetchItem requests an item off the main thread and keeps its subscription, and onDestroyView
 * releases both the bindings and that subscription.
 */
package com.sydevan.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.R;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.bumptech.glide.signature.ObjectKey;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.ClickHandler;
import app.common.FragmentHost;
import app.common.IoScheduler;
import app.common.MenuImageLoader;
import app.common.ResourceProvider;
import app.common.SearchItemCallback;
import app.common.SwitchObserver;
import app.common.ViewModelFactoryHolder;

public abstract class MenuBaseFragment extends BaseFragment {


    public Host host;

    /**
     * Subclasses return the layout to nest inside scvCustomizeContainer, or -1 to show the base
     * layout unchanged.
     */
    public abstract int getLayoutResId();

    public FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails at once when the activity does not implement Host, instead of failing
        // later when host is used.
        if (!(context instanceof Host))
            throw new IllegalStateException("Host must imp");
        this.host = (Host) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for onCreateView, which needs it for the inflater; onCreate always runs after
        // onAttach and before onCreateView.
        hostActivity = getActivity();
    }

    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;

    @BindView(R.id.tv_back)
    public AppCompatImageView tvBack;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_mov)
    public AppCompatTextView tvMoveText;

    @BindView(R.id.fl_timer)
    public FrameLayout flTimer;

    @BindView(R.id.tv_timer)
    public Chronometer tvTimer;

    @BindView(R.id.tv_timer_txt)
    public AppCompatTextView tvTimerText;

    @BindView(R.id.tv_item_description)
    public AppCompatTextView tvDesc;

    @BindView(R.id.tv_reset)
    public AppCompatTextView tvReset;

    @BindView(R.id.expandedImage)
    public AppCompatImageView expandedImage;

    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.app_bar)
    public AppBarLayout appBar;

    @BindView(R.id.scv_customize_container)
    public LinearLayout scvCustomizeContainer;

    /**
     * Set in onCreateView and released in onDestroyView; it stays null until the first view is
     * created.
     */
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentLayout = inflater.inflate(R.layout.base_item_detail, container, false);

        // Found by hand because the subclass layout must be added before binding; ButterKnife.bind
        // later assigns this field again from the same root.
        scvCustomizeContainer = parentLayout.findViewById(R.id.scv_customize_container);

        if (getLayoutResId() != -1) {
            // Removes any existing children so the subclass layout ends up as the only child.
            if (scvCustomizeContainer.getChildCount() >= 1) {
                scvCustomizeContainer.removeAllViews();
            }
            // The nested layout fills the container in both directions.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            LayoutInflater hostInflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (hostInflater != null) {
                // Inflated with a null parent, so the root's own layout attributes are dropped and
                // the params above set its size.
                View customLayout = hostInflater.inflate(getLayoutResId(), null);
                scvCustomizeContainer.addView(customLayout, layoutParams);
            }
        }

        // Binding after the subclass layout is added lets ButterKnife search it as well; every
        // bound id is required, so a layout missing one throws here.
        unbinder = ButterKnife.bind(this, parentLayout);

        // These two views exist only after the bind above; they start hidden on every detail
        // screen.
        tvItems.setVisibility(View.GONE);
        tvItemLabel.setVisibility(View.GONE);
        tvAddToCart.setText(ResourceProvider.getInstance().getString(R.string.add_to_cart));

        ViewModelFactoryHolder viewModelFactoryHolder = new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()));
        // Look up the cart view model in the activity's store, creating it when missing; the
        // provider's default key finds a model created elsewhere through the provider.
        CartViewModel2 cartViewModel = new ViewModelProvider(getActivity().getViewModelStore(), viewModelFactoryHolder)
                .get(CartViewModel2.class);


        // The observation is scoped to getViewLifecycleOwner rather than the fragment, so it
        // follows each new view rather than the fragment's whole life.
        AppContainer.getInstance().loader.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        return parentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; calling unbind twice throws, so this must run once per
        // onCreateView.
        unbinder.unbind();
        // Cancelling an unfinished fetch stops the image loaders from being called after the view
        // is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired here because tvBack is only set once onCreateView has bound the views.
        tvBack.setOnClickListener(new ClickHandler(this));
    }


    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;


    @BindView(R.id.tv_items)
    public AppCompatTextView tvItems;

    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;

    @BindView(R.id.cart)
    public ConstraintLayout clCart;

    @BindView(R.id.tv_items_label)
    public AppCompatTextView tvItemLabel;

    public Disposable disposable;

    /**
     * The cache signature uses the callback's key, or "0" when that key is null, so each key gets
     * its own cached image and a new key forces a fresh load; placeholder_bg shows while loading
     * and on failure.
     */
    public void loadImage(ImageView imageView, String url, SearchItemCallback searchItemCallback) {
        Glide.with(imageView).load(url)
                .placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .signature(new ObjectKey(searchItemCallback.getKey() != null ? searchItemCallback.getKey() : "0"))
                .into(imageView);
    }

    public void fetchItem(String url) {
        // The base URL is joined to url by plain concatenation with no separator added, so any
        // needed slash must already be in one of them.
        final String imageUrl = AppPrefs.getInstance().getImageBaseUrl() + url;

        // MaybeCallbackObserver takes the success, error and completion callbacks in that order;
        // the three loaders share imageUrl and are told apart only by their last argument, 0, 1
        // and 2.
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(new MenuImageLoader(this, imageUrl, 0), new MenuImageLoader(this, imageUrl, 1), new MenuImageLoader(this, imageUrl, 2));

        // The request is made with the raw url; it runs on IoScheduler.IO and results arrive on
        // the main thread, where the loaders may touch views.
        AppContainer.getInstance().apiClient.x()
                .getItem(url)
                .subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // The observer is itself the Disposable; only the latest call's subscription is kept, so
        // an earlier one can no longer be cancelled from here.
        disposable = observer;

    }

    /**
     * Contract the attaching activity must implement; it adds nothing beyond FragmentHost.
     */
    public interface Host extends FragmentHost {

    }

    public static final int defaultInt = 0;


}
