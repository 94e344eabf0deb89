/*
 * Lists the user's saved payment cards and lets the user remove one or start adding one, while the
 * host activity does the navigation through SavedCardsListener. The host is captured in onAttach
 * and used in onCreate to give the view model a logout hook, so attachment must come first. Each
 * time the view is created, the fragment observes the view model's cards, failures and OTP
 * responses and asks for the cards again. The OTP path reads selectedCountry and verificationType
 * when a response arrives, so both must be set before then; onOtpSent uses them to choose between
 * the add-number screen and the OTP screen.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.ClickHandler;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;
import app.common.SavedCardsTag;
import app.common.SavedCardsViewModel;

/**
 * "Saved cards": the payment cards the user saved, each of which can be removed, and a row to add
 * one. A user whose number is not verified in the current country gets the number verified first
 * (by an OTP, or by adding a number).
 */
public class SavedCardsFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface SavedCardsListener {
        void goBack();

        /** Opens the adding of a card (the payment provider's page). */
        void openAddCard();

        void openAddNumber(boolean isProfile);

        void openOtpVerification(String phoneNumber, String countryCode, String country, boolean isNumberAlreadyExist,
                                 boolean isFromAddNumber, boolean isFromCheckout, String profileVia, boolean verifyLater,
                                 String otpId);

        /** Signs the user out, as the side menu's logout does. */
        void logout();
    }

    public RecyclerView rvCards;
    /**
     * The host activity; null before onAttach.
     */
    public SavedCardsListener addCardHandler;
    public SavedCardsViewModel viewModel;
    public SavedCardsAdapter cardsAdapter;
    /** The cards shown. */
    public final List<SavedCard> savedCards = new ArrayList<>();
    /** The country whose profile number is being verified. */
    public String selectedCountry;
    /** How it is verified: "OTP", "SOCIAL" or "ADD_NUMBER". */
    public String verificationType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SavedCardsListener)) {
            throw new IllegalStateException("Host must implement SavedCardsListener");
        }
        addCardHandler = (SavedCardsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SavedCardsViewModel.class);
        // The bound method reference reads addCardHandler now, which is why onAttach must have run
        // first; the view model can then sign the user out through the host.
        viewModel.sessionListener = addCardHandler::logout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_cards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvCards = view.findViewById(R.id.rv_saved_cards);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> addCardHandler.goBack());
        view.findViewById(R.id.iv_refresh).setOnClickListener(new ClickHandler(this));
        // A new adapter for each view; it is given this fragment through SavedCardsTag, and its
        // extra row asks whether the number is verified.
        cardsAdapter = new SavedCardsAdapter(new SavedCardsTag(this));
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCards.setAdapter(cardsAdapter);

        viewModel.cards.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.otpResponse.observe(getViewLifecycleOwner(), event -> {
            // An event already handled is skipped, so a rebuilt view that receives the last OTP
            // response again does not open the OTP screen a second time.
            if (event == null || event.isAlreadyHandled()) return;
            hideLoading();
            onOtpSent(event.getData());
        });
        // The cards are requested every time the view is created, not only the first time.
        showLoading();
        viewModel.loadCards();
    }

    /**
     * Whether the signed-in user's number is verified (in the current country's profile).
     */
    public boolean isNumberVerified() {
        UserModel user = AppPrefs.getInstance().getUser();
        // Read from AppPrefs on each call, so it follows the stored user: no user, or a flag other
        // than 1, counts as not verified.
        return user != null && user.getPhnVerified() == 1;
    }

    /** Removes the card at the position of the list, once confirmed (CardDeleteAction). */
    public void deleteCard(int position) {
        // An out-of-range position is ignored; the card is taken from savedCards, so that list
        // must be in the order the adapter shows.
        if (position < 0 || position >= savedCards.size()) return;
        showLoading();
        viewModel.deleteCard(savedCards.get(position));
    }

    /**
     * The OTP to verify the number was sent: its screen opens; a country whose number has to be
     * added opens that instead.
     */
    public void onOtpSent(OtpResponseData otp) {
        // The add-number case uses no OTP data, so it opens even when otp is null.
        if ("ADD_NUMBER".equals(verificationType)) {
            addCardHandler.openAddNumber(true);
            return;
        }
        MultiProfileData profile = currentProfile(selectedCountry);
        // Without OTP data or a profile matching selectedCountry there is nothing to verify, so
        // nothing opens.
        if (otp == null || profile == null) return;
        // In argument order: the number is marked as already existing, not from add-number, not
        // from checkout and not to verify later, and verificationType is passed as profileVia.
        addCardHandler.openOtpVerification(profile.getPhoneNumber(), profile.getCountryCode(), profile.getCountryName(),
                true, false, false, verificationType, false, otp.getOtpid());
    }

    private static MultiProfileData currentProfile(String country) {
        // A null country gives null without searching the stored profiles.
        return country == null ? null : AppUtils.findProfileByCountry(AppPrefs.getInstance().getMultiProfileData(), country);
    }
}
