/*
 * Builds and shows the app's centred dialogs, bottom sheets and anchored tooltip popups, each from
 * a static method that inflates a layout, sizes the window, fills in text and wires its buttons.
 * Many centred dialogs reuse the dialog_minimum_amount_cart layout and differ only in texts,
 * visible controls and the integer code each click listener is built with. Taps do not call the
 * caller's listener directly; they go through small listener objects that get the caller's
 * listener, the dialog and that code. State is shared through static fields: activeDialog,
 * tooltipPopup, activeBottomSheet and locationSheet hold the latest dialog of their kind, and the
 * free item and add-on sheets keep their current choice in static fields that their listeners and
 * the button styling read. Since each field holds one reference, opening a second dialog of the
 * same kind replaces the first in that field.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.qrPickUp.Instr;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.adapter.ChangeCountryNonServicableAdapter;
import com.sydevan.me.ui.adapter.ChangeCountryPostLoginAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Main dialog manager.
 * Coordinates different dialog types.
 */
public class AppDialogs {

    /**
     * Only showSimpleDialog and showOptionsDialog store their dialog here, so dismissDialog closes
     * one of those two and never the other dialogs built in this class.
     */
    public static Dialog activeDialog;
    /**
     * Replaced by each call to showTaxesPopup or showCategoryPopup, so dismissPopup and the
     * popups' own close icons act on the most recently created popup only.
     */
    public static PopupWindow tooltipPopup;
    /**
     * Set together by showFreeItemSheet to the starting choice; selectedFreeItems is what
     * updateButtonState checks when the sheet opens.
     */
    public static FreeItems lastFreeItems, selectedFreeItems;

