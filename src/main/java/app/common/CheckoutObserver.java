/*
 * Reacts to one of three kinds of change on the checkout screen, picked by the kind given at
 * construction: 0 handles a Result, 1 handles a cart-validation Event and any other value handles
 * an order-placement Event. Every branch reads and writes fields of the one CheckOutFragment, such
 * as the loader, the validation queue, the current cart validation and the pending-order flags,
 * and calls back into it. The validation branch first copies the new totals into the shared view
 * model. It then either starts a newer validation or finishes this one: cart-change popups,
 * reorder total checks, any pending order placement, the coupon dialog, free items and category
 * text. The order branch either watches the placed order's Firestore document under a timeout,
 * hands off to the Noonpay redirect or reports the order as placed.
 */
package app.common;

import android.os.Build;
import android.os.Handler;

import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MetadataChanges;

import java.util.List;

public final class CheckoutObserver implements ChangeObserver {
    /**
     * Fixed at construction. It routes onChanged: 0 goes to the Result handling at the end of the
     * method, 1 to cart validation and any other value to order placement.
     */
    public final int kind;
    public final CheckOutFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 skips this whole block, and the return after it keeps kinds 1 and above from
        // reaching the Result handling.
        if (this.kind != 0) {
            if (this.kind == 1) {
				CheckOutFragment checkOutFragment = this.fragment;
				Event event = (Event) obj;
				// A null event, or one that reports it was already handled, changes nothing, so a
				// redelivered validation does not run this work twice.
				if (event != null && !event.isAlreadyHandled()) {
					checkOutFragment.cartValidation = (CartValidationResModel) event.getData();
					checkOutFragment.isValidating = false;
					// Clears the validating flag and removes the head queue entry, the request
					// this result answers, so the size check below sees only requests made while
					// it ran.
					checkOutFragment.validationQueue.poll();
					checkOutFragment.sharedViewModel.checkoutViewsModel.setAmountDistributions(checkOutFragment.cartValidation.getAmounts());
					checkOutFragment.sharedViewModel.checkoutViewsModel.setVat(checkOutFragment.cartValidation.getVat());
					CheckoutSharedViewModel sharedViewModel = checkOutFragment.sharedViewModel;
					CheckoutViewsModel checkoutViewsModel = sharedViewModel.checkoutViewsModel;
					// Publishes the same CheckoutViewsModel instance again after its amounts and
					// VAT were set, so observers of checkoutViews pick up the new totals.
					sharedViewModel.checkoutViews.setValue(checkoutViewsModel);
					// When a newer validation starts, everything in the else branch waits for that
					// later result: popups, the cartValidated flag, order placement and free
					// items.
					if (checkOutFragment.validationQueue.size() > 0) {
						// further validations were requested meanwhile, run a fresh one
						checkOutFragment.validationQueue.clear();
						checkOutFragment.validateCart();
					} else {
						CheckoutSharedViewModel currentViewModel = checkOutFragment.sharedViewModel;
						if (currentViewModel != null) {
							currentViewModel.cartValidated = true;
							if (currentViewModel.checkoutViewsModel != null) {
								CartValidationResModel validation = checkOutFragment.cartValidation;
								// The cart hash is copied only when the validation has a non-empty
								// one, so an earlier hash survives an empty value.
								if (validation != null && !CustomizationTextFormatter.isEmpty(validation.getHash())) {
									checkOutFragment.sharedViewModel.checkoutViewsModel.setCartHash(checkOutFragment.cartValidation.getHash());
								}
							}
						}
						CartValidationResModel cartValidation = checkOutFragment.cartValidation;
						// The cart counts as unchanged only when the price-changed flag is not 1,
						// the fragment does not report the cart invalid, no items are listed as
						// unavailable and invalidMenu is not 1. Any other case goes to the else
						// branch and shows the cart-updated popup.
						if ((cartValidation == null || cartValidation.getIsPriceChanged() != 1) && !checkOutFragment.isCartInvalid()
								&& (checkOutFragment.cartValidation.getNotAvailable() == null || checkOutFragment.cartValidation.getNotAvailable().size() <= 0)
								&& checkOutFragment.cartValidation.getInvalidMenu() != 1) {
							if (checkOutFragment.isReorder) {
								CheckoutViewModel checkoutViewModel = checkOutFragment.checkoutViewModel;
								String orderType = checkOutFragment.orderType;
								CartValidationResModel validation = checkOutFragment.cartValidation;
								int reorderMode = checkOutFragment.reorderMode;
								CheckoutRepository repository = checkoutViewModel.checkoutRepository;
								boolean totalsChanged;
								// a reorder counts as changed when the stored VAT, or for delivery the stored shipping, differs
								if (reorderMode == 2 || reorderMode == 1) {
									boolean isDelivery = orderType.equalsIgnoreCase("DELIVERY");
									float shipping = 0.0F;
									if (isDelivery) {
										if (repository.repository.prefs.prefs.getFloat("REORDER_VAT", 0.0F) == validation.getVat().getAmount()) {
											float storedShipping = repository.repository.prefs.prefs.getFloat("REORDER_SHIPPING", 0.0F);
											List<Amount> amounts = validation.getAmounts();
											if (amounts != null) {
												for (int index = 0; index < amounts.size(); index++) {
													// The first amount whose type matches SHIPPING,
													// ignoring case, sets the shipping. With no such
													// entry it stays 0, which matches a stored shipping
													// of 0.
													if (amounts.get(index).getType().equalsIgnoreCase("SHIPPING")) {
														shipping = amounts.get(index).getAmount();
														break;
													}
												}
											}
											totalsChanged = storedShipping != shipping;
										} else {
											totalsChanged = true;
										}
									} else {
										// Orders that are not delivery compare only the VAT with
										// the stored REORDER_VAT.
										totalsChanged = repository.repository.prefs.prefs.getFloat("REORDER_VAT", 0.0F) != validation.getVat().getAmount();
									}
								} else {
									totalsChanged = false;
								}
								if (totalsChanged) {
									AppDialogs.dismissDialog();
									checkOutFragment.showCartUpdatedPopup();
								}
							}
						} else {
							// Dismisses any open dialog first, so the cart-updated popup is the
							// one left on screen.
							AppDialogs.dismissDialog();
							checkOutFragment.showCartUpdatedPopup();
						}
						// These steps run whether or not a popup was shown: hide the loader, store
						// the cart's updatedAt, redraw the items and tell the host activity that
						// validation succeeded.
						checkOutFragment.hideLoader();
						AppPrefs.getInstance().setCartUpdatedAt(checkOutFragment.cartValidation.getUpdatedAt());
						checkOutFragment.setCheckoutItems(checkOutFragment.items);
						checkOutFragment.hostActivity.onCartValidated(true, checkOutFragment.cartValidation);
						// If either pending flag is set, the order is placed now, with the fresh
						// validation already stored on the fragment.
						if (checkOutFragment.placeOrderPending || checkOutFragment.isPaymentPending) {
							checkOutFragment.showLoader();
							checkOutFragment.placeOrder();
						}
						CartValidationResModel validated = checkOutFragment.cartValidation;
						// The coupon dialog is considered only when no coupon was applied, a
						// coupon error reason exists, a coupon code is saved and config data is
						// cached.
						if ((validated != null && validated.getCouponApplied() == 0 && checkOutFragment.cartValidation.getCouponErrRsn() != null
								&& !CustomizationTextFormatter.isEmpty(AppPrefs.getInstance().getCouponCode()))
								&& AppContainer.getInstance().cache.getConfigData() != null) {
							CouponReasons reasons = AppPrefs.getInstance().getCouponReasons();
							String message = AppPrefs.getInstance().prefs.getString("COUPON_USAGE_EXHAUST", "");
							if (reasons != null && !CustomizationTextFormatter.isEmpty(message)) {
								Integer couponErrRsn = validated.getCouponErrRsn();
								// coupon usage limit reached: offer to review the cart once
								if (reasons.getCouponUsageExhaust() == couponErrRsn.intValue() && checkOutFragment.couponDialog == null) {
									checkOutFragment.couponDialog = AppDialogs.showTwoButtonDialog(checkOutFragment.getActivity(), checkOutFragment.getString(R.string.oops), message,
											checkOutFragment.getString(R.string.review_cart), checkOutFragment.getString(R.string.dismiss),
											new com.sydevan.me.ui.home.menu.checkout.ReviewCartClickListener(checkOutFragment));
								}
							}
						}
						checkOutFragment.sharedViewModel.setRefreshing(false);
						// Free items refresh the cart only when checkFreeItems is set and the list
						// is non-empty. The flag is reset just below in every case, so only the
						// first validation after it is set can trigger a refresh.
						if (checkOutFragment.checkFreeItems && checkOutFragment.cartValidation.getFreeItems() != null
								&& checkOutFragment.cartValidation.getFreeItems().getFreeItemDbDtoList() != null
								&& checkOutFragment.cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0) {
							checkOutFragment.checkFreeItems = Boolean.FALSE;
							checkOutFragment.hostActivity.refreshCartItems();
							checkOutFragment.hostActivity.onFreeItemsUpdated(checkOutFragment.cartValidation.getFreeItems());
						}
						checkOutFragment.checkFreeItems = Boolean.FALSE;
						CartValidationResModel latest = checkOutFragment.cartValidation;
						// The category text is posted only when it is non-empty, so an earlier
						// text stays in place otherwise.
						if (latest != null && !CustomizationTextFormatter.isEmpty(latest.getCategoryText())) {
							CategoryTextViewModel categoryViewModel = checkOutFragment.categoryViewModel;
							String categoryText = checkOutFragment.cartValidation.getCategoryText();
							categoryViewModel.categoryText.postValue(categoryText);
						}
					}
				}
            } else {
				CheckOutFragment checkOutFragment = this.fragment;
                Event event = (Event) obj;
                if (event != null) {
					if (!event.isAlreadyHandled()) {
						Data data = (Data) event.getData();

						// With null data the loader is left as it is and nothing else happens.
						if (data != null) {

							checkOutFragment.hideLoader();

							// A non-null cart-validate section takes precedence over orderPlaced
							// and only shows the cart-updated popup.
							if (data.getCartValidate() != null) {
								data.getCartValidate();
								checkOutFragment.showCartUpdatedPopup();
							} else if (data.getOrderPlaced() != null) {
								// On the Firestore path the loader is shown again, because the
								// order outcome arrives later from the snapshot listener or the
								// timeout.
								if (data.getOrderPlaced().isFirestoreEnable()) {

									checkOutFragment.showLoader();
									OrderStatusTracker tracker = checkOutFragment.firestoreHelper;
									String orderId = data.getOrderPlaced().getOrderInfo().getOrderId();
									// The wait defaults to 10 seconds and
									// FIRESTORE_NOONPAY_WAIT_TIME can override it. It is turned
									// into milliseconds below, so 10 becomes 10000.
									long waitSeconds = 10L;
									AppContainer appContainer = checkOutFragment.checkoutViewModel.checkoutRepository.repository;
									if (appContainer != null) {
										waitSeconds = appContainer.prefs.prefs.getLong("FIRESTORE_NOONPAY_WAIT_TIME", 10L);
									}
									// Any earlier timeout and snapshot listener are cancelled
									// before the new order is tracked.
									tracker.cancelTimeout();
									tracker.removeSnapshotListener();
									// With an empty order id or no Firestore instance nothing is
									// registered, and the loader shown above stays visible.
									if (!CustomizationTextFormatter.isEmpty(orderId)) {
										if (tracker.firestore != null) {
											// A new Handler, created on the current thread, and a
											// timeout runnable are made only when tracker.handler
											// is null. Otherwise no new timeout is posted here.
											if (tracker.handler == null) {
												tracker.handler = new Handler();
												tracker.timeoutRunnable = new OrderTimeoutRunnable(tracker, data);
												tracker.handler.postDelayed(tracker.timeoutRunnable, waitSeconds * 1000);
											}
											tracker.snapshotListener = new OrderSnapshotListener(tracker, data);
											FirebaseFirestore firebaseFirestore = tracker.firestore;
											// listen to the order's document in the "order" collection;
											// with EXCLUDE, metadata-only changes do not reach the
											// listener, which is called on the main thread.
											MetadataChanges metadataChanges = MetadataChanges.EXCLUDE;
											EventListener<DocumentSnapshot> listener = tracker.snapshotListener;
											// The registration is kept on the tracker next to the
											// listener and the timeout runnable, which both
											// receive the same order data.
											tracker.registration = firebaseFirestore.collection("order").document(orderId)
													.addSnapshotListener(TaskExecutors.MAIN_THREAD, metadataChanges, listener);
										}
									}
								} else if (data.getOrderPlaced().getNoonpayRedirectionUrl() != null && !data.getOrderPlaced().getNoonpayRedirectionUrl().isEmpty()) {
									checkOutFragment.handleNoonpayRedirect(data);
								} else {
									checkOutFragment.handleOrderPlaced(data, false);
								}
							}
						}
					}
				}
            }
			return;
        }
        CheckOutFragment checkOutFragment2 = this.fragment;
        Result result = (Result) obj;
        checkOutFragment2.hideLoader();
        if (result.isSuccessful()) {
            // Google payment is requested only on API 24 and above. On older versions a successful
            // result only hides the loader.
            if (Build.VERSION.SDK_INT >= 24) {
                checkOutFragment2.requestGooglePayment();
            }
        } else {
            // A failed result is wrapped in a new Event and posted to failureEvent, so observers
            // of that event get the failure response.
            checkOutFragment2.checkoutViewModel.failureEvent.postValue(new Event(result.getFailureResponse()));
        }
    }

    /**
     * The length parameter is stored as kind and chooses the onChanged branch.
     */
    public CheckoutObserver(CheckOutFragment checkOutFragment, int length) {
        this.kind = length;
        this.fragment = checkOutFragment;
    }
}
