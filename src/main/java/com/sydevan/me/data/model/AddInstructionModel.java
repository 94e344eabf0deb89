/*
 * Carries the state of the instructions row from the code that builds it to the code that shows
 * it. Every field is fixed at construction except the user's list, which setUserAddedInstructions
 * can swap later. Both lists are stored as passed, not copied.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * State of the cart's instructions row: the suggested instructions still on offer, the ones the
 * user added, whether the row is in its first view, whether they are saved for future orders,
 * and the input's placeholder and title texts.
 */
public class AddInstructionModel {

    private final List<Instructions> preFetchedInstructions;
    /**
     * Not final: this is the only field that can be replaced after construction, and the getter
     * returns whichever list was set last.
     */
    private List<Instructions> userAddedInstructions;
    private final boolean initialView;
    private final boolean saveForFuture;
    private final String instructionPlaceholder;
    private final String instructionNote;

    public AddInstructionModel(List<Instructions> preFetchedInstructions, List<Instructions> userAddedInstructions,
                               boolean initialView, boolean saveForFuture, String instructionPlaceholder,
                               String instructionNote) {
        this.preFetchedInstructions = preFetchedInstructions;
        this.userAddedInstructions = userAddedInstructions;
        this.initialView = initialView;
        this.saveForFuture = saveForFuture;
        this.instructionPlaceholder = instructionPlaceholder;
        this.instructionNote = instructionNote;
    }

    public String getInstructionNote() {
        return instructionNote;
    }

    public String getInstructionPlaceholder() {
        return instructionPlaceholder;
    }

    /**
     * Suggestions not yet chosen: the prefetched instructions minus the user's.
     */
    public List<Instructions> getPreFetchedInstructions() {
        // Returns the list handed to the constructor exactly as it is; no filtering happens in
        // this class.
        return preFetchedInstructions;
    }

    public List<Instructions> getUserAddedInstructions() {
        return userAddedInstructions;
    }

    public boolean isInitialView() {
        return initialView;
    }

    public boolean isSaveForFuture() {
        return saveForFuture;
    }

    /**
     * Replaces only the reference to the user's list. The old list is not touched, and
     * preFetchedInstructions is not recomputed to match the new one.
     */
    public void setUserAddedInstructions(List<Instructions> userAddedInstructions) {
        this.userAddedInstructions = userAddedInstructions;
    }
}