    /**
     * Confirm is enabled only when a choice exists and its free item list has at least one entry;
     * a null choice or an empty list gives the disabled, grey look. The list is read without a
     * null check, so a non-null choice must return a list.
     */
    public static void updateButtonState(AppCompatButton button, FreeItems freeItems) {
        if (freeItems != null && freeItems.getFreeItemDbDtoList().size() > 0) {
            button.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.customize_btn_cont_bg));
            button.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
            button.setEnabled(true);
        } else {
            // Disabling before restyling keeps the grey look paired with a button that ignores
            // taps.
            button.setEnabled(false);
            button.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.select_background));
            button.setTextColor(ResourceProvider.getInstance().getColor(R.color.login_select_text_color));
        }
    }

    /**
     * The ObjectKey signature from id.getKey() becomes part of Glide's cache key, so a changed key
     * makes Glide reload the URL instead of reusing a cached image for it; the placeholder
     * drawable is shown both while loading and on error.
     */
    public static void loadImage(AppCompatImageView view, String imageUrl, SearchItemCallback id) {
        Glide.with(view).load(imageUrl).placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).signature(new ObjectKey(id.getKey())).error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).into(view);
    }

    /**
     * Applies one visibility value, such as View.GONE, to the three views together so they can't
     * drift apart.
     */
    public static void setViewsVisibility(int visibility, AppCompatTextView appBtnRemove, RecyclerView rvTags, View viewDivider) {
        appBtnRemove.setVisibility(visibility);
        rvTags.setVisibility(visibility);
        viewDivider.setVisibility(visibility);
    }

    /**
     * Dismisses the dialog last shown through activeDialog, if it is showing.
     */
    public static void dismissDialog() {
        // Does nothing when no dialog has been stored or it is already closed, so calling it twice
        // is harmless.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    /**
     * Back presses and outside taps are disabled and the dismiss text is hidden, which leaves the
     * confirm button as the only control; its tap goes to ClickHandler with the caller's listener.
     */
    public static void showSimpleDialog(Context context, String titleString, String descString, String confirmButtonString, DialogActionListener dialogActionListener) {
        // Assigned before it is shown so dismissDialog can reach this dialog later; a dialog
        // already stored here is replaced, not closed.
        activeDialog = new Dialog(context);
        activeDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = activeDialog.getWindow();
        // The gravity passed to createParams is overwritten right after with CENTER; the width is
        // 90% of the screen, e.g. 1080 px gives (int) 972.0 = 972 px, while the height follows the
        // content.
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView tvMsg = activeDialog.findViewById(R.id.tv_msg);
        Button btnExploreMenu = activeDialog.findViewById(R.id.btn_explore_menu);
        TextView tvDismiss = activeDialog.findViewById(R.id.tv_dismiss);
        TextView tvHeader = activeDialog.findViewById(R.id.tv_header);
        tvHeader.setText(titleString);
        tvMsg.setText(descString);
        tvDismiss.setVisibility(View.GONE);
        btnExploreMenu.setText(confirmButtonString);
        btnExploreMenu.setOnClickListener(new ClickHandler(dialogActionListener));
        activeDialog.setCancelable(false);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.show();
    }

    /**
     * Displays a simple minimum amount dialog.
     */
    public static void showMinimumAmountDialog(Context context, String descString) {
        // Unlike showSimpleDialog this dialog is not kept in activeDialog and stays cancellable by
        // back press and outside tap, since nothing here changes those settings.
        final Dialog dialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);

        tvDismiss.setVisibility(View.GONE);
        tvHeader.setText(context.getString(R.string.oops));
        tvMsg.setText(descString);
        tvDismiss.setVisibility(View.GONE);
        btnExploreMenu.setText(ResourceProvider.getInstance().getString(R.string.ok_got_it));
        // ClickHandler is built with the dialog itself here rather than a listener, so the caller
        // gets no callback from this dialog.
        btnExploreMenu.setOnClickListener(new ClickHandler(dialog));
        dialog.show();
    }

    /**
     * Displays the minimum amount dialog with a spannable message.
     */
    public static void showMinimumAmountSpannableDialog(Context context, final DialogActionListener dialogActionListener, SpannableString descString) {

        // Keeps cancelling off, so the caller learns the outcome only through its listener from
        // one of the two controls.
        Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
        Window window = exploreDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        // Width is WRAP_CONTENT here, not the 90% of screen width used by most other dialogs, so
        // the content's own width decides.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
        Button btnExploreMenu = exploreDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
        final AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
        tvHeader.setText(App.appContext.getString(R.string.minimum_amount));
        tvMsg.setText(descString);
        // Both controls share one listener type and are told apart only by the code each is built
        // with, 3 for the dismiss text and 4 for the main button.
        tvDismiss.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 3));
        btnExploreMenu.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 4));
        exploreDialog.setCancelable(false);
        exploreDialog.setCanceledOnTouchOutside(false);
        exploreDialog.show();
    }

    /**
     * Displays an oops dialog inviting the user to explore the menu.
     */
    public static void showExploreMenuDialog(Context context, String descString, DialogActionListener dialogActionListener) {
        Dialog dialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        Button btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        final AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);
        tvHeader.setText(context.getString(R.string.oops));
        // A description that CustomizationTextFormatter.isEmpty reports as empty is replaced with
        // the standard invitation to explore the menu, so the message line never shows blank for
        // that case.
        if (CustomizationTextFormatter.isEmpty(descString)) {
            tvMsg.setText(context.getString(R.string.feel_free_to_explore_menu));
        } else {
            tvMsg.setText(descString);
        }
        tvDismiss.setVisibility(View.GONE);
        // Code 11 is used by no other dialog in this class, which keeps this button's click
        // distinguishable in DialogClickListener.
        btnExploreMenu.setOnClickListener(new DialogClickListener(dialogActionListener, dialog, 11));
        dialog.show();
    }

    /**
     * Dialog displayed when confirming a change in country.
     */
    public static void showCountryConfirmDialog(Context context, DialogActionListener dialogActionListener) {
        // A null context skips the whole dialog silently and the listener is never called.
        if (context != null) {
            Dialog cancelDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
            Window window = cancelDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            AppCompatTextView tvHeader = cancelDialog.findViewById(R.id.tv_header);
            AppCompatTextView tvMsg = cancelDialog.findViewById(R.id.tv_msg);
            AppCompatButton btnOrderNow = cancelDialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvDismiss = cancelDialog.findViewById(R.id.tv_dismiss);
            // setText is given string resource ids directly, so these labels follow the current
            // locale's resources.
            tvDismiss.setText(R.string.no);
            btnOrderNow.setText(R.string.confirm);
            tvHeader.setText(R.string.oops);
            tvMsg.setText(R.string.change_country_confirmation);
            // The "no" text gets code 5 and the confirm button code 6.
            tvDismiss.setOnClickListener(new DialogClickListener(dialogActionListener, cancelDialog, 5));
            btnOrderNow.setOnClickListener(new DialogClickListener(dialogActionListener, cancelDialog, 6));
            cancelDialog.show();
        }
    }

    /**
     * Dialog for showing options where the user has to choose one.
     */
    public static void showOptionsDialog(Context context, String titleString, String descString, String confirmButtonString, String cancelButtonString, boolean isCancel, DialogActionListener dialogActionListener) {
        // Stored in activeDialog like showSimpleDialog, replacing any dialog held there; back and
        // outside taps are disabled so a button must be used.
        activeDialog = new Dialog(context);
        activeDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = activeDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        AppCompatTextView tvMsg = activeDialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = activeDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = activeDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = activeDialog.findViewById(R.id.tv_header);
        tvHeader.setText(titleString);
        tvMsg.setText(descString);
        // isCancel only toggles visibility; the cancel label and its listener are set either way,
        // so a hidden cancel keeps its listener, ready if another caller makes it visible.
        tvDismiss.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        btnExploreMenu.setText(confirmButtonString);
        tvDismiss.setText(cancelButtonString);
        btnExploreMenu.setOnClickListener(new ClickHandler(dialogActionListener));
        // The cancel text reports through ActionClickListener with code 0, while confirm goes
        // through ClickHandler, so the two buttons reach the caller's listener by different
        // routes.
        tvDismiss.setOnClickListener(new ActionClickListener(dialogActionListener, 0));
        activeDialog.setCancelable(false);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.show();
    }

    /**
     * Oops dialog offering to change or to explore the menu.
     */
    public static void showExploreDialog(Context context, String descString, DialogActionListener dialogActionListener) {
        // Without a context nothing is shown; both controls stay visible, with the dismiss text
        // relabelled as explore menu.
        if (context != null) {
            Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
            Window window = exploreDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            final TextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
            Button btnExploreMenu = exploreDialog.findViewById(R.id.btn_explore_menu);
            TextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
            final TextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
            tvHeader.setText(context.getString(R.string.oops));
            tvMsg.setText(descString);
            btnExploreMenu.setText(context.getString(R.string.change));
            tvDismiss.setText(context.getString(R.string.explore_menu));
            // Code 9 is for the explore menu text and 10 for the change button.
            tvDismiss.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 9));
            btnExploreMenu.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 10));
            exploreDialog.show();
        }
    }

    /**
     * Oops dialog with a single change button.
     */
    public static void showChangeDialog(Context context, String descString, DialogActionListener dialogActionListener) {
        // Only the change button is shown, reporting code 15; the dialog stays cancellable by back
        // and outside tap.
        Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
        Window window = exploreDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
        Button btnExploreMenu = exploreDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
        final AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
        tvHeader.setText(context.getString(R.string.oops));
        tvMsg.setText(descString);
        tvDismiss.setVisibility(View.GONE);
        btnExploreMenu.setText(context.getString(R.string.change));
        btnExploreMenu.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 15));
        exploreDialog.show();
    }

    /**
     * Variant of the change dialog.
     */
    public static void showChangeDialogSimple(Context context, String descString, DialogActionListener dialogActionListener) {
        // Same as showChangeDialog except the button reports code 16, so callers can tell the two
        // dialogs apart in the shared listener.
        Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
        Window window = exploreDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
        Button btnExploreMenu = exploreDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
        final AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
        tvHeader.setText(context.getString(R.string.oops));
        tvMsg.setText(descString);
        btnExploreMenu.setText(context.getString(R.string.change));
        tvDismiss.setVisibility(View.GONE);
        btnExploreMenu.setText(context.getString(R.string.change));
        btnExploreMenu.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 16));
        exploreDialog.show();
    }

    /**
     * Dialog for selecting pickup stores via QR code.
     */
    public static void showQrAlertDialog(Context context, String headerMsg, String messageStr, String exitMsg, String stayMsg, final DialogActionListener dialogActionListener) {
        // Needs a context, otherwise nothing is shown. The caller supplies every text, including
        // both button labels, and the dialog can only be left through its two buttons.
        if (context != null) {
            Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_qr_alert);
            Window window = exploreDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            final AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
            final AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
            Button btnSelectStore = exploreDialog.findViewById(R.id.btn_select_store);
            Button btnCancel = exploreDialog.findViewById(R.id.btn_cacel);


            exploreDialog.setCancelable(false);
            exploreDialog.setCanceledOnTouchOutside(false);
            tvHeader.setText(headerMsg);
            tvMsg.setText(messageStr);
            btnCancel.setText(exitMsg);
            btnSelectStore.setText(stayMsg);

            // The cancel button, labelled with exitMsg, reports code 0; the select store button,
            // labelled with stayMsg, reports code 1.
            btnCancel.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 0));
            btnSelectStore.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 1));
            exploreDialog.show();
        }
    }

    /**
     * Dialog displaying details for the "Beat The Queue" feature.
     */
    public static Dialog showBeatTheQueueDialog(Context context, final StoreQRPopupData storeQRPopupData, Store store, final DialogActionListener dialogActionListener) {
        // Returns the shown dialog so the caller can keep or close it, or null when the context is
        // null.
        if (context != null) {
            Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_beat_the_queue);
            Window window = exploreDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            AppCompatImageView ivCross = exploreDialog.findViewById(R.id.iv_cross);
            AppCompatTextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
            final Button btnConfirmStore = exploreDialog.findViewById(R.id.btn_order_now);
            AppCompatImageView ivImage = exploreDialog.findViewById(R.id.iv_banner);
            AppCompatTextView tvStoreName = exploreDialog.findViewById(R.id.tv_store_name);
            AppCompatTextView tvStoreAddress = exploreDialog.findViewById(R.id.tv_store_address);
            LinearLayout llData = exploreDialog.findViewById(R.id.ll_data);
            // Logs the full image URL at error level on every display.
            Log.e("image_url", AppPrefs.getInstance().getHomeImageUrl() + storeQRPopupData.getImage().getLocalizedImage());
            // The image URL is the configured home image base joined directly to the localized
            // image path, with no separator added, so the base must end in whatever the path
            // expects.
            Glide.with(ivImage).load(AppPrefs.getInstance().getHomeImageUrl() + storeQRPopupData.getImage().getLocalizedImage()).placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).into(ivImage);
            tvStoreName.setText(store.getLocalizedName());
            tvStoreAddress.setText(store.getLocalizedAddress());
            // The store selection attempt is reported to analytics as soon as the dialog is built,
            // before the user confirms anything.
            AnalyticsEvents.sendStoreSelectionAttempt(store.getLocalizedAddress(), "QR-Code", "True");
            LayoutInflater inflater = LayoutInflater.from(context);
            // Clears any children the layout brings before adding one row per instruction.
            llData.removeAllViews();
            // A null instruction list shows the dialog with no rows; an empty list has the same
            // effect through the loop.
            if (storeQRPopupData.getInstr() != null) {
                for (int i = 0; i < storeQRPopupData.getInstr().size(); i++) {
                    // Inflating with llData as parent but not attached lets the row keep the
                    // layout params of that parent type; addView below attaches it.
                    View view = inflater.inflate(R.layout.row_beat_the_queue, llData, false);
                    Instr instr = storeQRPopupData.getInstr().get(i);
                    AppCompatImageView ivInstruction = view.findViewById(R.id.iv_instruction);
                    AppCompatTextView instruction = view.findViewById(R.id.tv_instruction);
                    Glide.with(ivInstruction).load(AppPrefs.getInstance().getHomeImageUrl() + instr.getImage()).placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)).into(ivInstruction);
                    instruction.setText(instr.getText());
                    llData.addView(view);
                }
            }
            // The confirm button's listener gets the store as well as the dialog so it can hand
            // the store back; the cross icon (code 7) and the dismiss text (code 8) report only
            // codes.
            btnConfirmStore.setOnClickListener(new ConfirmClickListener(dialogActionListener, store, exploreDialog));
            ivCross.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 7));
            tvDismiss.setOnClickListener(new DialogClickListener(dialogActionListener, exploreDialog, 8));
            exploreDialog.setCancelable(false);
            exploreDialog.setCanceledOnTouchOutside(false);
            exploreDialog.show();
            return exploreDialog;
        }
        return null;
    }

    /**
     * Bottom sheet that can be dismissed from outside.
     */
    public static BottomSheetDialog activeBottomSheet;

    public static void dismissBottomSheet() {
        // No-op when no sheet is stored or the stored one is already closed.
        if (activeBottomSheet != null && activeBottomSheet.isShowing()) {
            activeBottomSheet.dismiss();
        }
    }

    /**
     * The heading, main button and dismiss text come from the server's failure response, using the
     * English value when the app language is "En" in any case and the Arabic value otherwise; a
     * null context shows nothing.
     */
    public static void showFailureDialog(FailureResponse errorCodes, Context context, FailureActionListener failureActionListener) {
        if (context != null) {
            Dialog exploreDialog = DialogFactory.create(context, R.layout.dialog_minimum_amount_cart);
            Window window = exploreDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
            AppCompatButton btnExploreMenu = exploreDialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvDismiss = exploreDialog.findViewById(R.id.tv_dismiss);
            AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_header);
            // Without a heading the layout's default header text stays.
            if (errorCodes.getHeading() != null)
                tvHeader.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getHeading().getEnglishHeader() : errorCodes.getHeading().getArabicHeader());
            tvMsg.setText(errorCodes.getMessage());
            // Attribute 0 labels the main button and attribute 1 the dismiss text; with one
            // attribute the dismiss text is hidden, and with none the main button keeps its layout
            // label.
            if (errorCodes.getAttributesList() != null && errorCodes.getAttributesList().size() > 0)
                btnExploreMenu.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getAttributesList().get(0).getEn() : errorCodes.getAttributesList().get(0).getAr());
            // The main button's listener is attached even when there are no attributes, with index
            // 0 telling AttributeClickListener which attribute the tap belongs to.
            btnExploreMenu.setOnClickListener(new AttributeClickListener(failureActionListener, errorCodes, exploreDialog, 0));
            if (errorCodes.getAttributesList() != null && errorCodes.getAttributesList().size() > 1) {
                tvDismiss.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getAttributesList().get(1).getEn() : errorCodes.getAttributesList().get(1).getAr());
                tvDismiss.setOnClickListener(new AttributeClickListener(failureActionListener, errorCodes, exploreDialog, 1));
            } else {
                tvDismiss.setVisibility(View.GONE);
            }
            exploreDialog.show();
        }

    }

    /**
     * Reuses the dialog passed in by replacing its content view, so it must be non-null; its
     * previous views and any references to them are discarded.
     */
    public static void showFridayPrayerDialog(Dialog exploreDialog, FailureResponse errorCodes, Context context, FailureActionListener failureActionListener) {
        if (context != null) {
            exploreDialog.setContentView(R.layout.dialog_friday_prayer_hardees);
            Window window = exploreDialog.getWindow();
            WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
            params.gravity = Gravity.CENTER;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            AppCompatTextView tvMsg = exploreDialog.findViewById(R.id.tv_msg);
            AppCompatTextView tvHeader = exploreDialog.findViewById(R.id.tv_title);
            AppCompatTextView tvTimings = exploreDialog.findViewById(R.id.tv_timing);

            AppCompatButton btnNotify = exploreDialog.findViewById(R.id.btn_notify);
            AppCompatButton btnPreOrder = exploreDialog.findViewById(R.id.btn_pre_order);
            // Same language rule as showFailureDialog: "En" in any case picks the English text,
            // anything else the Arabic.
            if (errorCodes.getHeading() != null)
                tvHeader.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getHeading().getEnglishHeader() : errorCodes.getHeading().getArabicHeader());
            tvMsg.setText(errorCodes.getMessage());
            if (errorCodes.getAttributesList() != null && errorCodes.getAttributesList().size() > 0)
                btnNotify.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getAttributesList().get(0).getEn() : errorCodes.getAttributesList().get(0).getAr());
            // Indices 2 and 3 keep these buttons distinct from the two used by showFailureDialog
            // within AttributeClickListener.
            btnNotify.setOnClickListener(new AttributeClickListener(failureActionListener, errorCodes, exploreDialog, 2));
            // With fewer than two attributes the pre-order button is hidden and has no listener.
            if (errorCodes.getAttributesList() != null && errorCodes.getAttributesList().size() > 1) {
                btnPreOrder.setText(AppContainer.getInstance().prefs.getAppLanguage().equalsIgnoreCase("En") ? errorCodes.getAttributesList().get(1).getEn() : errorCodes.getAttributesList().get(1).getAr());
                btnPreOrder.setOnClickListener(new AttributeClickListener(failureActionListener, errorCodes, exploreDialog, 3));
            } else {
                btnPreOrder.setVisibility(View.GONE);
            }
            exploreDialog.show();
        }

    }

    /**
     * BaseDialog is constructed directly here instead of through DialogFactory, then given its
     * layout.
     */
    public static void showNumberExistsDialog(Context context, String countryCode, String number, final DialogActionListener dialogActionListener) {
        BaseDialog successDialog = new BaseDialog(context);
        successDialog.setContentView(R.layout.dialog_number_already_exit);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        AppCompatTextView tvHeader = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvMsg = successDialog.findViewById(R.id.tv_msg);
        final Button btnChange = successDialog.findViewById(R.id.btn_change_number);
        Button btnAgree = successDialog.findViewById(R.id.btn_proceed);
        // English fills the format string with country code, a space and the number joined; other
        // languages build the sentence by hand with the number first.
        if (LanguageUtils.isLanguage("En"))
            tvMsg.setText(String.format(ResourceProvider.getInstance().getString(R.string.already_added_number), CustomizationTextFormatter.join(countryCode, " ", number)));
        else {
            try {
                // The country code's "+" is moved to the end, so "+966" and "5551234" give
                // "5551234 966+"; a failure such as a null country code is printed and leaves the
                // layout's default message.
                tvMsg.setText(ResourceProvider.getInstance().getString(R.string.another_number) + "\n " + number + " " + countryCode.replace("+", "") + "+ " + ResourceProvider.getInstance().getString(R.string.already_added_number));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Proceed reports code 8 and change number code 9 through DialogButtonListener.
        btnAgree.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 8));
        btnChange.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 9));
        successDialog.show();
    }

    /**
     * Returns null when the context is null, otherwise the shown dialog so the caller can dismiss
     * it; the got it text closes it through DismissClickListener.
     */
    public static Dialog showOfferAppliedDialog(Context context) {
        if (context != null) {
            final Dialog successDialog = DialogFactory.create(context, R.layout.dialog_offer_applied);
            Window window = successDialog.getWindow();
            // Edits the window's current attributes directly rather than building them with
            // WindowUtils.createParams, and places the dialog at the bottom.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Plain assignment, so FLAG_DIM_BEHIND becomes the only flag in these params;
            // dimAmount 0.5 darkens the screen behind by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = .5f;
            params.width = (int) (AppUtils.getScreenWidth() * .9);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            AppCompatTextView tvGotIt = successDialog.findViewById(R.id.tv_got_it);
            tvGotIt.setOnClickListener(new DismissClickListener(successDialog));
            successDialog.show();
            return successDialog;
        }
        return null;
    }


    /**
     * Shows a dialog with a positive and a negative button.
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String description, String confirmButtonString, String cancelButtonString, DialogActionListener dialogActionListener) {
        // Uses the generic dialog_view layout with two buttons, reports codes 18 for positive and
        // 19 for negative, and cannot be cancelled, so a button tap is the only exit; the shown
        // dialog is returned.
        final Dialog successDialog = DialogFactory.create(context, R.layout.dialog_view);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        final TextView tvTitle = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        final TextView tvConfirm = successDialog.findViewById(R.id.btn_positive);
        final TextView tvCancel = successDialog.findViewById(R.id.btn_negative);
        tvTitle.setText(title);
        tvDesc.setText(description);
        tvCancel.setText(cancelButtonString);
        tvConfirm.setText(confirmButtonString);
        tvConfirm.setOnClickListener(new DialogClickListener(dialogActionListener, successDialog, 18));
        tvCancel.setOnClickListener(new DialogClickListener(dialogActionListener, successDialog, 19));
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setCancelable(false);
        successDialog.show();
        return successDialog;
    }

    /**
     * Shows a message to the user when no store is found.
     */
    public static Dialog showNoStoreDialog(Context context, String title, String description, String confirmButtonString, DialogActionListener dialogActionListener) {
        // The single button in this layout has the id btn_negative but carries the confirm text
        // and reports code 2.
        final Dialog successDialog = DialogFactory.create(context, R.layout.dialog_view_no_store);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final TextView tvTitle = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        final Button tvConfirm = successDialog.findViewById(R.id.btn_negative);
        tvTitle.setText(title);
        tvDesc.setText(description);
        tvConfirm.setText(confirmButtonString);
        tvConfirm.setOnClickListener(new DialogClickListener(dialogActionListener, successDialog, 2));
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
        return successDialog;
    }

    /**
     * Shows a lucky fail or success dialog.
     */
    public static void showLuckyResultDialog(Context context, DialogActionListener dialogActionListener, boolean isFailure, String description, String confirmButtonString, String cancelButtonString, String title) {
        // isFailure picks the icon and whether the cancel button shows: failure shows
        // ic_fail_lucky with both buttons, success shows ic_success_lucky with confirm only.
        BaseDialog successDialog = new BaseDialog(context);
        successDialog.setContentView(R.layout.dialog_lucky_fail_success);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ImageView ivImage = successDialog.findViewById(R.id.iv_status_image);
        final TextView tvTitle = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        final Button tvConfirm = successDialog.findViewById(R.id.btn_positive);
        final Button tvCancel = successDialog.findViewById(R.id.btn_negative);
        if (isFailure) {
            tvCancel.setVisibility(View.VISIBLE);
            ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fail_lucky));
        } else {
            tvCancel.setVisibility(View.GONE);
            ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_success_lucky));
        }
        tvTitle.setText(title);
        tvDesc.setText(description);
        tvCancel.setText(cancelButtonString);
        tvConfirm.setText(confirmButtonString);
        // Confirm reports code 6 and cancel code 7; the cancel listener is attached even when the
        // button is hidden.
        tvConfirm.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 6));
        tvCancel.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 7));
        successDialog.show();
    }

    public static void dismissPopup() {
        // No-op when no popup has been created or the latest one is already closed.
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            tooltipPopup.dismiss();
        }
    }

    public static String lastMessage;
    public static long lastShownTime;

    /**
     * Converts an estimated popup height in dp to pixels from the number of rows: 1 row 90 dp, 2
     * rows 68 * 2 = 136 dp, 3 rows 165 dp, 4 rows 196 dp, and 0 or 5 and more rows 50 dp; at a
     * density of 2.0, two rows give round(272.0) = 272 px.
     */
    public static int getPopupHeightPx(int charge, Context context) {
        int dp = 50;
        if (charge == 1) dp = 90;
        if (charge == 2) dp = 68 * charge;
        if (charge == 3) dp = 165;
        if (charge == 4) dp = 196;
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one row per tax in a popup, labels each with its mapped name and formatted amount,
     * then shows the popup over the anchor, shifted up by the estimated height for that number of
     * rows.
     */
    public static void showTaxesPopup(View anchorView, List<Amount> taxesInfoList, HashMap<String, String> taxationKeys, String title, boolean taxationClick) {
        LayoutInflater layoutInflater = (LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the PopupWindow, not a parent view, decides the
        // content's size.
        View popupWindow = layoutInflater.inflate(R.layout.layout_taxes_popup_window, null, false);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Stored in tooltipPopup so dismissPopup can close it from elsewhere; an older popup held
        // there is replaced, not closed.
        tooltipPopup = new PopupWindow(popupWindow, width, height);

        // Set a transparent background
        tooltipPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A background drawable together with focusable and outside touchable lets a tap outside
        // the popup dismiss it.
        tooltipPopup.setFocusable(true);
        tooltipPopup.setOutsideTouchable(true);

        AppCompatTextView tvname = popupWindow.findViewById(R.id.tv_item_info);
        tvname.setText(title);
        LinearLayout layout = popupWindow.findViewById(R.id.ll_container);
        RelativeLayout parent_layout = popupWindow.findViewById(R.id.rl_container);
        // Clears any children the layout brings so only the rows built below show.
        layout.removeAllViews();

        for (Amount tax : taxesInfoList) {
            View taxesSubView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_taxes_sub_view, layout, false);
            AppCompatTextView tvNutritionalValues = taxesSubView.findViewById(R.id.tv_taxes_info);
            String taxationTag = tax.getType();
            // The tax type is shown as-is unless taxationKeys is non-null and maps that type to a
            // label, in which case the label replaces it.
            if (taxationKeys != null) {
                String taxation = taxationKeys.get(taxationTag);
                if (taxation != null) {
                    taxationTag = taxation;
                }
            }
            tvNutritionalValues.setText(taxationTag);

            AppCompatTextView tvColorie = taxesSubView.findViewById(R.id.tv_taxes_info_charge);
            // The text is the formatted amount, a space and the cached currency code.
            tvColorie.setText(String.format("%s %s", CustomizationTextFormatter.formatPrice(tax.getAmount()), AppContainer.getInstance().cache.getCurrency()));
            layout.addView(taxesSubView);
        }
        // The analytics event is sent only when the caller reports the popup came from a tap on
        // taxation.
        if (taxationClick) {

            Bundle ecommerceAddToCartBundle = BundleBuilder.of("EventCategory", "Taxation");
            App.analytics.measurement.zza("TaxationClick", ecommerceAddToCartBundle);
        }
        // For Arabic a 60 px right margin is set on the container, in raw pixels, not dp.
        if (AppPrefs.getInstance().isArabic()) {
            RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) parent_layout.getLayoutParams();
            rlParam.setMargins(0, 0, 60, 0);
            parent_layout.setLayoutParams(rlParam);
        }
        AppCompatImageView cross_icon = popupWindow.findViewById(R.id.iv_cross);
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipPopup.dismiss();
            }
        });
        // The negative offset moves the popup up from the anchor's bottom edge by the estimated
        // height, so with 2 taxes at density 3.0 it moves 408 px up; it sits 8 px left of the
        // anchor and aligns to the anchor's end in Arabic, start otherwise.
        int yOffset = -getPopupHeightPx(taxesInfoList.size(), anchorView.getContext());
        tooltipPopup.showAsDropDown(anchorView, -8, yOffset, AppPrefs.getInstance().isArabic() ? Gravity.END : Gravity.START);

    }

    /**
     * Same popup setup as showTaxesPopup, but with one text row, so the height estimate uses the
     * one-row value of 90 dp.
     */
    public static void showCategoryPopup(View anchorView, String text) {
        LayoutInflater layoutInflater = (LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = layoutInflater.inflate(R.layout.layout_catergory_popup_window, null, false);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tooltipPopup = new PopupWindow(popupWindow, width, height);

        // Set a transparent background
        tooltipPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        tooltipPopup.setFocusable(true);
        tooltipPopup.setOutsideTouchable(true);

        AppCompatTextView tvListingDesc = popupWindow.findViewById(R.id.tv_item_info);
        tvListingDesc.setText(text);
        tvListingDesc.setVisibility(View.VISIBLE);
        RelativeLayout parent_layout = popupWindow.findViewById(R.id.rl_container);
        if (AppPrefs.getInstance().isArabic()) {
            RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) parent_layout.getLayoutParams();
            rlParam.setMargins(0, 0, 60, 0);
            parent_layout.setLayoutParams(rlParam);
        }

        AppCompatImageView cross_icon = popupWindow.findViewById(R.id.iv_cross);
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipPopup.dismiss();
            }
        });
        int yOffset = -getPopupHeightPx(1, anchorView.getContext());
        tooltipPopup.showAsDropDown(anchorView, -8, yOffset, AppPrefs.getInstance().isArabic() ? Gravity.END : Gravity.START);

    }

    /**
     * updateType 1 forces the update, type 3 offers a skip, and any other value keeps the layout's
     * message with every control visible; all three controls get listeners whatever the type.
     */
    public static void showUpdateDialog(Context context, int updateType) {
        final Dialog successDialog = DialogFactory.create(context, R.layout.dialog_update_available);
        Window window = successDialog.getWindow();
        // Only the width is changed on the window's current attributes, to 90% of the screen
        // width.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (AppUtils.getScreenWidth() * .9);
        window.setAttributes(params);
        AppCompatTextView btnUpdateLater = successDialog.findViewById(R.id.tv_update);
        AppCompatTextView btnSkip_update = successDialog.findViewById(R.id.tv_next_time);
        AppCompatTextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView tvSkip = successDialog.findViewById(R.id.tv_skip);
        switch (updateType) {
            case 1:
                // A forced update cannot be closed by back or outside tap, and both the next time
                // and skip controls are hidden, so update is the only choice.
                successDialog.setCancelable(false);
                successDialog.setCanceledOnTouchOutside(false);
                btnSkip_update.setVisibility(View.GONE);
                tvSkip.setVisibility(View.GONE);
                // Message priority: a non-empty stored force upgrade message first, then the
                // config's force update text when config and its error messages are loaded, then
                // the bundled string.
                if (AppPrefs.getInstance().getForceUpgradeMessage() != null && !AppPrefs.getInstance().getForceUpgradeMessage().isEmpty()) {
                    tvDesc.setText(AppPrefs.getInstance().getForceUpgradeMessage());
                } else if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null && AppContainer.getInstance().cache.getConfigData().config.getErrorMessages() != null) {
                    tvDesc.setText(AppContainer.getInstance().cache.getConfigData().config.getErrorMessages().getOtherErrorMsg().getForceUpdate());
                } else {
                    tvDesc.setText(R.string.force_update);
                }
                break;
            case 3:
                // Type 3 hides only the skip text and keeps the next time control visible.
                tvSkip.setVisibility(View.GONE);
                if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null && AppContainer.getInstance().cache.getConfigData().config.getErrorMessages() != null) {
                    tvDesc.setText(AppContainer.getInstance().cache.getConfigData().config.getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                } else {
                    tvDesc.setText(R.string.skip_update);
                }
                break;
        }
        btnUpdateLater.setOnClickListener(new UpdateButtonListener(updateType, successDialog, context));
        // The skip text gets index 0 and the next time control index 1, both with the update type,
        // so UpdateClickListener can tell which was tapped.
        tvSkip.setOnClickListener(new UpdateClickListener(successDialog, updateType, 0));
        btnSkip_update.setOnClickListener(new UpdateClickListener(successDialog, updateType, 1));
        successDialog.show();
    }

    /**
     * Passed to onAddOnsConfirmed when proceed is tapped; reset to false each time the add-on
     * sheet opens so an earlier sheet's value does not carry over.
     */
    public static boolean doNotAskAgain;

    /**
     * Add-on bottom sheet.
     */
    public static BottomSheetDialog showAddOnBottomSheet(String heading, String btnText, Context context, List<BundleProductOptions> bundleProductOptions, AddOnListener addOnListener) {
        // Theme 0 makes BottomSheetDialog use its default bottom sheet theme.
        BottomSheetDialog addOnDialog = new BottomSheetDialog(context, 0);
        addOnDialog.setContentView(R.layout.bottomsheet_add_on);
        doNotAskAgain = false;
        addOnsSelected = false;
        RecyclerView rvAddOnList = addOnDialog.findViewById(R.id.rv_add_ons);
        AppCompatButton btnProceed = addOnDialog.findViewById(R.id.btn_proceed);
        AppCompatCheckBox cbDoNotAsk = addOnDialog.findViewById(R.id.cb_do_not_ask);
        AppCompatTextView tvHeader = addOnDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvSubHeader = addOnDialog.findViewById(R.id.tv_dialog_sub_header);

        tvHeader.setText(heading);
        tvSubHeader.setText(btnText);

        AddOnItemsAdapter addOnItemsAdapter;
        addOnDialog.setDismissWithAnimation(true);
        // Once shown, the sheet's container is found by the Material library's design_bottom_sheet
        // id and expanded fully, so the add-on list does not open half-collapsed.
        addOnDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });


        // Flattens the product links of every bundle option into one list in order, e.g. options
        // with 2 and 3 links give 5 rows; no options gives an empty list.
        List<ProductLinks> list = new ArrayList<>();

        for (BundleProductOptions bundleProductOptions1 : bundleProductOptions) {
            list.addAll(bundleProductOptions1.getProductLinksList());

        }
        // The proceed button is handed to this handler, which the adapter reports selection
        // changes to.
        AddOnSelectionListener addOnAdapterListener = new AddOnDoneHandler(btnProceed, context);
        addOnItemsAdapter = new AddOnItemsAdapter(list, addOnAdapterListener);
        if (rvAddOnList != null) {
            rvAddOnList.setLayoutManager(new LinearLayoutManager(App.appContext, LinearLayoutManager.VERTICAL, false));
            rvAddOnList.setAdapter(addOnItemsAdapter);
        }
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOnListener != null)
                    addOnListener.onAddOnsConfirmed(addOnsSelected ? addOnItemsAdapter.getSelectedAddOn() : null, doNotAskAgain);
                // cancel() also dismisses the sheet, so onSheetDismissed runs after onAddOnsConfirmed.
                addOnDialog.cancel();

            }
        });
        addOnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every way the sheet closes, proceed, the checkbox, a swipe or back, so
                // onSheetDismissed is the one callback every caller receives.
                addOnListener.onSheetDismissed();
            }
        });
        cbDoNotAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addOnListener.onDoNotAskChanged();
                addOnDialog.cancel();
            }
        });
        addOnDialog.show();
        return addOnDialog;
    }

    public static boolean addOnsSelected;

    /**
     * When askLater is false the later button is hidden and the sheet becomes a thank-you with a
     * got it button and feedback text; neither back nor outside tap closes it.
     */
    public static void showRateAppSheet(Context context, DialogActionListener dialogActionListener, boolean askLater) {
        BottomSheetDialog rateSheet = new BottomSheetDialog(context, 0);
        rateSheet.setContentView(R.layout.bottomsheet_rate_on_playstore);
        AppCompatTextView tvDesc = rateSheet.findViewById(R.id.tv_desc);
        Button btnLater = rateSheet.findViewById(R.id.btn_later);
        Button btnSure = rateSheet.findViewById(R.id.btn_sure);
        if (!askLater) {
            btnLater.setVisibility(View.GONE);
            btnSure.setText(R.string.got_it);
            tvDesc.setText(R.string.we_value_feedback);
        }
        // Later reports code 2 and sure code 3 through SheetClickListener.
        btnLater.setOnClickListener(new SheetClickListener(dialogActionListener, rateSheet, 2));
        btnSure.setOnClickListener(new SheetClickListener(dialogActionListener, rateSheet, 3));
        rateSheet.setCancelable(false);
        rateSheet.setCanceledOnTouchOutside(false);
        rateSheet.show();
    }

    /**
     * The sheet asks for car details, or shows a table note for a dine-in store, and hands the
     * text and store to the caller through CarhopProceedClickListener; it can be closed by back or
     * outside tap.
     */
    public static BottomSheetDialog showCarhopBottomSheet(Context context, Store store, CarhopListener carhopListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_carhop);
        // A one-element array lets the anonymous watchers and the proceed listener share and
        // change one flag, which a plain captured local cannot do.
        final boolean[] editTextModified = {false};

        AppCompatTextView storeName = bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView heading = bottomSheetDialog.findViewById(R.id.tv_heading);
        AppCompatEditText carhopText = bottomSheetDialog.findViewById(R.id.et_carhop);
        TextView tvHintText = bottomSheetDialog.findViewById(R.id.tv_hint_bottom);
        TextView tvMaxChar = bottomSheetDialog.findViewById(R.id.tv_max_char);
        AppCompatButton btnProceed = bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView carimage = bottomSheetDialog.findViewById(R.id.iv_car);
        // The proceed button starts with the grey, inactive look, though it is not disabled.
        btnProceed.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.select_background));
        btnProceed.setTextColor(ResourceProvider.getInstance().getColor(R.color.login_select_text_color));
        // The note and hint come from stored preferences under these keys, falling back to the
        // bundled strings.
        String note = AppPrefs.getInstance().prefs.getString("CARHOP_NOTE", ResourceProvider.getInstance().getString(R.string.carhop_note));
        tvHintText.setText(note);
        String hint = AppPrefs.getInstance().prefs.getString("CARHOP_PLACEHOLDER", ResourceProvider.getInstance().getString(R.string.carhop_placeholder));
        carhopText.setHint(hint);
        // The car details are capped at 20 characters when the language is exactly "En" and at 10
        // otherwise.
        if (AppPrefs.getInstance().getAppLanguage().equals("En")) {
            carhopText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            carhopText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        storeName.setText(store.getLocalizedName());
        // A dine-in store, by address type "DINEIN" in any case, gets dine-in texts, no
        // max-character text, a table image and an active-looking proceed button right away.
        if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
            heading.setText(ResourceProvider.getInstance().getString(R.string.dine_in_header_text));
            carhopText.setHint(ResourceProvider.getInstance().getString(R.string.dine_in_hint_text));
            tvHintText.setText(ResourceProvider.getInstance().getString(R.string.dine_in_note));
            tvMaxChar.setText("");
            btnProceed.setEnabled(true);
            if (carimage != null)
                carimage.setImageResource(R.drawable.ic_dinning_table);
            btnProceed.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.customize_btn_cont_bg));
            btnProceed.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));


        } else {
            // For non-dine-in stores a watcher restyles the proceed button and restores the
            // heading colour; the watcher added after this branch does the same for every store,
            // so a non-dine-in field gets both.
            carhopText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is the number of characters this edit inserted, so typing restores the
                    // active look and any deletion gives count 0 and the grey look, however much
                    // text remains.
                    if (count > 0) {
                        BackgroundStyler.setBackground(R.drawable.customize_btn_cont_bg, btnProceed);
                        TextColorStyler.setTextColor(R.color.white, btnProceed);

                    } else {
                        BackgroundStyler.setBackground(R.drawable.select_background, btnProceed);
                        TextColorStyler.setTextColor(R.color.login_select_text_color, btnProceed);

                    }
                }

                public void afterTextChanged(Editable s) {
                    // While the flag is set, the next edit clears it and resets the heading to its
                    // normal colour.
                    if (editTextModified[0]) {
                        editTextModified[0] = false;
                        heading.setTextColor(context.getColor(R.color.carhopHeading));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
        }
        carhopText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as above: any insertion gives the active look, any deletion (count 0)
                // the grey look.
                if (count > 0) {
                    BackgroundStyler.setBackground(R.drawable.customize_btn_cont_bg, btnProceed);
                    TextColorStyler.setTextColor(R.color.white, btnProceed);
                } else {
                    BackgroundStyler.setBackground(R.drawable.select_background, btnProceed);
                    TextColorStyler.setTextColor(R.color.login_select_text_color, btnProceed);
                }
            }

            public void afterTextChanged(Editable s) {
                if (editTextModified[0]) {
                    editTextModified[0] = false;
                    heading.setTextColor(context.getColor(R.color.carhopHeading));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

        });

        // The listener gets the field, the store, the shared flag, the heading and the sheet, so
        // it can read the text, set the flag and change the heading colour.
        btnProceed.setOnClickListener(new CarhopProceedClickListener(carhopText, store, editTextModified, heading, context, carhopListener, bottomSheetDialog));
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * Does nothing when the country list is null; otherwise shows the countries in a 3-column
     * grid, sorted by CountryComparator with the current country key, and reports the confirmed
     * choice through CountryChangeClickListener.
     */
    public static void showChangeCountrySheet(Context context, String screenTitle, String changeCountryText, String confirmButtonText, List<ContrySpecificValidation> countryValidationList, boolean guestUser, boolean isFirstLaunch, boolean isPostLogin, boolean browseMenu, boolean firstRun, CountryListener changeCountryListener) {
        if (countryValidationList != null) {
            // Sorting a copy leaves the caller's list in its original order.
            List<ContrySpecificValidation> tempContrySpecificValidation = new ArrayList<>(countryValidationList);
            BottomSheetDialog changeCountryDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            changeCountryDialog.setContentView(R.layout.bottomsheet_change_country);
            final RecyclerView rvCountryList = changeCountryDialog.findViewById(R.id.rv_country_list);
            final Button btnConfirm = changeCountryDialog.findViewById(R.id.btn_confirm);
            final AppCompatTextView tvHeader = changeCountryDialog.findViewById(R.id.tv_msg);
            TextView tvChangeCountryTitle = changeCountryDialog.findViewById(R.id.tv_title);
            TextView tvChangeCountryDes = changeCountryDialog.findViewById(R.id.tv_des);
            AppCompatTextView tvMultipleCountry = changeCountryDialog.findViewById(R.id.tv_des2);
            // The sheet is expanded before show so it opens at full height.
            FrameLayout bottomSheet = changeCountryDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            btnConfirm.setText(confirmButtonText);
            tvChangeCountryTitle.setText(screenTitle);
            tvChangeCountryDes.setText(changeCountryText);
            Collections.sort(tempContrySpecificValidation, new CountryComparator(AppPrefs.getInstance().getCountryKey()));
            // Selection events go to PostLoginCountrySelectionHandler with the header, second
            // description and the login and first-run flags.
            ChangeCountryPostLoginAdapter changeCountryAdapter = new ChangeCountryPostLoginAdapter(tempContrySpecificValidation, isFirstLaunch, isPostLogin, new PostLoginCountrySelectionHandler(tvHeader, isPostLogin, guestUser, firstRun, tvMultipleCountry));

            rvCountryList.setLayoutManager(new GridLayoutManager(context, 3));
            // setHasFixedSize tells RecyclerView that item changes will not change its own size.
            rvCountryList.setHasFixedSize(true);
            rvCountryList.setAdapter(changeCountryAdapter);
            btnConfirm.setOnClickListener(new CountryChangeClickListener(changeCountryDialog, changeCountryAdapter, isPostLogin, guestUser, changeCountryListener, browseMenu));
            changeCountryDialog.show();
        }

    }

    public static void showNonServiceableCountrySheet(Context context, String nonServiceableCountryText, List countryValidationList, boolean mResponse, ContrySpecificValidation changeVersionSettings, CountryListener changeCountryListener) {
        // The raw list is copied into a typed list before sorting, so the caller's list keeps its
        // order; a null list fails here since nothing checks for it.
        List<ContrySpecificValidation> tempContrySpecificValidation = new ArrayList<>(countryValidationList);
        BottomSheetDialog changeCountryDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        changeCountryDialog.setContentView(R.layout.bottomsheet_change_country_non_servicable);
        final RecyclerView rvCountryList = changeCountryDialog.findViewById(R.id.rv_country_list);
        final Button btnConfirm = changeCountryDialog.findViewById(R.id.btn_confirm);
        final Button btCancel = changeCountryDialog.findViewById(R.id.btn_cancel);

        final AppCompatTextView tvHeader = changeCountryDialog.findViewById(R.id.tv_msg);
        TextView tvChangeCountryTitle = changeCountryDialog.findViewById(R.id.tv_title);
        TextView tvChangeCountryDes = changeCountryDialog.findViewById(R.id.tv_des);
        FrameLayout bottomSheet = changeCountryDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        tvChangeCountryTitle.setText(nonServiceableCountryText);

        // The description names the stored country's full name, or an empty string when none is
        // stored; a formatting failure is printed and leaves the layout's description.
        try {
            tvChangeCountryDes.setText(String.format(ResourceProvider.getInstance().getString(R.string.you_seem_to_be_away_from), AppPrefs.getInstance().getCountryFullName() != null ? AppPrefs.getInstance().getCountryFullName() : ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The header line shows only when mResponse is true.
        if (!mResponse)
            tvHeader.setVisibility(View.GONE);
        else
            tvHeader.setVisibility(View.VISIBLE);

        // Collections.sort is stable, so the second sort, keyed by the given settings' country,
        // sets the final order and items it treats as equal keep the order from the first sort.
        Collections.sort(tempContrySpecificValidation, new CountryComparator(AppPrefs.getInstance().getCountryKey()));
        Collections.sort(tempContrySpecificValidation, new CountryComparator(changeVersionSettings.getCountry()));

        ChangeCountryNonServicableAdapter changeCountryAdapter = new ChangeCountryNonServicableAdapter(tempContrySpecificValidation, changeVersionSettings, new NonServiceableCountryHandler(tvHeader, mResponse));
        rvCountryList.setLayoutManager(new GridLayoutManager(context, 3));
        rvCountryList.setHasFixedSize(true);
        rvCountryList.setAdapter(changeCountryAdapter);

        // Confirm reads the adapter's choice and reports to the caller's listener; cancel goes to
        // DispatchingClickListener with the given settings.
        btnConfirm.setOnClickListener(new ConfirmClickListener(changeCountryDialog, changeCountryAdapter, changeCountryListener));
        btCancel.setOnClickListener(new DispatchingClickListener(changeVersionSettings, changeCountryDialog));

        changeCountryDialog.show();

    }

    public static void showLocationConfirmationSheet(Context context, DialogActionListener dialogActionListener, String fetchedLocation) {
        // Back does not close this sheet, so explore menu (code 4) or change location (code 5)
        // must be used.
        BottomSheetDialog locationConfirmationSheet = new BottomSheetDialog(context, 0);
        locationConfirmationSheet.setContentView(R.layout.location_confirmation_bottomsheet);
        locationConfirmationSheet.setCancelable(false);
        AppCompatTextView tvFetchedLoc = locationConfirmationSheet.findViewById(R.id.tv_fetched_loc);
        Button btnExploreMenu = locationConfirmationSheet.findViewById(R.id.btn_explore_menu);
        Button btnChangeLocation = locationConfirmationSheet.findViewById(R.id.btn_change_location);
        btnExploreMenu.setOnClickListener(new SheetClickListener(dialogActionListener, locationConfirmationSheet, 4));
        btnChangeLocation.setOnClickListener(new SheetClickListener(dialogActionListener, locationConfirmationSheet, 5));
        tvFetchedLoc.setText(fetchedLocation);
        locationConfirmationSheet.show();
    }

    public static void showLocationBottomSheet(Context context, DialogActionListener dialogActionListener){
        // Builds and shows a sheet only while locationSheet is null; once set, later calls do
        // nothing while the field holds a sheet.
        if(null== locationSheet){
            BottomSheetDialog sheet = new BottomSheetDialog(context, 0);
            locationSheet = sheet;
            sheet.setCanceledOnTouchOutside(false);
            locationSheet.setContentView(R.layout.bottomsheet_location);
            // Not sure reports through ActionClickListener and OK through LocationOkClickListener,
            // both with code 1.
            locationSheet.findViewById(R.id.btn_not_sure).setOnClickListener(new ActionClickListener(dialogActionListener, 1));
            locationSheet.findViewById(R.id.btn_ok).setOnClickListener(new LocationOkClickListener(dialogActionListener,1));
            locationSheet.show();
        }
    }
    /**
     * Holds the location sheet after its first build; this is what showLocationBottomSheet checks.
     */
    public static Dialog locationSheet;

    /**
     * Asks about location permission with fixed texts from the app context; OK reports code 2 and
     * not sure code 3.
     */
    public static void showLocationPermissionDialog(Context context, DialogActionListener dialogActionListener){
        BaseDialog successDialog = new BaseDialog(context);
        successDialog.setContentView(R.layout.dialog_view);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final TextView tvTitle = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        final TextView tvConfirm = successDialog.findViewById(R.id.btn_positive);
        final TextView tvCancel = successDialog.findViewById(R.id.btn_negative);
        tvTitle.setText(App.appContext.getString(R.string.location_permission_header));
        tvDesc.setText(App.appContext.getString(R.string.permission_rationale));
        tvCancel.setText(App.appContext.getString(R.string.not_sure));
        tvConfirm.setText(App.appContext.getString(R.string.ok));
        tvConfirm.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 2));
        tvCancel.setOnClickListener(new DialogButtonListener(dialogActionListener, successDialog, 3));
        successDialog.show();
    }

    /**
     * The sheet is shown at once while the item's image loads from the cart database in the
     * background; cancel closes it through BottomSheetCancelListener and confirm reports code 0.
     */
    public static void showRemoveItemSheet(Context context, final String mCartKey, DialogActionListener dialogActionListener) {
        final BottomSheetDialog removeItemSheet = new BottomSheetDialog(context, 0);
        removeItemSheet.setContentView(R.layout.bottomsheet_remove_item);
        // The cart lookup runs on the IO scheduler and delivers on the main thread;
        // ImageLoadCallback handles both a found item and an empty result, and errors go to
        // ErrorConsumer.
        AppCompatImageView image = removeItemSheet.findViewById(R.id.iv_product_image);
        ((CartDao) AppContainer.getInstance().database.getCartDao()).findByCartKey(mCartKey).subscribeOn(IoScheduler.IO).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeCallbackObserver<>(new ImageLoadCallback(image, mCartKey), ErrorConsumer.INSTANCE, new ImageLoadCallback(image, mCartKey)));
        Button btnCancel = removeItemSheet.findViewById(R.id.btn_cancel);
        Button btnConfirm = removeItemSheet.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new BottomSheetCancelListener(removeItemSheet));
        btnConfirm.setOnClickListener(new SheetClickListener(dialogActionListener, removeItemSheet, 0));
        removeItemSheet.show();
    }


    /**
     * Asks whether to remove an item whose customization is in the cart; yes reports code 4 and no
     * code 5.
     */
    public static void showRemoveCustomizationDialog(final Context context, final DialogActionListener removeCustomizationDialogActionListener) {
        BaseDialog successDialog = new BaseDialog(context);
        successDialog.setContentView(R.layout.dialog_view);
        Window window = successDialog.getWindow();
        WindowManager.LayoutParams params = WindowUtils.createParams(Gravity.NO_GRAVITY, window);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final TextView tvTitle = successDialog.findViewById(R.id.tv_dialog_header);
        final TextView tvDesc = successDialog.findViewById(R.id.tv_dialog_msg);
        final TextView tvConfirm = successDialog.findViewById(R.id.btn_positive);
        final TextView tvCancel = successDialog.findViewById(R.id.btn_negative);
        tvTitle.setText(App.appContext.getString(R.string.remove_item));
        tvDesc.setText(App.appContext.getString(R.string.customization_present_in_cart_msg));
        tvCancel.setText(App.appContext.getString(R.string.no));
        tvConfirm.setText(App.appContext.getString(R.string.yes));
        tvConfirm.setOnClickListener(new DialogButtonListener(removeCustomizationDialogActionListener, successDialog, 4));
        tvCancel.setOnClickListener(new DialogButtonListener(removeCustomizationDialogActionListener, successDialog, 5));
        successDialog.show();
    }

    /**
     * Lists the free items with radio buttons, preselects the earlier choice or a default, and
     * reports through the FreeItemListener; returns null without showing anything when the
     * context, the items or either language list is null.
     */
    public static BottomSheetDialog showFreeItemSheet(Context context, FreeItems lastFreeItems2, FreeItems freeItems1, boolean isUpdateCart, FreeItemListener freeItemListener) {
        BottomSheetDialog bottomSheet;
        if (context == null || freeItems1 == null || freeItems1.getArFreeItemDbDtoList() == null || freeItems1.getEnFreeItemDbDtoList() == null) {
            return null;
        }
        // With no previous choice, a default is built from the first English and first Arabic
        // entries when both lists have one; otherwise nothing starts selected.
        if (lastFreeItems2 == null && !freeItems1.getEnFreeItemDbDtoList().isEmpty() && !freeItems1.getArFreeItemDbDtoList().isEmpty()) {
            lastFreeItems2 = new FreeItems(freeItems1.getEnFreeItemDbDtoList().get(0), freeItems1.getArFreeItemDbDtoList().get(0));
        }
        // Both static fields start at the same choice, which may still be null if either language
        // list was empty.
        selectedFreeItems = lastFreeItems2;
        lastFreeItems = lastFreeItems2;
        // Sets the items' language flag to 1 for English and 0 otherwise.
        freeItems1.setEng(AppPrefs.getInstance().getAppLanguage().equals("En") ? 1 : 0);
        bottomSheet = new BottomSheetDialog(context, 0);
        bottomSheet.setContentView(R.layout.bottomsheet_free_item);
        Button btnCancel = bottomSheet.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm = bottomSheet.findViewById(R.id.btn_confirm);
        AppCompatTextView tvMessage = bottomSheet.findViewById(R.id.tv_congrats_des);

        if (tvMessage != null) {
            // Colours the first occurrence of the localized word for free in the layout's message;
            // when the word is absent indexOf gives -1 and no span is set.
            String textbook = tvMessage.getText().toString();
            String boldText = context.getString(R.string.free);
            Spannable spannable = new SpannableString(textbook);
            ForegroundColorSpan greenForegroundColorSpan = null;
            try {
                greenForegroundColorSpan = new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.cart_dotted_green));
                int startIndex = textbook.indexOf(boldText);
                int endIndex = startIndex + boldText.length();
                if (startIndex != -1 && endIndex != -1)
                    spannable.setSpan(greenForegroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (Exception e) {
                e.printStackTrace();
            }
            tvMessage.setText(spannable);
        }

        // Updating a cart relabels confirm as update cart; cancel reads cancel in both cases.
        if (isUpdateCart) {
            btnConfirm.setText(context.getString(R.string.update_cart));
            btnCancel.setText(context.getString(R.string.cancel));
        } else {
            btnCancel.setText(context.getString(R.string.cancel));
        }

        // Cancel gets index 0 and confirm index 1, and the dismiss listener reports the close to
        // the caller.
        btnCancel.setOnClickListener(new FreeItemClickListener(bottomSheet, isUpdateCart,freeItemListener,0));
        btnConfirm.setOnClickListener(new FreeItemClickListener(bottomSheet, isUpdateCart,freeItemListener,1));
        bottomSheet.setOnDismissListener(new FreeItemDismissListener(freeItemListener));

        NestedScrollView svFreeItem = bottomSheet.findViewById(R.id.scroll_view);
        LinearLayout llFreeItem = bottomSheet.findViewById(R.id.ll_free_item);

        // Removes any children already in the list container before the rows are added.
        if (llFreeItem != null && llFreeItem.getChildCount() > 0) {
            llFreeItem.removeAllViews();
        }
        List<View> views = new ArrayList<>();
        // Limit the scroll view height to at most three items
        if (freeItems1.getFreeItemDbDtoList() != null && svFreeItem != null) {
            // Each row is taken as 85 dp tall and the scroll view shows at most three, e.g. 5
            // items at density 3.0 give 3 * 255 = 765 px and 2 items give 510 px; the change is
            // made before show, so the first layout uses it.
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, svFreeItem.getResources().getDisplayMetrics());
            int visibleItems = Math.min(freeItems1.getFreeItemDbDtoList().size(), 3);
            ViewGroup.LayoutParams layoutParams = svFreeItem.getLayoutParams();
            layoutParams.height = (int) (visibleItems * pixels);
        }

        for (int i = 0; i < freeItems1.getFreeItemDbDtoList().size(); i++) {
            FreeItemDbDto freeItemDBDTO = freeItems1.getFreeItemDbDtoList().get(i);
            // Sets the quantity to 1 on each item object the caller passed in.
            freeItemDBDTO.setQty(1);
            View menuItemDetail = LayoutInflater.from(llFreeItem.getContext()).inflate(R.layout.layout_free_item_new, llFreeItem, false);
            View dotedView = menuItemDetail.findViewById(R.id.view_divider);
            AppCompatTextView productName = menuItemDetail.findViewById(R.id.tv_name);
            AppCompatTextView price = menuItemDetail.findViewById(R.id.tv_price);
            AppCompatImageView productImage = menuItemDetail.findViewById(R.id.iv_image);

            // The divider is hidden on the last row only, so no line trails below the list.
            if(i==freeItems1.getFreeItemDbDtoList().size()-1){
                dotedView.setVisibility(View.GONE);
            }else {
                dotedView.setVisibility(View.VISIBLE);
            }
            Glide.with(productImage)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + freeItemDBDTO.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(productImage);
            productName.setText(freeItemDBDTO.getName());
            price.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(freeItemDBDTO.getFinalPrice())));
            // Every row's listener gets the same views list, which the loop keeps filling, so by
            // the time a row is tapped it holds every row.
            menuItemDetail.setOnClickListener(new ConfirmClickListener(freeItems1, views, btnConfirm));
            // The item id is set as the row's tag.
            menuItemDetail.setTag(freeItemDBDTO.getId());
            views.add(menuItemDetail);
            llFreeItem.addView(menuItemDetail);
        }
        // Confirm starts enabled only when the starting choice has at least one item.
        updateButtonState(btnConfirm, selectedFreeItems);

        if (selectedFreeItems != null && selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
            for (int i = 0; i < freeItems1.getFreeItemDbDtoList().size(); i++) {
                // Compares unboxed ids, since == on two boxed values compares references; only the
                // first item of the choice is matched, and the loop stops at the first match.
                if (selectedFreeItems.getFreeItemDbDtoList().get(0).getId().intValue() == freeItems1.getFreeItemDbDtoList().get(i).getId().intValue()) {
                    // Indexes views with the item's position, which works because rows were added
                    // in list order.
                    View selectedView = views.get(i);
                    RadioButton radioButton = selectedView.findViewById(R.id.rb_free_item);
                    radioButton.setChecked(true);
                    break;
                }
            }
        }
        bottomSheet.show();
        return bottomSheet;
    }

    public interface DialogCallback {}

    public interface SheetCallback {}

    public interface PopupCallback {}

    /**
     * What the add-on list reports its selection changes to.
     */
    public interface AddOnSelectionListener {}

    /**
     * The add-on sheet's selection listener: holds the sheet's proceed button, which turns into a
     * "done" button while any add-on is selected, and the context that styles it.
     */
    public static final class AddOnDoneHandler implements AddOnSelectionListener {
        /**
         * The proceed button of the add-on sheet this handler styles.
         */
        public final Button button;
        public final Context context;

        public AddOnDoneHandler(Button button, Context context) {
            this.button = button;
            this.context = context;
        }
    }

    /**
     * onAddOnsConfirmed gets null add-ons when nothing was marked as selected.
     */
    public interface AddOnListener {
        /**
         * selectedAddOns comes from the adapter's getSelectedAddOn, and doNotAskAgain is the
         * static flag read when proceed was tapped.
         */
        void onAddOnsConfirmed(HashMap<Integer, ProductLinks> selectedAddOns, boolean doNotAskAgain);

        /**
         * Called each time the checkbox changes, just before the sheet closes.
         */
        void onDoNotAskChanged();

        /**
         * Called on every close of the add-on sheet, after onAddOnsConfirmed when proceed closed
         * it.
         */
        void onSheetDismissed();
    }

    public interface PaymentMethodListener {
        void onMessage(String message);

        void onMethodSelected(MethodsData methodsData, boolean selected, SavedCard savedCard);
    }

    public interface FailureActionListener {
        void onAttributeAction(Attributes attributes, boolean isPrimary, List<FailureIdentifier> failureIdentifiers);
    }

    public interface TextListener {
        void onText(String text);
    }

    /**
     * onCountryConfirmed gets null when the sheet closed without a country change to report.
     */
    public interface CountryListener {
        void onCountryConfirmed(ContrySpecificValidation validation);
    }

    /**
     * What a country list reports the tapped country to.
     */
    public interface CountrySelectionListener {
        void onCountrySelected(ContrySpecificValidation country);
    }

    /**
     * The free item sheet's outcomes: a first choice, a changed choice for a cart that already
     * has one, cancelling the choice (which drops the coupon that offered it) and the sheet
     * closing, which always comes last.
     */
    public interface FreeItemListener {
        void onFreeItemsSelected(FreeItems freeItems);

        void onCouponRemoved();

        void onFreeItemsApplied(FreeItems freeItems);

        void onDismissed();
    }

    public interface DialogActionListener {
        /**
         * Dialogs here pass this listener, together with a control code, to their click listener
         * classes rather than calling it directly.
         */
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Gets the car details typed in the carhop sheet (empty for a dine-in store) for the store.
     */
    public interface CarhopListener {
        void onCarDetailsSubmitted(Store store, String carDetails);
    }

    /**
     * What the checkout's order countdown sheet (AppDialogs.activeBottomSheet) reports a cancelled
     * order to.
     */
    public interface RemoveItemListener {}

}
