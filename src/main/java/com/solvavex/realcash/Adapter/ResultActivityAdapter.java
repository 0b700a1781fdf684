/*
 * Shows a ranked list of results from LeaderBoardModel entries. Each row gets a rank of position
 * plus one and the participation coins. Each row also gets a win or loss icon read from the app's
 * assets. The reward block appears only for a non-zero bonus. A stored timestamp is split into
 * separate date and time texts.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavex.realcash.Activity.ResultActivity;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResultActivityAdapter extends RecyclerView.Adapter<ResultActivityAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<LeaderBoardModel> leaderBoardModels;

    public ResultActivityAdapter(ResultActivity context, ArrayList<LeaderBoardModel> leaderBoardModels) {
        this.mContext = context;
        this.leaderBoardModels = leaderBoardModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_result, parent, false);

        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rank is one-based: the item at position 0 shows "1".
        int rank = position + 1;
        holder.tvId.setText("" + rank);
        holder.tvPartCoin.setText(leaderBoardModels.get(position).getStrTOtal_Coin());
        // Only the exact string "0" counts as a loss: the reward block is hidden and the lost icon
        // is shown. Any other value, including an empty one, is treated as a win.
        if (leaderBoardModels.get(position).getSetBouns().equals("0")) {
            holder.llReward.setVisibility(View.GONE);
            // The icon is read from assets on every bind. try-with-resources closes the stream,
            // and an IOException leaves the background unchanged.
            try (InputStream ims = mContext.getAssets().open("images/bet_lost_icon.png")) {
                Drawable d = Drawable.createFromStream(ims, null);
                holder.tvWon.setBackgroundDrawable(d);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            holder.tvWinCoin.setText(leaderBoardModels.get(position).getStrTotalEarn());
            // Set visible explicitly, because a recycled holder may have been hidden by a losing
            // row.
            holder.llReward.setVisibility(View.VISIBLE);
            try (InputStream ims = mContext.getAssets().open("images/bet_win_icon.png")) {
                Drawable d = Drawable.createFromStream(ims, null);
                holder.tvWon.setBackgroundDrawable(d);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and locale, then prints it two
        // ways. A time part of 14:05:00 becomes "02:05" followed by the locale's PM marker, and
        // the date part is reordered to day-month-year.
        SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat timeFormat1 = new SimpleDateFormat("hh:mm aa");
        try {
            holder.tvDate.setText(dateFormat1.format(month_date.parse(leaderBoardModels.get(position).getStrDis())));
            holder.tvTime.setText(timeFormat1.format(month_date.parse(leaderBoardModels.get(position).getStrDis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return leaderBoardModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWinCoin, tvWon, tvPartCoin, tvDate, tvId,tvTime;
        private LinearLayout llReward;

        /**
         * Finds every view the bind step writes to, including the reward container.
         */
        public MyViewHolder(View view) {
            super(view);
            llReward = (LinearLayout) itemView.findViewById(R.id.llReward);
            tvWinCoin = (TextView) itemView.findViewById(R.id.tvWinCoin);
            tvWon = (TextView) itemView.findViewById(R.id.tvWon);
            tvPartCoin = (TextView) itemView.findViewById(R.id.tvPartCoin);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvId = (TextView) itemView.findViewById(R.id.tvId);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
