/*
 * The lifecycle drives the sheet. newInstance puts the address text and its flag in the arguments
 * and keeps the edited Address on the instance; onCreate reads the arguments back; onCreateView
 * binds the views with ButterKnife. onViewCreated then gets the AddressViewModel, fills the fields
 * and notifies callback. submit validates according to the building or villa mode and calls
 * callback once, passing null for the fields of the other mode. The host assigns callback, and
 * every use of it allows for null.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.AddressViewModel;
import app.common.AppComponent;

/**
 * Sheet where the user completes a delivery address picked on the map: building or villa,
 * flat, floor, street, how to reach it, and a Home / Office / Hotel / Other tag. Continue hands the
 * details to callback; "change location" closes the sheet to move the pin again.
 */
public class LocationAddressBottomSheet extends BottomSheetDialogFragment {

    /** Receives what the user does in the sheet. */
    public interface Callback {
        /**
         * The details given: whether it is a building (else a villa), building name, flat number,
         * tag (HOME, OFFICE, HOTEL, OTHER), how to reach it, floor, street / area and villa name.
         */
        void onAddressSubmitted(boolean primaryAddress, String addressLine, String area, String city,
                                String stateCode, String zipCode, String latLong, String landmark);

        void onSheetOpened();

        /**
         * Receives the view model's empty-location message when submit runs without an address for
         * the pin.
         */
        void onErrorMessage(String message);

        /**
         * Called after dismiss when the user taps change location.
         */
        void onSheetClosed();
    }

    /**
     * selectTag compares with equals, so a tag must match one of these exactly, in upper case, for
     * its tick to show.
     */
    public static final String TAG_HOME = "HOME";
    public static final String TAG_OFFICE = "OFFICE";
    public static final String TAG_HOTEL = "HOTEL";
    public static final String TAG_OTHER = "OTHER";

    public View ivRibbon;
    public AppCompatTextView tvCompleteAddrssLabel;
    public AppCompatEditText tvAddress;
    public TextInputLayout tilAddress;
    public AppCompatButton tvChangeLocation;
    public AppCompatEditText etBuildingName;
    public TextInputLayout tilBuildingName;
    public AppCompatEditText etFlatNo;
    public TextInputLayout tilFlatNumber;
    public AppCompatTextView tvTagLabel;
    public HorizontalScrollView tagScrollView;
    public AppCompatButton btnContinue;
    public ImageView ivTickHome;
    public LinearLayout llHome;
    public ImageView ivTickOffice;
    public LinearLayout llOffice;
    public ImageView ivTickHotel;
    public LinearLayout llHotel;
    public ImageView ivTickOther;
    public LinearLayout llOther;
    public AppCompatTextView tvHome;
    public AppCompatTextView tvOffice;
    public AppCompatTextView tvHotel;
    public AppCompatTextView tvOther;
    public TextInputLayout tilReach;
    public AppCompatEditText etDeliveryInstructions;
    public NestedScrollView nestedScroll;
    public RadioGroup buildingAndVillaRadioGroup;
    public TextInputLayout tilStreetArea;
    public AppCompatEditText etStreetArea;
    public TextInputLayout tilVillaName;
    public AppCompatEditText etVillaName;
    public TextInputLayout tilFloorNumber;
    public AppCompatEditText etFloorNumber;

    /**
     * Not kept in the arguments, so a re-created sheet has a null callback and its events go
     * nowhere until the host sets it again.
     */
    public Callback callback;
    /**
     * Scoped to the same owner as the host, so error texts come from the same AddressViewModel
     * instance the host uses.
     */
    public AddressViewModel viewModel;
    /**
     * Set in onCreateView and released and cleared in onDestroyView, so the view fields do not
     * outlive the view.
     */
    public Unbinder unbinder;
    /** The address text found for the pin. */
    public String addressText;
    /** Whether addressText is a real address for the pin. */
    public boolean hasAddressText;
    /** The address being edited, or null for a new one. */
    public Address selectedAddress;
    public String selectedTag = TAG_HOME;

