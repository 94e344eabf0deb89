/*
 * Shows a configurable option's choices as radio rows and writes the user's pick back into the
 * option's own Option objects. setOption rebuilds the rows; with more than FOLDED_COUNT + 1
 * choices it stops at FOLDED_COUNT and appends a show-more link, registering an ObserverCallback
 * built with this group and the option on expandEvent. Row checks are always derived from each
 * Option's isSelected flag, matched through the choice id stored in the row tag, so
 * setSelectionsForOptions works for whatever rows are present. select clears every other choice,
 * records selIndex and posts the same option object to changes.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Option;

import java.util.List;

import app.common.AppUtils;
import app.common.ObserverCallback;

/**
 * The choices of one configurable option group (a size, say) as a list of radio rows, one of which
 * is chosen. Long lists show their first FOLDED_COUNT choices and a "show more" row; tapping it
 * adds the rest. Each choice made is posted to changes.
 */
public class CustomizationCustomRadioGroup extends LinearLayout {

    /**
     * A list is folded only when it has at least FOLDED_COUNT + 2 choices: 4 choices all show,
     * while 5 show the first 3 plus the show-more link.
     */
    public static final int FOLDED_COUNT = 3;

    public ConfigurableProductOption productOption;
    /**
     * Index of the first choice not shown while the list is folded.
     */
    public int startIndex;
    /**
     * Fires once when "show more" is tapped.
     */
    public final MutableLiveData<Event<Boolean>> expandEvent = new MutableLiveData<>();
    /**
     * Receives the same productOption instance after each select; setValue requires the main
     * thread.
     */
    public final MutableLiveData<ConfigurableProductOption> changes = new MutableLiveData<>();
    /**
     * The observer registered for the current option's show-more link, kept so the next setOption
     * can unregister it, since observeForever ties it to no lifecycle.
     */
    private ObserverCallback expandObserver;

    public CustomizationCustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOption(ConfigurableProductOption option) {
        // The observer from an earlier option is removed first; otherwise it would stay registered
        // and keep being called on later show-more taps.
        removeAllViews();
        if (expandObserver != null) {
            expandEvent.removeObserver(expandObserver);
        }
        productOption = option;
        List<Option> options = option.getOptions();
        // A null choice list counts as empty, so no rows and no link are added; e.g. count 7 gives
        // startIndex 3, while count 4 gives 4 and no link.
        int count = options == null ? 0 : options.size();
        startIndex = count > FOLDED_COUNT + 1 ? FOLDED_COUNT : count;
        for (int i = 0; i < startIndex; i++) {
            LinearLayout row = createOptionView(options.get(i), i);
            // A null choice gets no row; matching later uses the tag, not the child position, so
            // the gap does not shift which choice a row checks.
            if (row != null) {
                addView(row);
            }
        }
        if (startIndex < count) {
            AppCompatTextView more = new AppCompatTextView(getContext());
            TextViewCompat.setTextAppearance(more, R.style.AppText_Link);
            more.setText(R.string.s2a_show_more);
            int padding = AppUtils.dpToPx(16);
            more.setPadding(padding, AppUtils.dpToPx(8), padding, AppUtils.dpToPx(8));
            // The link only posts a fresh Event; it adds no rows itself.
            more.setOnClickListener(view -> expandEvent.setValue(new Event<>(Boolean.TRUE)));
            addView(more);
            // Registered only when the link exists, and it stays until the next setOption removes
            // it.
            expandObserver = new ObserverCallback(this, option);
            expandEvent.observeForever(expandObserver);
        }
        // Runs after all rows exist; the show-more text has no radio and no tag and is skipped.
        setSelectionsForOptions(option);
    }

    /**
     * A row for the choice at index; tapping it makes that choice.
     */
    public LinearLayout createOptionView(Option option, int index) {
        if (option == null) {
            return null;
        }
        LinearLayout row = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_customization_option, this, false);
        AppCompatTextView title = row.findViewById(R.id.tv_title);
        title.setText(option.getTitle());
        // Prices are always hidden in these rows.
        row.findViewById(R.id.tv_price).setVisibility(View.GONE);
        // The choice id as an Integer, which setSelectionsForOptions needs to match the row to its
        // choice.
        row.setTag(option.getId());
        // The captured index is the position in the options list, which select uses directly.
        row.setOnClickListener(view -> select(index));
        return row;
    }

    /**
     * Checks the row of the choice marked selected in option.
     */
    public void setSelectionsForOptions(ConfigurableProductOption option) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            AppCompatRadioButton radio = row.findViewById(R.id.rb_option);
            // Skips the show-more text and any child without an Integer tag.
            if (radio == null || !(row.getTag() instanceof Integer)) {
                continue;
            }
            int id = (Integer) row.getTag();
            boolean checked = false;
            // Linear search by id for each row; a row whose id no longer appears in the option
            // ends up unchecked.
            for (Option choice : option.getOptions()) {
                if (choice.getId() == id) {
                    checked = choice.getIsSelected() == 1;
                    break;
                }
            }
            radio.setChecked(checked);
        }
    }

    /**
     * Writes 1 to the chosen choice and 0 to all others, so exactly one is selected afterwards;
     * e.g. index 1 of 3 gives 0, 1, 0. selIndex is stored alongside, the rows are rechecked, and
     * only then is the option posted.
     */
    private void select(int index) {
        List<Option> options = productOption.getOptions();
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setIsSelected(i == index ? 1 : 0);
        }
        productOption.setSelIndex(index);
        setSelectionsForOptions(productOption);
        changes.setValue(productOption);
    }
}
