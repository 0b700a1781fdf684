/*
 * Binds support entries to rows showing a title, an indented description, and an optional contact
 * email. A row's email view is hidden whenever the model's email string is empty.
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

public class SupportActivityAdapter extends RecyclerView.Adapter<SupportActivityAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<LeaderBoardModel> supportModels;


    public SupportActivityAdapter(Context context, ArrayList<LeaderBoardModel> supportModels) {
        this.supportModels = supportModels;
        this.mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the stored context and leaves attaching to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_supprot, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTitle.setText(supportModels.get(position).getStrName());
        // Six leading spaces indent the first line of the description.
        holder.tvDisc.setText("      " + supportModels.get(position).getStrDis());
        // An empty email hides the line, and a null email would throw here. A non-empty one is
        // shown under a fixed label on its own line.
        if (supportModels.get(position).getStrEmail().length() == 0) {
            holder.tvEmail.setVisibility(View.GONE);
        } else {
            // a recycled holder may have been hidden by an earlier row
            holder.tvEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText("Contact Email Id:\n"+supportModels.get(position).getStrEmail());
        }
    }


    @Override
    public int getItemCount() {
        return supportModels.size();
    }

    /**
     * Holds the three text views found once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvDisc, tvEmail;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDisc = (TextView) itemView.findViewById(R.id.tvDisc);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
        }
    }
}
