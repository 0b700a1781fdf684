/*
 * Binds a RecyclerView of update entries, each with a title, an indented description and a "new"
 * badge. onCreateViewHolder inflates the row layout, and MyViewHolder looks up its three text
 * views once. onBindViewHolder then fills those views from the LeaderBoardModel at the bound
 * position. The badge depends on each entry's status string, which must be non-null because equals
 * is called on it.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.R;

import java.util.ArrayList;

public class JnikUpdateActivityAdapter extends RecyclerView.Adapter<JnikUpdateActivityAdapter.MyViewHolder> {

    private ArrayList<LeaderBoardModel> updateModels;
    private Context mContext;

    public JnikUpdateActivityAdapter(Context mContext, ArrayList<LeaderBoardModel> updateModels) {
        this.updateModels = updateModels;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_jnik_update, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tvTitle.setText(updateModels.get(position).getStrName());
        // Six leading spaces indent the first line of the description.
        holder.tvDisc.setText("      " + updateModels.get(position).getStrDis());

        // Status "0" hides the badge; any other value shows it, pulsing.
        if (updateModels.get(position).getStrStatus().equals("0")) {
            holder.tvNew.setVisibility(View.GONE);
        } else {
            // Alpha runs from full to half opacity over 500 ms, then back again in REVERSE mode.
            // It repeats without end, so one dim-and-brighten cycle takes 1000 ms.
            final Animation fadeIn = new AlphaAnimation(1, 0.5f);
            fadeIn.setDuration(500);
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.setRepeatCount(Animation.INFINITE);
            fadeIn.setRepeatMode(Animation.REVERSE);
            holder.tvNew.startAnimation(fadeIn);
            holder.tvNew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return updateModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvDisc;
        private TextView tvNew;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDisc = (TextView) view.findViewById(R.id.tvDisc);
            tvNew = (TextView) view.findViewById(R.id.tvNew);
        }
    }
}
