/*
 * Shows a message history as one RecyclerView list that mixes two row kinds. Details whose
 * uad_atype is "20" get the answer layout, and every other row gets the question layout.
 * getItemViewType picks the holder, and bindViewHolder checks the type again before filling a row.
 * Question text is URL-decoded, and both kinds cut the stored time at its last colon. The caller
 * owns the details list and calls refresh after changing it.
 */
package minerix.com.ebat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.SuggestMessageDetail;

public class HistoryAdapter extends SelectableAdapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<SuggestMessageDetail> details;


    public HistoryAdapter(RecyclerView recyclerView, List<SuggestMessageDetail> details, Context context) {
        super(recyclerView);
        this.details = details;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent) {

        // View type 20 builds an AnswerViewHolder; type 10, or any other value, builds a
        // QuestionViewHolder.
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.suggest_history_item_layout, parent, false);
            return new QuestionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.suggest_history_answer_item_layout, parent, false);
            return new AnswerViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null detail, or a detail of any type other than "20" (including "10" and a null type),
        // gets type 10.
        SuggestMessageDetail detail = details.get(position);
        if (detail != null && "20".equals(detail.getUad_atype())) {
            return 20;
        }
        return 10;
    }

    @Override
    public void bindViewHolder(int position, RecyclerView.ViewHolder holder) {

        SuggestMessageDetail detail = details.get(position);
        if (holder instanceof QuestionViewHolder) {

            // Only type "10" fills the question holder. A non-answer row of another type, such as
            // "30" or a null detail, gets the question layout but is not bound here.
            if (detail != null && "10".equals(detail.getUad_atype())) {
                QuestionViewHolder h = (QuestionViewHolder) holder;
                // Question content passes through EncodeUtils.urlDecode, while answer
                // content below is set as is.
                CharSequence chars = com.blankj.utilcode.util.EncodeUtils.urlDecode(detail.getUad_content());
                h.content.setText(chars);
                if (detail.getUad_last_time() != null) {
                    String str = detail.getUad_last_time();
                    // Drops everything from the last colon on, so "10:20:30" shows "10:20". The
                    // time must contain a colon: without one, lastIndexOf returns -1 and
                    // substring(0, -1) throws.
                    h.time.setText(str.substring(0, str.lastIndexOf(":")));
                }
                else {
                    h.time.setText(detail.getUad_last_time());
                }
            }
        } else if (holder instanceof AnswerViewHolder) {

            // Rechecks the type, so a detail whose type changed after its holder was chosen is
            // skipped rather than shown in the answer layout.
            if ("20".equals(detail.getUad_atype())) {

                AnswerViewHolder h = (AnswerViewHolder) holder;

                h.content.setText(detail.getUad_content());
                // Uses the same last-colon trimming and the same colon requirement as question
                // times.
                if (detail.getUad_last_time() != null) {
                    String str = detail.getUad_last_time();
                    h.time.setText(str.substring(0, str.lastIndexOf(":")));
                }
                else {
                    h.time.setText(detail.getUad_last_time());
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Redraws every row after the caller has changed the list this adapter holds.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private ImageView questIcon, photo1, photo2, photo3;
        private TextView content, time;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            questIcon = (ImageView) itemView.findViewById(R.id.imageViewQuest);
            photo1 = (ImageView) itemView.findViewById(R.id.imageViewPhoto1);
            photo2 = (ImageView) itemView.findViewById(R.id.imageViewPhoto2);
            photo3 = (ImageView) itemView.findViewById(R.id.imageViewPhoto3);

            content = (TextView) itemView.findViewById(R.id.textViewQuestContent);
            time = (TextView) itemView.findViewById(R.id.textViewQuestTime);

            // Texts start empty, so a new holder shows nothing until a matching detail binds it.
            content.setText("");
            time.setText("");
        }
    }

    public static class AnswerViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView content, time;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imageViewAnswerIcon);
            content = (TextView) itemView.findViewById(R.id.textViewAnswerContent);
            time = (TextView) itemView.findViewById(R.id.textViewAnswerTime);

            content.setText("");
            time.setText("");
        }
    }
}
