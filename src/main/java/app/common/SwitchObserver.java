/*
 * Routes a single onChanged callback to one of thirty handlers, chosen by the integer kind that
 * each constructor stores with the object it receives. Each constructor overload assigns a
 * distinct kind from 0 to 29, so the argument type fixes which switch branch runs and what type
 * the incoming value is cast to. View-model branches turn a Result into success or failure Event
 * values and set them on the view model's fields. Fragment and view-holder branches update views,
 * adapters, paging state and analytics directly. Apart from the two final fields, the observer
 * keeps no state of its own; every branch reads and writes fields of its target.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.lifecycle.MutableLiveData;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.R;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CartReviewModel;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.HardeesFeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.BundleOptionsAdapter;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.BundleViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SwitchObserver implements ChangeObserver {

    /**
     * Selects the switch branch in onChanged. It is set once in a constructor, and every value
     * from 0 to 29 belongs to exactly one overload. Value 29, from the search-fragment overload,
     * is handled by the default branch.
     */
    public final int kind;
    /**
     * The object the selected branch acts on. onChanged casts it back to the type that matches
     * kind, which the pairing in each constructor guarantees.
     */
    public final Object target;

    public SwitchObserver(CacheManager cacheManager) {
        this.kind = 0;
        this.target = cacheManager;
    }

    public SwitchObserver(MenuBaseFragment menuBaseFragment) {
        this.kind = 1;
        this.target = menuBaseFragment;
    }

    public SwitchObserver(FeedbackFragment feedbackFragment) {
        this.kind = 2;
        this.target = feedbackFragment;
    }

    public SwitchObserver(HardeesFeedbackFragment hardeesFeedbackFragment) {
        this.kind = 3;
        this.target = hardeesFeedbackFragment;
    }

    public SwitchObserver(OrderSelectionFragment orderSelectionFragment) {
        this.kind = 4;
        this.target = orderSelectionFragment;
    }

    public SwitchObserver(LocationAddressBottomSheet locationAddressBottomSheet) {
        this.kind = 7;
        this.target = locationAddressBottomSheet;
    }

    public SwitchObserver(HardeesLuckyDrawFragment hardeesLuckyDrawFragment) {
        this.kind = 8;
        this.target = hardeesLuckyDrawFragment;
    }

    public SwitchObserver(DealsAndOffersFragment dealsAndOffersFragment) {
        this.kind = 11;
        this.target = dealsAndOffersFragment;
    }

    public SwitchObserver(MenuFragment menuFragment) {
        this.kind = 12;
        this.target = menuFragment;
    }

    public SwitchObserver(MenuListFragment menuListFragment) {
        this.kind = 13;
        this.target = menuListFragment;
    }

    public SwitchObserver(CustomizeItemsFragmentMenu customizeItemsFragmentMenu) {
        this.kind = 14;
        this.target = customizeItemsFragmentMenu;
    }

    public SwitchObserver(MenuDetailFragment menuDetailFragment) {
        this.kind = 15;
        this.target = menuDetailFragment;
    }

    public SwitchObserver(BundleViewHolder bundleViewHolder) {
        this.kind = 16;
        this.target = bundleViewHolder;
    }

    public SwitchObserver(TrackOrderStatusFragment trackOrderStatusFragment) {
        this.kind = 17;
        this.target = trackOrderStatusFragment;
    }

    public SwitchObserver(AddNumberFragment addNumberFragment) {
        this.kind = 19;
        this.target = addNumberFragment;
    }

    public SwitchObserver(HardeesMyAddressesFragment hardeesMyAddressesFragment) {
        this.kind = 21;
        this.target = hardeesMyAddressesFragment;
    }

    public SwitchObserver(FavoriteOrdersFragment favoriteOrdersFragment) {
        this.kind = 22;
        this.target = favoriteOrdersFragment;
    }

    public SwitchObserver(OrderHistoryFragment orderHistoryFragment) {
        this.kind = 23;
        this.target = orderHistoryFragment;
    }

    public SwitchObserver(OTPVerificationFragment oTPVerificationFragment) {
        this.kind = 28;
        this.target = oTPVerificationFragment;
    }

    public SwitchObserver(SearchItemFragment searchItemFragment) {
        this.kind = 29;
        this.target = searchItemFragment;
    }

    /**
     * The kinds do not follow declaration order. Only the kind, not its position in the class,
     * decides which branch in onChanged runs.
     */
    public SwitchObserver(ObservableListHolder observableListHolder) {
        this.kind = 18;
        this.target = observableListHolder;
    }

    public SwitchObserver(ErrorViewModel errorViewModel) {
        this.kind = 26;
        this.target = errorViewModel;
    }

    public SwitchObserver(StatusViewModel statusViewModel) {
        this.kind = 5;
        this.target = statusViewModel;
    }

    public SwitchObserver(CheckoutViewModel checkoutViewModel) {
        this.kind = 24;
        this.target = checkoutViewModel;
    }

    public SwitchObserver(AddNumberViewModel addNumberViewModel) {
        this.kind = 20;
        this.target = addNumberViewModel;
    }

    public SwitchObserver(ItemListViewModel itemListViewModel) {
        this.kind = 6;
        this.target = itemListViewModel;
    }

    public SwitchObserver(PaymentOptionsViewModel paymentOptionsViewModel) {
        this.kind = 25;
        this.target = paymentOptionsViewModel;
    }

    public SwitchObserver(AmountViewModel amountViewModel) {
        this.kind = 9;
        this.target = amountViewModel;
    }

    public SwitchObserver(MainFragment mainFragment) {
        this.kind = 27;
        this.target = mainFragment;
    }

    public SwitchObserver(CartValidationViewModel cartValidationViewModel) {
        this.kind = 10;
        this.target = cartValidationViewModel;
    }

    /**
     * The expected type of obj depends on kind. Each branch casts it without a check, so a value
     * of another type throws ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // Kind 0 only delegates: the value, cast to ConfigWithLanguage, goes to the static
            // CacheManager.runConfigLoaded together with the cache manager.
            case 0:CacheManager.runConfigLoaded((CacheManager) this.target, (ConfigWithLanguage) obj);
                return;
            case 1:MenuBaseFragment menuBaseFragment = (MenuBaseFragment) this.target;
                CartReviewModel cartReviewModel = (CartReviewModel) obj;
                // The loader is toggled only while the fragment has both an activity and a view.
                // Otherwise the emission is dropped without touching the UI.
                if (!(menuBaseFragment.getActivity() == null || menuBaseFragment.getView() == null)) {
                    // The loader is shown only when progress is Boolean true. A null model, a null
                    // progress value or false all hide it.
                    if (cartReviewModel == null || cartReviewModel.getProgress() == null || !cartReviewModel.getProgress().booleanValue()) {
                        menuBaseFragment.hideLoading();
                        return;
                    } else {
                        menuBaseFragment.showLoading();
                        return;
                    }
                }
                return;
            case 2:FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                Event event = (Event) obj;
                Objects.requireNonNull(feedbackFragment);
                // The branch proceeds only for a non-null event that isAlreadyHandled does not
                // report as handled. The loader is hidden before the result is inspected.
                if (event != null && !event.isAlreadyHandled()) {
                    feedbackFragment.hideLoading();
                    Result result = (Result) event.getData();
                    // Success needs both isSuccessful and status code 200. For example, a
                    // successful result with status 201 takes the failure path and, with no
                    // failure response attached, shows nothing.
                    if (!result.isSuccessful() || result.getStatusCode() != 200) {
                        if (result.getFailureResponse() != null) {
                            feedbackFragment.showError(result.getFailureResponse().getMessage());
                            return;
                        }
                        return;
                    } else if (feedbackFragment.ratingOnly) {
                        feedbackFragment.submitRating((int) feedbackFragment.ratingBar.getRating());
                        return;
                    } else {
                        feedbackFragment.viewModel.submitFeedback((int) feedbackFragment.ratingBar.getRating(), feedbackFragment.getComment());
                        return;
                    }
                } else {
                    return;
                }
            case 3:HardeesFeedbackFragment hardeesFeedbackFragment = (HardeesFeedbackFragment) this.target;
                List<ProductDbDto> list = (List) obj;
                Objects.requireNonNull(hardeesFeedbackFragment);
                // Kind 3: a null product list leaves the order description views as they were.
                if (list != null) {
                    hardeesFeedbackFragment.tvOrderItemDesc.setText(OrderSelectionItemViewHolder.getItemsText(list));
                    ArrayList<OrderItemsAdapter.Item> items = new ArrayList<>();
                    // The expanded text is cleared before appending, so a repeated emission does
                    // not stack a second copy of the rows.
                    hardeesFeedbackFragment.tvTvOrderItemDescExpand.setText("");
                    for (ProductDbDto productDbDto : list) {
                        // Each product adds one line: a tab, the quantity, five tabs, then the
                        // name. For example, quantity 2 of "Fries" gives "\t2\t\t\t\t\tFries"
                        // followed by a newline.
                        hardeesFeedbackFragment.tvTvOrderItemDescExpand.append("\t" + productDbDto.getQty() + "\t\t\t\t\t" + productDbDto.getName());
                        hardeesFeedbackFragment.tvTvOrderItemDescExpand.append("\n");
                        items.add(new OrderItemsAdapter.Item(productDbDto.getQty() + "\t\t", productDbDto.getName()));
                    }
                    // The expanded text is laid out but drawn in a transparent color. The rows the
                    // user sees come from the OrderItemsAdapter set on the list view.
                    hardeesFeedbackFragment.tvTvOrderItemDescExpand.setTextColor(ResourceProvider.getInstance().getColor(R.color.transparent));
                    hardeesFeedbackFragment.listViewItem.setAdapter(new OrderItemsAdapter(hardeesFeedbackFragment.getContext(), items));
                    return;
                }
                return;
            // Kind 4 handles one page of orders. Kinds 22 and 23 repeat this logic for their own
            // fragments and adapters.
            case 4:OrderSelectionFragment orderSelectionFragment = (OrderSelectionFragment) this.target;
                OrderListModel orderListModel = (OrderListModel) obj;
                orderSelectionFragment.hideLoading();
                if (orderListModel != null) {
                    // The next page number is stored before any early return, so the paging state
                    // is updated even when this page turns out empty.
                    orderSelectionFragment.pagingState.nextPage = orderListModel.getNextPage();
                    // The loading footer is removed only for pages after the first, and only once
                    // the model no longer reports loading.
                    if (orderListModel.getCurrentPage() > 1 && !orderListModel.isLoading()) {
                        orderSelectionFragment.adapter.removeLoadingItem();
                    }
                    // A null or empty order list shows the empty view only on page 1. An empty
                    // later page, say page 3, leaves the rows already loaded on screen.
                    if (orderListModel.getOrderList() == null || orderListModel.getOrderList().size() <= 0) {
                        if (orderListModel.getCurrentPage() == 1) {
                            orderSelectionFragment.showEmptyView(true);
                            return;
                        }
                        return;
                    }
                    orderSelectionFragment.showEmptyView(false);
                    // The new rows are applied through a runnable posted to the RecyclerView's
                    // message queue rather than inline in this callback.
                    orderSelectionFragment.rvOrderList.post(new DealsPostRunnable(orderSelectionFragment, orderListModel));
                    return;
                }
                // A null model is treated like an empty first page.
                orderSelectionFragment.showEmptyView(true);
                return;
            case 5:StatusViewModel statusViewModel = (StatusViewModel) this.target;
                // Kind 5 wraps whatever value arrives, null included, in a new Event without
                // inspecting it.
                statusViewModel.statusEvent.setValue(new Event(obj));
                return;
            case 6:ItemListViewModel itemListViewModel = (ItemListViewModel) this.target;
                Result result2 = (Result) obj;
                Objects.requireNonNull(itemListViewModel);
                // Kind 6: a successful result exposes its data as a list through itemsEvent.
                // Otherwise its failure response is sent through failureEvent.
                if (result2.isSuccessful()) {
                    itemListViewModel.itemsEvent.setValue(new Event((List) result2.getData()));
                    return;
                } else {
                    itemListViewModel.failureEvent.setValue(new Event(result2.getFailureResponse()));
                    return;
                }
            case 7:LocationAddressBottomSheet locationAddressBottomSheet = (LocationAddressBottomSheet) this.target;
                Event event2 = (Event) obj;
                Objects.requireNonNull(locationAddressBottomSheet);
                // Kind 7 uses only the arrival of an unhandled event, not its payload. It puts the
                // flat-number error on the field, focuses it, shows the cursor and toggles the
                // keyboard.
                if (event2 != null && !event2.isAlreadyHandled()) {
                    locationAddressBottomSheet.tilFlatNumber.setError(locationAddressBottomSheet.viewModel.getEmptyFlatNameError());
                    locationAddressBottomSheet.etFlatNo.requestFocus();
                    locationAddressBottomSheet.etFlatNo.setCursorVisible(true);
                    AppUtils.toggleKeyboard(locationAddressBottomSheet.getContext(), locationAddressBottomSheet.etFlatNo);
                    return;
                }
                return;
            // Kind 8 hands the Boolean to the lucky-draw fragment unchanged, including null.
            case 8:((HardeesLuckyDrawFragment) this.target).onLuckyDrawStateChanged((Boolean) obj);
                return;
            case 9:AmountViewModel amountViewModel = (AmountViewModel) this.target;
                Float f = (Float) obj;
                Objects.requireNonNull(amountViewModel);
                // A missing amount becomes 0.0, so amountEvent in this branch carries a non-null
                // Float.
                if (f == null) {
                    f = Float.valueOf(0.0F);
                }
                amountViewModel.amountEvent.setValue(new Event(f));
                return;
            case 10:CartValidationViewModel cartValidationViewModel = (CartValidationViewModel) this.target;
                Result result3 = (Result) obj;
                Objects.requireNonNull(cartValidationViewModel);
                // Kind 10: a success carries CartValidationResModel data in cartValidationEvent,
                // and a failure carries its failure response in failureEvent.
                if (result3.isSuccessful()) {
                    cartValidationViewModel.cartValidationEvent.setValue(new Event((CartValidationResModel) result3.getData()));
                    return;
                } else {
                    cartValidationViewModel.failureEvent.setValue(new Event(result3.getFailureResponse()));
                    return;
                }
            case 11:DealsAndOffersFragment dealsAndOffersFragment = (DealsAndOffersFragment) this.target;
                List list2 = (List) obj;
                Objects.requireNonNull(dealsAndOffersFragment);
                // Kind 11 only swaps the fragment's dealsList reference. A null list keeps the
                // previous one, and nothing here refreshes the UI.
                if (list2 != null) {
                    dealsAndOffersFragment.dealsList = list2;
                    return;
                }
                return;
            // Kind 12 uses the same attached-check and progress rule as kind 1, applied to the
            // menu fragment.
            case 12:MenuFragment menuFragment = (MenuFragment) this.target;
                CartReviewModel cartReviewModel2 = (CartReviewModel) obj;
                if (!(menuFragment.getActivity() == null || menuFragment.getView() == null)) {
                    if (cartReviewModel2 == null || cartReviewModel2.getProgress() == null || !cartReviewModel2.getProgress().booleanValue()) {
                        menuFragment.hideLoading();
                        return;
                    } else {
                        menuFragment.showLoading();
                        return;
                    }
                }
                return;
            case 13:MenuListFragment menuListFragment = (MenuListFragment) this.target;
                List list3 = (List) obj;
                Objects.requireNonNull(menuListFragment);
                // typeIds gathers the type id of each product in the selected category.
                // typesByCategory maps that category's key to the typeIds list.
                ArrayList typeIds = new ArrayList();
                HashMap typesByCategory = new HashMap();
                List visibleCategories = new ArrayList();
                // "Limited Offer" categories are only shown when one of their products is a valid limited offer
                for (int i = 0; i < list3.size(); i++) {
                    if (!CustomizationTextFormatter.isEmpty(((CategoryItem) list3.get(i)).category.categoryCode) && ((CategoryItem) list3.get(i)).category.categoryCode.equalsIgnoreCase("Limited Offer")) {
                        Iterator<AddressEntry> iterator = ((CategoryItem) list3.get(i)).products.iterator();
                        while (iterator.hasNext()) {
                            AddressEntry next = iterator.next();
                            if (next.product.getLimitedOffer() == 1 && AppUtils.isOfferActive(next.product)) {
                                visibleCategories.add((CategoryItem) list3.get(i));
                                break;
                            }
                        }
                    } else {
                        visibleCategories.add((CategoryItem) list3.get(i));
                    }
                }
                // selectedPosition indexes the filtered list, not the raw one. With raw categories
                // [A, Limited Offer (no active offer), C], position 1 means C. If
                // visibleCategories has 2 entries and the position is 2, the branch does nothing.
                if (menuListFragment.selectedPosition < visibleCategories.size()) {
                    // categoryKey and products are kept on the fragment. The type collection and
                    // the split below read products from there.
                    menuListFragment.categoryKey = ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.langMenuIdCatId;
                    menuListFragment.products = ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).products;
                    String.valueOf(menuListFragment.selectedPosition);
                    String.valueOf(menuListFragment.products.size());
                    // The put repeats the same key and list for every product. The map therefore
                    // ends with one entry, or with none when the category has no products, and
                    // then the visibility loop below does not run.
                    for (int i = 0; i < menuListFragment.products.size(); i++) {
                        typeIds.add(menuListFragment.products.get(i).product.getOriginalTypeId());
                        typesByCategory.put(menuListFragment.categoryKey, typeIds);
                    }
                    typesByCategory.toString();
                    // This loop runs at most once, for the single entry built above.
                    for (Map.Entry entry : (Set<Map.Entry>) typesByCategory.entrySet()) {
                        String key = (String) entry.getKey();
                        ArrayList types = (ArrayList) entry.getValue();
                        // The terms block is shown for a category code equal to "Limited Offer" in
                        // any case, and hidden for any other non-null code. A null code leaves its
                        // visibility unchanged.
                        if (!(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode == null || !((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode.equalsIgnoreCase("Limited Offer"))) {
                            menuListFragment.clTermsCondition.setVisibility(View.VISIBLE);
                            Log.d("CategoryCode Visible", ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode);
                        } else if (!(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode == null || ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode.equalsIgnoreCase("Limited Offer"))) {
                            menuListFragment.clTermsCondition.setVisibility(View.GONE);
                            Log.d("CategoryCode Gone", ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.categoryCode);
                        }
                        // Category id 5000 hides the toggle and both labels whatever the product
                        // types. Elsewhere the toggle appears only when the types include both
                        // "simple" and "bundle_group" and toggleMode is 1. Types [simple, bundle]
                        // keep it hidden, because "bundle" is not "bundle_group".
                        if (((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.id == 5000) {
                            menuListFragment.toggle_bt.setVisibility(View.GONE);
                            menuListFragment.tvCombo.setVisibility(View.GONE);
                            menuListFragment.tvSandwich.setVisibility(View.GONE);
                        } else if (types.contains("simple") && types.contains("bundle_group") && menuListFragment.toggleMode == 1) {
                            menuListFragment.toggle_bt.setVisibility(View.VISIBLE);
                            menuListFragment.tvCombo.setVisibility(View.VISIBLE);
                            menuListFragment.tvSandwich.setVisibility(View.VISIBLE);
                        } else {
                            menuListFragment.toggle_bt.setVisibility(View.GONE);
                            menuListFragment.tvCombo.setVisibility(View.GONE);
                            menuListFragment.tvSandwich.setVisibility(View.GONE);
                        }
                    }
                    boolean showEmpty = false;
                    // The list path is chosen from the toggle's visibility (GONE), as set by
                    // the loop above. With no toggle, the full product list is shown unsplit.
                    if (menuListFragment.toggle_bt.getVisibility() == View.GONE) {
                        menuListFragment.adapter.setItems(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).products);
                        menuListFragment.updateList(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).products);
                        // The empty view is shown only for category 5000 with no products. Any
                        // other category with zero products shows an empty list without the empty
                        // view.
                        if (!(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.id != 5000 || ((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).products.size() != 0)) {
                            showEmpty = true;
                        }
                        menuListFragment.showEmptyView(showEmpty);
                        return;
                    }
                    // This is the same empty rule as on the GONE path, checked against the stored
                    // products list.
                    if (!(((CategoryItem) visibleCategories.get(menuListFragment.selectedPosition)).category.id != 5000 || menuListFragment.products.size() != 0)) {
                        showEmpty = true;
                    }
                    if (showEmpty) {
                        menuListFragment.showEmptyView(true);
                    } else {
                        // The split compares type ids ignoring case. "simple" goes to
                        // simpleProducts, and "bundle_group" or "bundle" goes to bundleProducts. A
                        // product of any other type lands in neither list.
                        menuListFragment.simpleProducts = new ArrayList();
                        menuListFragment.bundleProducts = new ArrayList();
                        for (int i = 0; i < menuListFragment.products.size(); i++) {
                            if (menuListFragment.products.get(i).product.getOriginalTypeId().equalsIgnoreCase("simple")) {
                                menuListFragment.simpleProducts.add(menuListFragment.products.get(i));
                                if (menuListFragment.products.get(i).product.getName() != null) {
                                    menuListFragment.products.get(i).product.getName();
                                }
                            }
                            if (menuListFragment.products.get(i).product.getOriginalTypeId().equalsIgnoreCase("bundle_group") || menuListFragment.products.get(i).product.getOriginalTypeId().equalsIgnoreCase("bundle")) {
                                menuListFragment.bundleProducts.add(menuListFragment.products.get(i));
                                if (menuListFragment.products.get(i).product.getName() != null) {
                                    menuListFragment.products.get(i).product.getName();
                                }
                            }
                        }
                        // The listener is attached before the selected-product loops, so their
                        // setChecked calls happen with ComboToggleListener already installed.
                        menuListFragment.toggle_bt.setOnCheckedChangeListener(new ComboToggleListener(menuListFragment));
                        // If the previously selected product id is among the simple products, the
                        // toggle is checked and the simple list is shown. The loop after it does
                        // the opposite for bundles, leaving the toggle unchecked.
                        for (int i = 0; i < menuListFragment.simpleProducts.size(); i++) {
                            if (menuListFragment.simpleProducts.get(i).product.getId() == menuListFragment.selectedProductId) {
                                menuListFragment.toggle_bt.setChecked(true);
                                menuListFragment.adapter.setItems(menuListFragment.simpleProducts);
                                menuListFragment.adapter.notifyDataSetChanged();
                                menuListFragment.updateList(menuListFragment.simpleProducts);
                            }
                        }
                        for (int i = 0; i < menuListFragment.bundleProducts.size(); i++) {
                            if (menuListFragment.bundleProducts.get(i).product.getId() == menuListFragment.selectedProductId) {
                                menuListFragment.toggle_bt.setChecked(false);
                                menuListFragment.adapter.setItems(menuListFragment.bundleProducts);
                                menuListFragment.adapter.notifyDataSetChanged();
                                menuListFragment.updateList(menuListFragment.bundleProducts);
                            }
                        }
                        // showBundles picks the adapter's final item list, replacing whatever the
                        // two loops above set.
                        if (menuListFragment.showBundles) {
                            menuListFragment.adapter.setItems(menuListFragment.bundleProducts);
                        } else {
                            menuListFragment.adapter.setItems(menuListFragment.simpleProducts);
                        }
                    }
                    menuListFragment.showEmptyView(false);
                    return;
                }
                return;
            case 14:CustomizeItemsFragmentMenu customizeItemsFragmentMenu = (CustomizeItemsFragmentMenu) this.target;
                DetailProductCustomizationCart detailProductCustomizationCart = (DetailProductCustomizationCart) obj;
                Objects.requireNonNull(customizeItemsFragmentMenu);
                // Product, cart, customization and cartId are copied onto the fragment before the
                // null check, so these fields change even when the product is null.
                customizeItemsFragmentMenu.product = detailProductCustomizationCart.getProductDbDto();
                customizeItemsFragmentMenu.cart = detailProductCustomizationCart.getCart();
                customizeItemsFragmentMenu.customization = detailProductCustomizationCart.getCustomization();
                // customizationDetails is replaced only when a customization exists. Otherwise its
                // previous value stays.
                if (customizeItemsFragmentMenu.customization != null) {
                    customizeItemsFragmentMenu.customizationDetails = customizeItemsFragmentMenu.customization.customizationUiDto;
                }
                customizeItemsFragmentMenu.cartId = detailProductCustomizationCart.getCartId();
                // Without a product, the adapter, title, image, view-item log and tracking steps
                // below are all skipped.
                if (customizeItemsFragmentMenu.product == null) return;
                customizeItemsFragmentMenu.customizationAdapter.setData(customizeItemsFragmentMenu.product, customizeItemsFragmentMenu.customization, customizeItemsFragmentMenu.cart, customizeItemsFragmentMenu.cartId, detailProductCustomizationCart.isFromCartScreen());
                String name = customizeItemsFragmentMenu.product.getName();
                customizeItemsFragmentMenu.tvTitle.setText(name);
                customizeItemsFragmentMenu.loadImage(customizeItemsFragmentMenu.product.getImage());
                customizeItemsFragmentMenu.viewModel.logViewItem(customizeItemsFragmentMenu.product, customizeItemsFragmentMenu.customization, "");
                // A fixed event token goes to ActivityTracker after the view-item log.
                ActivityTracker.trackEvent("9jghzo");
                return;
            case 15:MenuDetailFragment menuDetailFragment = (MenuDetailFragment) this.target;
                DetailProductCustomizationCart detailProductCustomizationCart2 = (DetailProductCustomizationCart) obj;
                Objects.requireNonNull(menuDetailFragment);
                menuDetailFragment.product = detailProductCustomizationCart2.getProductDbDto();
                menuDetailFragment.cart = detailProductCustomizationCart2.getCart();
                menuDetailFragment.customization = detailProductCustomizationCart2.getCustomization();
                menuDetailFragment.cartId = detailProductCustomizationCart2.getCartId();
                boolean isFromCartScreen = detailProductCustomizationCart2.isFromCartScreen();
                menuDetailFragment.product.getFinalPrice();
                String name2 = menuDetailFragment.product.getName();
                menuDetailFragment.tvTitle.setText(name2);
                // The image URL is the stored image base URL concatenated with the product's small
                // image path.
                menuDetailFragment.loadImage(AppPrefs.getInstance().getImageBaseUrl() + menuDetailFragment.product.getImageSmall());
                // Options come from the product when the screen was opened from the cart or no
                // customization exists. Otherwise they come from the customization's
                // bundleOptions. Each one is cloned and appended to selectedOptions.
                if (isFromCartScreen || menuDetailFragment.customization == null) {
                    for (BundleProductOptions option : menuDetailFragment.product.getBundleProductOptions()) {
                        try {
                            menuDetailFragment.selectedOptions.add((BundleProductOptions) option.clone());
                        } catch (CloneNotSupportedException ignored) {
                        }
                    }
                } else {
                    for (BundleProductOptions option : menuDetailFragment.customization.customizationUiDto.bundleOptions) {
                        try {
                            menuDetailFragment.selectedOptions.add((BundleProductOptions) option.clone());
                        } catch (CloneNotSupportedException ignored) {
                        }
                    }
                }
                // The adapter gets the uncloned source list, the cloned selections and the
                // fragment, using the same cart-or-no-customization choice as the loop above.
                menuDetailFragment.bundleAdapter = new BundleOptionsAdapter((isFromCartScreen || menuDetailFragment.customization == null) ? menuDetailFragment.product.getBundleProductOptions() : menuDetailFragment.customization.customizationUiDto.bundleOptions, menuDetailFragment.selectedOptions, menuDetailFragment);
                menuDetailFragment.layoutManager = new LinearLayoutManager(menuDetailFragment.getContext());
                menuDetailFragment.rvMenuDetail.setLayoutManager(menuDetailFragment.layoutManager);
                menuDetailFragment.rvMenuDetail.setAdapter(menuDetailFragment.bundleAdapter);
                menuDetailFragment.bundleTabHelper = new BundleTabHelper(menuDetailFragment, menuDetailFragment.getActivity());
                List<BundleProductOptions> bundleProductOptions = (isFromCartScreen || menuDetailFragment.customization == null) ? menuDetailFragment.product.getBundleProductOptions() : menuDetailFragment.customization.customizationUiDto.bundleOptions;
                menuDetailFragment.tabSelectedListener = menuDetailFragment;
                // Tabs are built only when the layout has none yet, so a repeated emission does
                // not add them again. Each option gets one tab titled with getTitle.
                if (menuDetailFragment.tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < bundleProductOptions.size(); i++) {
                        TabLayout.Tab tab = menuDetailFragment.tabLayout.newTab();
                        tab.setText(bundleProductOptions.get(i).getTitle());
                        menuDetailFragment.tabLayout.addTab(tab);
                        menuDetailFragment.tabLayout.addOnTabSelectedListener(menuDetailFragment.tabSelectedListener);
                    }
                    return;
                }
                return;
            case 16:BundleViewHolder bundleViewHolder = (BundleViewHolder) this.target;
                // Kind 16 forwards the chosen option to the holder's callback, together with its
                // adapter position and selectedConfig. On a holder that is not currently bound,
                // RecyclerView reports the position as NO_POSITION (-1).
                CustomizationViewHolder.Listener listener = bundleViewHolder.callback;
                listener.onOptionsChanged(bundleViewHolder.getAdapterPosition(), bundleViewHolder.selectedConfig, null, null, (BundleProductOptions) obj);
                return;
            case 17:TrackOrderStatusFragment trackOrderStatusFragment = (TrackOrderStatusFragment) this.target;
                Event event3 = (Event) obj;
                Objects.requireNonNull(trackOrderStatusFragment);
                if (event3 != null && !event3.isAlreadyHandled()) {
                    trackOrderStatusFragment.hideLoading();
                    Result result4 = (Result) event3.getData();
                    // Same success rule as kind 2: the result must be successful and carry status
                    // 200. On success the order is refreshed, then the status is reloaded with the
                    // arguments false and true.
                    if (!result4.isSuccessful() || result4.getStatusCode() != 200) {
                        if (result4.getFailureResponse() != null) {
                            trackOrderStatusFragment.showError(result4.getFailureResponse().getMessage());
                            return;
                        }
                        return;
                    }
                    trackOrderStatusFragment.refreshOrder();
                    trackOrderStatusFragment.loadOrderStatus(false, true);
                    return;
                }
                return;
            case 18:ObservableListHolder observableListHolder = (ObservableListHolder) this.target;
                Result result5 = (Result) obj;
                Objects.requireNonNull(observableListHolder);
                // Kind 18: success yields OrderInfo in orderInfoEvent, and failure yields the
                // failure response in failureEvent.
                if (result5.isSuccessful()) {
                    observableListHolder.orderInfoEvent.setValue(new Event((OrderInfo) result5.getData()));
                    return;
                } else {
                    observableListHolder.failureEvent.setValue(new Event(result5.getFailureResponse()));
                    return;
                }
            case 19:AddNumberFragment addNumberFragment = (AddNumberFragment) this.target;
                ValidationError validationError = (ValidationError) obj;
                addNumberFragment.hideLoading();
                TextInputLayout tlMobileNumber = addNumberFragment.tlMobileNumber;
                // Only ValidationError.EMPTY_DATA gets the empty-phone message. Every other value,
                // null included, gets the invalid-phone message.
                tlMobileNumber.setError(validationError == ValidationError.EMPTY_DATA ? ResourceRepository.getEmptyPhoneError() : ResourceRepository.getInvalidPhoneError());
                return;
            case 20:AddNumberViewModel numberViewModel = (AddNumberViewModel) this.target;
                Result result6 = (Result) obj;
                Objects.requireNonNull(numberViewModel);
                // Kind 20: success stores the whole Result in numberResult. On failure only the
                // message is copied into the view model's reused failureResponse, which is then
                // wrapped in an Event.
                if (result6.isSuccessful()) {
                    numberViewModel.numberResult.setValue(result6);
                    return;
                }
                numberViewModel.failureResponse.setMessage(result6.getFailureResponse().getMessage());
                numberViewModel.failureEvent.setValue(new Event(numberViewModel.failureResponse));
                return;
            case 21:HardeesMyAddressesFragment hardeesMyAddressesFragment = (HardeesMyAddressesFragment) this.target;
                Result result7 = (Result) obj;
                hardeesMyAddressesFragment.hideLoading();
                // Kind 21 treats the result data as a message string and shows it without checking
                // isSuccessful.
                hardeesMyAddressesFragment.listener.showMessage((String) result7.getData());
                return;
            // Kind 22 is the same paging logic as kind 4; only the footer removal goes through
            // removeLoader.
            case 22:FavoriteOrdersFragment favoriteOrdersFragment = (FavoriteOrdersFragment) this.target;
                OrderListModel orderListModel2 = (OrderListModel) obj;
                favoriteOrdersFragment.hideLoading();
                if (orderListModel2 != null) {
                    favoriteOrdersFragment.pagingState.nextPage = orderListModel2.getNextPage();
                    if (orderListModel2.getCurrentPage() > 1 && !orderListModel2.isLoading()) {
                        favoriteOrdersFragment.adapter.removeLoader();
                    }
                    if (orderListModel2.getOrderList() == null || orderListModel2.getOrderList().size() <= 0) {
                        if (orderListModel2.getCurrentPage() == 1) {
                            favoriteOrdersFragment.showEmptyView(true);
                            return;
                        }
                        return;
                    }
                    favoriteOrdersFragment.showEmptyView(false);
                    favoriteOrdersFragment.rvOrderList.post(new DealsPostRunnable(favoriteOrdersFragment, orderListModel2));
                    return;
                }
                favoriteOrdersFragment.showEmptyView(true);
                return;
            // Kind 23 is the same paging logic as kind 4, applied to the order-history fragment.
            case 23:OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) this.target;
                OrderListModel orderListModel3 = (OrderListModel) obj;
                orderHistoryFragment.hideLoading();
                if (orderListModel3 != null) {
                    orderHistoryFragment.pagingState.nextPage = orderListModel3.getNextPage();
                    if (orderListModel3.getCurrentPage() > 1 && !orderListModel3.isLoading()) {
                        orderHistoryFragment.adapter.removeLoadingItem();
                    }
                    if (orderListModel3.getOrderList() == null || orderListModel3.getOrderList().size() <= 0) {
                        if (orderListModel3.getCurrentPage() == 1) {
                            orderHistoryFragment.showEmptyView(true);
                            return;
                        }
                        return;
                    }
                    orderHistoryFragment.showEmptyView(false);
                    orderHistoryFragment.rvOrderList.post(new DealsPostRunnable(orderHistoryFragment, orderListModel3));
                    return;
                }
                orderHistoryFragment.showEmptyView(true);
                return;
            case 24:CheckoutViewModel checkoutViewModel = (CheckoutViewModel) this.target;
                Result result8 = (Result) obj;
                Objects.requireNonNull(checkoutViewModel);
                // Kind 24: a successful result's data is set directly on orderList as an
                // OrderListModel, with no Event wrapper. A failure goes to failureEvent.
                if (result8.isSuccessful()) {
                    checkoutViewModel.orderList.setValue((OrderListModel) result8.getData());
                    return;
                } else {
                    checkoutViewModel.failureEvent.setValue(new Event(result8.getFailureResponse()));
                    return;
                }
            case 25:PaymentOptionsViewModel paymentOptionsViewModel = (PaymentOptionsViewModel) this.target;
                Result result9 = (Result) obj;
                Objects.requireNonNull(paymentOptionsViewModel);
                if (result9.isSuccessful()) {
                    MutableLiveData<List<SavedCard>> savedCards = paymentOptionsViewModel.savedCards;
                    List<SavedCard> userCards = ((PaymentOption) result9.getData()).getUserCards();
                    boolean isShowSavedCards = ((PaymentOption) result9.getData()).isShowSavedCards();
                    // A null card list is posted as null without the extra entry.
                    if (userCards != null) {
                        // trailing entry whose view type depends on whether saved cards are shown
                        SavedCard savedCard = new SavedCard();
                        // The extra entry is added to the list returned by getUserCards, with view
                        // type 1 when saved cards are shown and 2 when they are not.
                        savedCard.setViewType(!isShowSavedCards ? 2 : 1);
                        userCards.add(savedCard);
                    }
                    savedCards.setValue(userCards);
                    return;
                }
                paymentOptionsViewModel.failureEvent.setValue(new Event(result9.getFailureResponse()));
                return;
            case 26:ErrorViewModel errorViewModel = (ErrorViewModel) this.target;
                Result result10 = (Result) obj;
                Objects.requireNonNull(errorViewModel);
                // Kind 26: on success the user is posted and a select-country analytics event is
                // sent with the view model's selected country. On failure, message, code and
                // status are copied into the reused failureResponse before it is emitted.
                if (result10.isSuccessful()) {
                    errorViewModel.userLiveData.setValue(new Event<>((UserModel) result10.getData()));
                    AnalyticsEvents.sendSelectCountry(errorViewModel.getSelectedCountry());
                    return;
                }
                errorViewModel.failureResponse.setMessage(result10.getFailureResponse().getMessage());
                errorViewModel.failureResponse.setCode(result10.getFailureResponse().getCode());
                errorViewModel.failureResponse.setStatus(result10.getFailureResponse().getStatus());
                errorViewModel.failureEvent.setValue(new Event(errorViewModel.failureResponse));
                return;
            case 27:MainFragment mainFragment = (MainFragment) this.target;
                Event event4 = (Event) obj;
                Objects.requireNonNull(mainFragment);
                // Kind 27 receives failures wrapped in an Event. It runs only when the event and
                // its data are non-null, and does not check isAlreadyHandled.
                if (event4 != null && event4.getData() != null) {
                    mainFragment.hideLoading();
                    // Codes 101 and 102 show the message and log a failed verify event. The last
                    // label is "Existing" when registrationToken is empty and "New" otherwise. Any
                    // other code goes to handleFailure.
                    if (102 == ((FailureResponse) event4.peekContent()).getCode() || 101 == ((FailureResponse) event4.peekContent()).getCode()) {
                        mainFragment.showError(((FailureResponse) event4.getData()).getMessage());
                        mainFragment.viewModel.logVerificationEvent(mainFragment.isEmailVerification ? "EmailIDVerification" : "PhoneNumberVerification", "OTPVerification", "ClickOnVerify", CustomizationTextFormatter.isEmpty(mainFragment.registrationToken) ? "Existing" : "New", "Failure", null);
                    } else {
                        mainFragment.handleFailure((FailureResponse) event4.getData());
                    }
                    // When a resend was pending, the OTP fields are cleared, the timer restarts
                    // and the flag is reset, whichever failure path ran above.
                    if (mainFragment.resendRequested) {
                        mainFragment.clearOtpFields();
                        mainFragment.restartTimer();
                        mainFragment.resendRequested = false;
                        return;
                    }
                    return;
                }
                return;
            case 28:OTPVerificationFragment oTPVerificationFragment = (OTPVerificationFragment) this.target;
                Event event5 = (Event) obj;
                Objects.requireNonNull(oTPVerificationFragment);
                // Kind 28, for an unhandled event: it stores the new OTP id from the
                // OtpResponseData payload, clears resendRequested, logs the request-again event
                // and shows the result message.
                if (!event5.isAlreadyHandled()) {
                    oTPVerificationFragment.hideLoading();
                    Result result11 = (Result) event5.getData();
                    oTPVerificationFragment.resendRequested = false;
                    oTPVerificationFragment.otpId = ((OtpResponseData) result11.getData()).getOtpid();
                    oTPVerificationFragment.viewModel.logVerificationEvent(oTPVerificationFragment.isEmailVerification ? "EmailIDVerification" : "PhoneNumberVerification", "RequestOTP", "ClickOnRequestAgain", null, null, null);
                    oTPVerificationFragment.showMessage(result11.getMsg());
                    return;
                }
                return;
            // The default branch serves kind 29, the search fragment.
            default:SearchItemFragment searchItemFragment = (SearchItemFragment) this.target;
                List list4 = (List) obj;
                if (list4 != null) {
                    // A non-empty query only updates the search icon and leaves the adapter items
                    // as they were. With an empty or null query, the list replaces the items, and
                    // an empty list shows the error view.
                    if (!TextUtils.isEmpty(searchItemFragment.searchQuery)) {
                        searchItemFragment.updateSearchIcon(searchItemFragment.searchQuery);
                        return;
                    }
                    searchItemFragment.menuAdapter.setItems(list4);
                    if (list4.size() == 0) {
                        searchItemFragment.updateErrorVisibility(true);
                        return;
                    } else {
                        searchItemFragment.updateErrorVisibility(false);
                        return;
                    }
                }
                // A null list shows the error view without changing the adapter.
                searchItemFragment.updateErrorVisibility(true);
                return;
        }
    }
}
