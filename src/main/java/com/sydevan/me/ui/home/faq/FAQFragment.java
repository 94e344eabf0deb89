/*
 * One page of the FAQ pager. It lists one category's questions and opens or closes an answer on
 * tap. It reads the category at its argument index from the parent fragment's FaqViewModel when
 * its view is created. Open state lives in QuestionAdapter, one flag per question, so it is lost
 * when the page's view is recreated.
 */
package com.sydevan.me.ui.home.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Datum;

import java.util.ArrayList;
import java.util.List;

/**
 * One FAQ category's page: its questions, each of which opens to show its answer. Argument
 * "FAQPosition": the category's index in the FAQ loaded by the FAQ screen around it.
 */
public class FAQFragment extends Fragment {

    /**
     * Key of the category index in the arguments; a missing bundle means index 0.
     */
    public static final String ARG_POSITION = "FAQPosition";

    public RecyclerView rvFaq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFaq = view.findViewById(R.id.rv_faq);
        rvFaq.setLayoutManager(new LinearLayoutManager(getContext()));
        int position = getArguments() != null ? getArguments().getInt(ARG_POSITION) : 0;
        // requireParentFragment throws if this page is not inside a fragment. The categories are
        // whatever the parent's view model holds at this moment, with no observer for later
        // changes.
        FaqViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(FaqViewModel.class);
        // An index past the loaded list, or a category with null questions, gives an empty list
        // instead of an exception. For example, position 3 with 2 categories shows nothing.
        List<Datum.Faq> questions = position < viewModel.categories.size() && viewModel.categories.get(position).getFaqs() != null
                ? viewModel.categories.get(position).getFaqs() : new ArrayList<>();
        // The adapter keeps this exact list without copying it.
        rvFaq.setAdapter(new QuestionAdapter(questions));
    }

    /** The questions; a tap shows or hides the answer. */
    static final class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
        private final List<Datum.Faq> questions;
        /**
         * One open flag per question, sized once in the constructor; the question list must keep
         * its length afterwards, or the indices no longer match.
         */
        private final boolean[] open;

        QuestionAdapter(List<Datum.Faq> questions) {
            this.questions = questions;
            this.open = new boolean[questions.size()];
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Datum.Faq faq = questions.get(position);
            holder.tvQuestion.setText(faq.getQuestion());
            holder.tvAnswer.setText(faq.getAnswer());
            // Set on every bind so a recycled row does not keep another question's open state.
            holder.tvAnswer.setVisibility(open[position] ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind and reads the holder's position at click time
            // instead of capturing the bound position, which could be stale.
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or laid out, and the tap is ignored.
                if (index == RecyclerView.NO_POSITION) return;
                open[index] = !open[index];
                // Rebinding just this row applies the toggled visibility.
                notifyItemChanged(index);
            });
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        static final class ViewHolder extends RecyclerView.ViewHolder {
            final AppCompatTextView tvQuestion;
            final AppCompatTextView tvAnswer;

            ViewHolder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_question);
                tvAnswer = itemView.findViewById(R.id.tv_answer);
            }
        }
    }
}
