/*
 * Binds LeaderBoardModel entries to title-and-text rows of the view_terms layout, one row per
 * item. Each row shows the model's name as the title and its description indented with leading
 * spaces.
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

public class PrivacyPolicyActivityAdapter extends RecyclerView.Adapter<PrivacyPolicyActivityAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<LeaderBoardModel> privacyModels;
    int startIndex = 0;
    int pageSize = 3;


    public PrivacyPolicyActivityAdapter(Context context, ArrayList<LeaderBoardModel> privacyModels) {
        this.privacyModels = privacyModels;
        this.mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Uses the parent's context for inflating, not the stored mContext.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_terms, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTitle.setText(privacyModels.get(position).getStrName());
        // Eight leading spaces indent the first line of the description.
        holder.tvDisc.setText("        "+privacyModels.get(position).getStrDis());

    }

    /**
     * Every position gets a distinct view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return privacyModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNo, tvTitle, tvDisc;

        /**
         * Only the title and description views are looked up from the row.
         */
        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDisc = (TextView) itemView.findViewById(R.id.tvDisc);
        }
    }
}
