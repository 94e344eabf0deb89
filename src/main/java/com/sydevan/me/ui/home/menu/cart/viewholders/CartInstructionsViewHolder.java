/*
 * Binds an AddInstructionModel into the instructions row and turns every user action into a
 * listener call; the holder keeps no instruction list of its own. bind sets the body's visibility,
 * the texts, both chip lists and the checkbox. After that, the chips, the add button and the
 * checkbox call onInstructionAdded, onInstructionRemoved or onSaveForFutureChanged, and the header
 * tap goes through a DispatchingClickListener. Nothing here edits the chip views it has shown, so
 * new chips appear only when the row is bound again.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Instructions;

import java.util.List;

import app.common.CustomizationTextFormatter;
import app.common.DispatchingClickListener;

/**
 * The cart row for cooking and delivery instructions: the header opens and closes it; open, it
 * shows the chosen instructions (a tap takes one off), the suggestions (a tap adds one), a field
 * for an own instruction and the "save for future orders" box.
 */
public class CartInstructionsViewHolder extends RecyclerView.ViewHolder {

    public final CartInstructionsListener listener;
    public final View header;
    public final LinearLayout body;
    public final AppCompatTextView tvNote;
    public final LinearLayout llUserInstructions;
    public final LinearLayout llSuggestedInstructions;
    public final AppCompatEditText etInstruction;
    public final View btnAddInstruction;
    public final AppCompatCheckBox cbSaveForFuture;

    public CartInstructionsViewHolder(View itemView, CartInstructionsListener listener) {
        super(itemView);
        this.listener = listener;
        header = itemView.findViewById(R.id.tv_instructions_title);
        body = itemView.findViewById(R.id.ll_instruction_body);
        tvNote = itemView.findViewById(R.id.tv_instruction_note);
        llUserInstructions = itemView.findViewById(R.id.ll_user_instructions);
        llSuggestedInstructions = itemView.findViewById(R.id.ll_suggested_instructions);
        etInstruction = itemView.findViewById(R.id.et_instruction);
        btnAddInstruction = itemView.findViewById(R.id.tv_add_instruction);
        cbSaveForFuture = itemView.findViewById(R.id.cb_save_for_future);
        // The header tap goes to a DispatchingClickListener built with this holder and the
        // listener; subclasses may replace it after super returns, as
        // HardeesCartInstructionViewHolder does.
        header.setOnClickListener(new DispatchingClickListener(this, listener));
        // The add button only submits the typed text; a subclass can set its own listener over
        // this one.
        btnAddInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTypedInstruction();
            }
        });
    }

    /**
     * Turns the typed text into an instruction of the user's; blank text is ignored.
     */
    public void addTypedInstruction() {
        CharSequence text = etInstruction.getText();
        // The trimmed check also drops whitespace-only input such as "   ", and text like "  no
        // onions " is stored as "no onions".
        if (CustomizationTextFormatter.isEmpty(text) || text.toString().trim().isEmpty()) {
            return;
        }
        Instructions instruction = new Instructions();
        instruction.setInstructionText(text.toString().trim());
        // The field is cleared before the listener is called, so it is already empty while the
        // listener runs.
        etInstruction.setText(null);
        listener.onInstructionAdded(instruction);
    }

    public void bind(AddInstructionModel model, boolean expanded) {
        // Visibility is set before the null check, so a row without a model still opens and
        // closes; with a null model the texts, chips and checkbox keep whatever the recycled view
        // last showed.
        body.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (model == null) {
            return;
        }
        tvNote.setText(model.getInstructionNote());
        etInstruction.setHint(model.getInstructionPlaceholder());
        fillChips(llUserInstructions, model.getUserAddedInstructions(), true);
        fillChips(llSuggestedInstructions, model.getPreFetchedInstructions(), false);
        // The checked listener is detached while the stored value is applied, so binding does not
        // report the change back as if the user had toggled the box.
        cbSaveForFuture.setOnCheckedChangeListener(null);
        cbSaveForFuture.setChecked(model.isSaveForFuture());
        // Reattached afterwards, so only real user toggles reach onSaveForFutureChanged.
        cbSaveForFuture.setOnCheckedChangeListener((button, checked) -> listener.onSaveForFutureChanged(checked));
    }

    private void fillChips(LinearLayout container, List<Instructions> instructions, final boolean chosen) {
        // Old chips are removed first so a rebind does not append duplicates; a null list leaves
        // the container empty.
        container.removeAllViews();
        if (instructions == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (final Instructions instruction : instructions) {
            // attachToRoot is false because the chip is added below with full width and wrapped
            // height, and those parameters replace the ones from the inflated layout.
            AppCompatTextView chip = (AppCompatTextView) inflater.inflate(R.layout.item_cart_instruction_chip, container, false);
            // Chosen and suggested chips use different format strings, each filled with the
            // instruction's text.
            chip.setText(container.getContext().getString(chosen ? R.string.instruction_chosen_format : R.string.instruction_suggested_format,
                    instruction.getInstructionText()));
            // Selected is true only for chosen chips.
            chip.setSelected(chosen);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // chosen is fixed per list: a tap on a chosen chip removes that instruction,
                    // and a tap on a suggestion adds it.
                    if (chosen) {
                        listener.onInstructionRemoved(instruction);
                    } else {
                        listener.onInstructionAdded(instruction);
                    }
                }
            });
            container.addView(chip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * What the instructions row asks of its list.
     */
    public interface CartInstructionsListener {
        /**
         * The header was tapped: the row opens or closes.
         */
        void onInstructionsClicked();

        /**
         * Shows the row again with the current instructions.
         */
        void refreshInstructions();

        /**
         * Called for typed text, as a new Instructions with only its text set, and for tapped
         * suggestions, as the model's own object.
         */
        void onInstructionAdded(Instructions instruction);

        /**
         * Called from a chosen chip with the same Instructions object the model listed.
         */
        void onInstructionRemoved(Instructions instruction);

        /**
         * Called only for user toggles, because bind detaches the listener while it restores the
         * state.
         */
        void onSaveForFutureChanged(boolean saveForFuture);
    }
}
