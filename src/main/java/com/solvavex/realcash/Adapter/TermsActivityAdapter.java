/*
 * Binds terms entries to title-and-text rows of the view_terms layout. Each row shows the model's
 * name as the title and its description indented with leading spaces.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.R;

import java.util.ArrayList;

public class TermsActivityAdapter extends RecyclerView.Adapter<TermsActivityAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LeaderBoardModel> termModels;
    int startIndex = 0;
    int pageSize = 3;


    public TermsActivityAdapter(Context context, ArrayList<LeaderBoardModel> termModels) {
        this.termModels = termModels;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attached later by RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_terms, parent, false);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(termModels.get(position).getStrName());
        // Eight leading spaces indent the first line of the description.
        holder.tvDisc.setText("        " + termModels.get(position).getStrDis());

    }

    /**
     * Every position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return termModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNo, tvTitle, tvDisc;

        /**
         * Only the title and description views are looked up.
         */
        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDisc = (TextView) itemView.findViewById(R.id.tvDisc);
        }
    }
}