    /**
     * The edited address is kept on the instance: it is not Parcelable, so a re-created sheet
     * starts as a new address.
     */
    public static LocationAddressBottomSheet newInstance(String address, boolean hasAddressText, Address selectedAddress) {
        Bundle args = new Bundle();
        args.putString("address", address);
        args.putBoolean("has_address_text", hasAddressText);
        LocationAddressBottomSheet sheet = new LocationAddressBottomSheet();
        sheet.setArguments(args);
        sheet.selectedAddress = selectedAddress;
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys give an empty text and false; false makes submit report the
            // empty-location error instead of validating the fields.
            addressText = getArguments().getString("address", "");
            hasAddressText = getArguments().getBoolean("has_address_text", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_location_address, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the sheet is a child fragment the scope is the parent fragment, otherwise the
        // activity; the host must use the same scope to share one view model.
        viewModel = new ViewModelProvider(getParentFragment() != null ? getParentFragment() : requireActivity(),
                AppComponent.getInstance().getViewModelFactory()).get(AddressViewModel.class);
        tvAddress.setText(addressText);
        // The listener is attached before the default check so that the check can drive which
        // fields are visible.
        buildingAndVillaRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showBuildingFields(checkedId == R.id.rb_building));
        buildingAndVillaRadioGroup.check(R.id.rb_building);
        if (selectedAddress != null) {
            etBuildingName.setText(selectedAddress.buildingName);
            etFlatNo.setText(selectedAddress.flatNum);
            etFloorNumber.setText(selectedAddress.floorNum);
            etStreetArea.setText(selectedAddress.streetName);
            etVillaName.setText(selectedAddress.villaName);
            etDeliveryInstructions.setText(selectedAddress.howToReach);
            // Villa mode is chosen only when the villa name is set and the building name is empty;
            // for example villaName "Palm" with buildingName "" selects villa, while any building
            // name keeps building mode.
            if (!TextUtils.isEmpty(selectedAddress.villaName) && TextUtils.isEmpty(selectedAddress.buildingName)) {
                buildingAndVillaRadioGroup.check(R.id.rb_villa);
            }
            if (selectedAddress.tag != null) {
                // The stored tag is upper-cased, so "home" matches TAG_HOME. A tag outside the
                // four shows no tick but is still kept and submitted.
                selectTag(selectedAddress.tag.toUpperCase());
            }
        }
        // Applies the current tag even when there is no edited address, so HOME appears selected
        // by default; after an edited tag it re-applies that same tag.
        selectTag(selectedTag);
        if (callback != null) {
            callback.onSheetOpened();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice would throw, so the guard and reset make a repeated onDestroyView do
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_home) {
            selectTag(TAG_HOME);
        } else if (id == R.id.ll_office) {
            selectTag(TAG_OFFICE);
        } else if (id == R.id.ll_hotel) {
            selectTag(TAG_HOTEL);
        } else if (id == R.id.ll_other) {
            selectTag(TAG_OTHER);
        } else if (id == R.id.tv_change_location) {
            // The sheet is dismissed before the host is told, so onSheetClosed runs while the
            // sheet is already closing.
            dismiss();
            if (callback != null) {
                callback.onSheetClosed();
            }
        } else if (id == R.id.btn_continue) {
            submit();
        }
    }

    public final boolean isBuilding() {
        // Anything other than the villa button, including no button checked, counts as building.
        return buildingAndVillaRadioGroup.getCheckedRadioButtonId() != R.id.rb_villa;
    }

    /**
     * The street and reach fields stay visible in both modes; only the building, flat, floor and
     * villa fields toggle.
     */
    public final void showBuildingFields(boolean building) {
        int buildingVisibility = building ? View.VISIBLE : View.GONE;
        tilBuildingName.setVisibility(buildingVisibility);
        tilFlatNumber.setVisibility(buildingVisibility);
        tilFloorNumber.setVisibility(buildingVisibility);
        tilVillaName.setVisibility(building ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets both the tick icon and the selected state of every row, so one row is marked for a
     * known tag and none for an unknown one.
     */
    public final void selectTag(String tag) {
        selectedTag = tag;
        ivTickHome.setVisibility(TAG_HOME.equals(tag) ? View.VISIBLE : View.GONE);
        ivTickOffice.setVisibility(TAG_OFFICE.equals(tag) ? View.VISIBLE : View.GONE);
        ivTickHotel.setVisibility(TAG_HOTEL.equals(tag) ? View.VISIBLE : View.GONE);
        ivTickOther.setVisibility(TAG_OTHER.equals(tag) ? View.VISIBLE : View.GONE);
        llHome.setSelected(TAG_HOME.equals(tag));
        llOffice.setSelected(TAG_OFFICE.equals(tag));
        llHotel.setSelected(TAG_HOTEL.equals(tag));
        llOther.setSelected(TAG_OTHER.equals(tag));
    }

    /** Checks the required fields, then hands the details to the callback. */
    public final void submit() {
        // Old errors are cleared first, so after this run only the first failing field shows an
        // error.
        tilBuildingName.setError(null);
        tilFlatNumber.setError(null);
        tilVillaName.setError(null);
        // Without an address for the pin nothing else is checked, and the error goes to callback
        // rather than to a field.
        if (!hasAddressText) {
            if (callback != null) {
                callback.onErrorMessage(viewModel.getEmptyMapLocationError());
            }
            return;
        }
        boolean building = isBuilding();
        String buildingName = textOf(etBuildingName);
        String flatNo = textOf(etFlatNo);
        String villaName = textOf(etVillaName);
        // Checks run in the order building name, flat number, villa name. The first failure sets
        // its error, takes focus and stops, so later fields are not flagged. Floor, street and
        // instructions are never required.
        if (building && buildingName.isEmpty()) {
            tilBuildingName.setError(viewModel.getEmptyBuildingNameError());
            etBuildingName.requestFocus();
            return;
        }
        if (building && flatNo.isEmpty()) {
            tilFlatNumber.setError(viewModel.getEmptyFlatNameError());
            etFlatNo.requestFocus();
            return;
        }
        if (!building && villaName.isEmpty()) {
            tilVillaName.setError(getString(R.string.s1_enter_villa_name));
            etVillaName.requestFocus();
            return;
        }
        if (callback != null) {
            // Arguments are positional: building flag, building name, flat, tag, instructions,
            // floor, street, villa. For example, a villa "Palm" sends false, null, null, the tag,
            // the instructions, null, the street and "Palm". Street and instructions are always
            // sent and may be empty.
            callback.onAddressSubmitted(building,
                    building ? buildingName : null,
                    building ? flatNo : null,
                    selectedTag,
                    textOf(etDeliveryInstructions),
                    building ? textOf(etFloorNumber) : null,
                    textOf(etStreetArea),
                    building ? null : villaName);
        }
    }

    public static String textOf(AppCompatEditText editText) {
        // getText can return null; that case and whitespace-only input both give an empty string,
        // which submit treats as missing.
        return editText.getText() != null ? editText.getText().toString().trim() : "";
    }
}
