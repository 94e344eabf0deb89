/*
 * Reacts to checkout values observed by CheckOutFragment, and kind picks the branch: 0 handles
 * failure events from placing an order, 1 handles the result of OTP phone verification, and any
 * other value handles a cart refresh result. Each branch hides the fragment's loader, then reads
 * and writes the fragment's public fields directly, such as checkoutViewModel, paymentModel and
 * ctaListener. The failure branch turns a failure code into a dialog, a bottom sheet or a message.
 * The order of its checks decides which one wins when a code matches more than one test.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.ReviewCartCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CheckOutObserver implements ChangeObserver {

    /**
     * Fragment whose fields and views every branch reads and changes.
     */
    public final CheckOutFragment fragment;
    /**
     * Set once in the constructor; 0 and 1 pick their own branches, and every other value falls to
     * the cart refresh branch.
     */
    public final int kind;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                Event event = (Event) value;
                // An event already marked handled is skipped entirely, so the order UI is left as
                // it is.
                if (event != null && !event.isAlreadyHandled()) {
                    // Before the failure is shown, the order is reset: the loader is hidden,
                    // isPlacingOrder is cleared when a view model exists, and the pay button
                    // becomes clickable again so the user can retry.
                    fragment.resetOrderState();
                    fragment.hideLoader();
                    CheckoutViewModel viewModel = fragment.checkoutViewModel;
                    if (viewModel != null) {
                        viewModel.isPlacingOrder = false;
                    }
                    fragment.tvMakePayment.setClickable(true);
                    // The payload is read as a FailureResponse and may be null; a null payload
                    // skips every coded branch and reaches handleFailure at the end.
                    FailureResponse data = (FailureResponse) event.getData();
                    if (fragment.isPaymentPending) {
                        fragment.isPaymentPending = false;
                    }
                    // Checked before the plain 409 branch below: a 409 whose type is one of these
                    // two strings, compared ignoring case, gets the review-cart dialog, while any
                    // other 409 gets the explore dialog.
                    if (data != null && !CustomizationTextFormatter.isEmpty(data.getType()) && data.getCode() == 409 && (data.getType()
                            .equalsIgnoreCase("LTO_DEAL_EXPIRED_WITHOUT_NON_LTO_ITEMS")
                            || data.getType().equalsIgnoreCase("LTO_DEAL_EXPIRED_WITH_NON_LTO_ITEMS"))) {
                        String message = data.getMessage();
                        // Logs the popup with the same title and message that the dialog shows.
                        AnalyticsEvents.sendPopUpView("Checkout Page", ResourceProvider.getInstance().getString(R.string.oops), message);
                        Context context = fragment.getContext();
                        ReviewCartCallback reviewCartCallback = new ReviewCartCallback(fragment, message);
                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.gravity = 17;
                        // Dialog width is 90% of the screen width, truncated to int; a
                        // 1080-pixel-wide screen gives 972 pixels.
                        attributes.width = (int) (AppUtils.getScreenWidth() * 0.9);
                        attributes.height = -2;
                        window.setAttributes(attributes);
                        TextView tvMessage = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
                        Button btnExploreMenu = (AppCompatButton) dialog.findViewById(R.id.btn_explore_menu);
                        TextView tvDismiss = (AppCompatTextView) dialog.findViewById(R.id.tv_dismiss);
                        ((AppCompatTextView) dialog.findViewById(R.id.tv_header))
                                .setText(context.getString(R.string.oops));
                        tvMessage.setText(message);
                        // The dismiss text is hidden and the main button is relabelled, leaving
                        // review-cart as the one action in the layout; its click goes to
                        // ReviewCartCallback with the message.
                        tvDismiss.setVisibility(View.GONE);
                        btnExploreMenu.setAllCaps(true);
                        btnExploreMenu.setText(context.getString(R.string.review_cart));
                        btnExploreMenu.setOnClickListener(new DialogClickListener(reviewCartCallback, dialog, 14));
                        dialog.show();
                    } else if (data != null && data.getCode() == 411) {
                        String message = data.getMessage();
                        AppDialogs.showExploreMenuDialog(fragment.getContext(), message, new CartUpdateCallback(fragment));
                    } else if (data != null && data.getCode() == 409) {
                        String message = data.getMessage();
                        AppDialogs.showExploreDialog(fragment.getContext(), message, new ConflictCallback(fragment));
                    } else if (data != null && data.getCode() == 400) {
                        // A 400 with a heading and a non-empty attribute list gets the failure
                        // dialog, creating ctaListener on first use; without them, paymentType 6
                        // shows a plain message and any other type shows an error message.
                        if (data.getHeading() != null && data.getAttributesList() != null
                                && data.getAttributesList().size() != 0) {
                            if (fragment.ctaListener == null) {
                                fragment.initCtaListener();
                            }
                            AppDialogs.showFailureDialog(data, fragment.getActivity(), fragment.ctaListener);
                        } else if (fragment.paymentType == 6) {
                            fragment.showMessage(data.getMessage());
                        } else {
                            fragment.showErrorMessage(data.getMessage());
                        }
                    } else if (data != null && data.getCode() == 457) {
                        // A 457 with heading and attributes opens its dialog only while the
                        // activity exists and is not finishing, otherwise nothing is shown;
                        // without heading or attributes the message is shown instead.
                        if (data.getHeading() != null && data.getAttributesList() != null
                                && data.getAttributesList().size() != 0) {
                            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                AppDialogs.showFridayPrayerDialog(new Dialog(fragment.getActivity()), data, fragment.getActivity(), new CheckOutCallback(fragment, 1));
                            }
                        } else {
                            fragment.showMessage(data.getMessage());
                        }
                    } else if (data != null && data.getCode() == 420) {
                        // A 420 with heading and attributes is built here as a bottom sheet;
                        // ctaListener is created first so the button listeners below get a
                        // non-null listener.
                        if (data.getHeading() != null && data.getAttributesList() != null
                                && data.getAttributesList().size() != 0) {
                            if (fragment.ctaListener == null) {
                                fragment.initCtaListener();
                            }
                            FragmentActivity activity = fragment.getActivity();
                            AppDialogs.FailureActionListener listener = fragment.ctaListener;
                            // With no activity attached, nothing is shown for this failure.
                            if (activity != null) {
                                BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, 0);
                                bottomSheet.setContentView(R.layout.bottomsheet_cta);
                                TextView tvMessage = (AppCompatTextView) bottomSheet.findViewById(R.id.tv_msg);
                                Button btnPositive = (AppCompatButton) bottomSheet.findViewById(R.id.btn_positive);
                                TextView tvNegative = (AppCompatTextView) bottomSheet.findViewById(R.id.tv_negative);
                                TextView tvHeader = (AppCompatTextView) bottomSheet.findViewById(R.id.tv_header);
                                TextView tvNote = (AppCompatTextView) bottomSheet.findViewById(R.id.tv_note);
                                if (data.getHeading() != null) {
                                    // Header, button and link labels use the English text when the
                                    // app language equals "En" ignoring case, and the Arabic text
                                    // for any other language.
                                    tvHeader.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En")
                                            ? data.getHeading().getEnglishHeader()
                                            : data.getHeading().getArabicHeader());
                                }
                                tvMessage.setText(data.getMessage());
                                // The note line is made visible only when its text is non-empty.
                                if (!CustomizationTextFormatter.isEmpty(data.getNote().getNote())) {
                                    tvNote.setVisibility(View.VISIBLE);
                                    tvNote.setText(data.getNote().getNote());
                                }
                                if (data.getAttributesList() != null && data.getAttributesList().size() > 0) {
                                    btnPositive.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En")
                                            ? data.getAttributesList().get(0).getEn()
                                            : data.getAttributesList().get(0).getAr());
                                }
                                // Index 0 ties the positive button to the first attribute; index 1
                                // below ties the negative link to the second.
                                btnPositive.setOnClickListener(new AttributeClickListener(listener, data, bottomSheet, 0));
                                // With a single attribute the negative link is hidden, so the
                                // sheet offers one action.
                                if (data.getAttributesList().size() > 1) {
                                    tvNegative.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En")
                                            ? data.getAttributesList().get(1).getEn()
                                            : data.getAttributesList().get(1).getAr());
                                    tvNegative.setOnClickListener(new AttributeClickListener(listener, data, bottomSheet, 1));
                                } else {
                                    tvNegative.setVisibility(View.GONE);
                                }
                                bottomSheet.show();
                            }
                        } else {
                            fragment.showErrorMessage(data.getMessage());
                        }
                    } else if (data != null && data.getCode() != 401 && data.getCode() != 410) {
                        fragment.showErrorMessage(data.getMessage());
                    } else {
                        fragment.handleFailure(data);
                    }
                }
                return;
            }
            case 1: {
                Result result = (Result) value;
                fragment.hideLoader();
                // The OTP dialog is closed, and when payment data is loaded, saved cards are
                // enabled and the payment options are refreshed.
                fragment.otpDialog.dismiss();
                if (fragment.paymentModel != null) {
                    fragment.paymentModel.setShowSavedCards(true);
                    RadioButton rbFuture = fragment.rbFuture;
                    // Future order time is refreshed only when the future-order radio button
                    // exists and is checked.
                    if (rbFuture != null && rbFuture.isChecked()) {
                        fragment.refreshFutureOrderTime();
                    }
                    fragment.refreshPaymentOptions();
                }
                // A null result is tolerated here; the server message is shown only when it is
                // non-empty.
                if (result != null && !CustomizationTextFormatter.isEmpty(result.getMsg())) {
                    fragment.showMessage(result.getMsg());
                }
                // Success is logged to both the event and the action trackers each time this
                // branch runs, whatever the result holds.
                fragment.checkoutViewModel.logEvent("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success", null);
                fragment.checkoutViewModel.logAction("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success");
                return;
            }
            default: {
                // Unlike kind 1, this branch needs a non-null result. On success the items,
                // payment section and summary are rebuilt from the view model's cart, in that
                // order; on failure only the loader is hidden.
                Result result = (Result) value;
                fragment.hideLoader();
                if (result.isSuccessful()) {
                    fragment.setCheckoutItems(fragment.checkoutViewModel.getCart());
                    fragment.refreshPaymentSection();
                    fragment.updateOrderSummary();
                }
                return;
            }
        }
    }

    public CheckOutObserver(CheckOutFragment checkOutFragment, int i) {
        this.kind = i;
        this.fragment = checkOutFragment;
    }
}
