package com.sydevan.me.ui.feedback;

/**
 * The second list the user picks the order to give feedback on; it works as
 * {@link OrderSelectionFragment}.
 */
public class FeedbackFormFragment extends OrderSelectionFragment {
}
