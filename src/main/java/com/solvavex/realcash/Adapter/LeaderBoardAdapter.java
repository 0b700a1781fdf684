/*
 * Shows leaderboard rows with a name, earnings, a coin total, a profile picture, and either a
 * numeric rank or a rank image. The activity supplies the models and an array of rank image
 * resources. onBindViewHolder reads the user's country from SessionManager to pick the currency
 * icon, and uses each model's id to choose between a text rank and an image. Because
 * getItemViewType returns the position, RecyclerView treats every row as its own type and reuses a
 * holder only for the same position. onViewRecycled still clears the rank image before reuse.
 */
package com.solvavex.realcash.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvavex.realcash.Activity.LeaderBoardActivity;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LeaderBoardModel> leaderModels;
    private static final int FADE_DURATION = 1000;
    private String strId;
    ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Drawable resource ids for top-ranked rows, indexed by adapter position. There must be an
     * entry at every position whose model id is 10 or less.
     */
    int[] rankDrawables;

    public LeaderBoardAdapter(LeaderBoardActivity mContext, ArrayList<LeaderBoardModel> leaderModels, int[] rankDrawables) {
        this.mContext = mContext;
        this.leaderModels = leaderModels;
        sessionManager = new SessionManager();
        this.rankDrawables = rankDrawables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_item_leader_board_, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.ivRankOne.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(leaderModels.get(position).getStrName());
        // A country of "india", in any letter case, gets the rupee icon; every other country gets
        // the dollar icon. The icon is square at its natural width and sits above the amount.
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            Drawable draw = mContext.getResources().getDrawable(R.drawable.rupee_sign);
            final int h = draw.getIntrinsicWidth();
            draw.setBounds(0, 0, h, h);
            holder.tvRs.setCompoundDrawables(null, draw, null, null);
            holder.tvRs.setCompoundDrawablePadding(0);
        } else {
            Drawable draw = mContext.getResources().getDrawable(R.drawable.doller_sign);
            final int h = draw.getIntrinsicWidth();
            draw.setBounds(0, 0, h, h);
            holder.tvRs.setCompoundDrawables(null, draw, null, null);
            holder.tvRs.setCompoundDrawablePadding(0);
        }
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            holder.tvRs.setText(leaderModels.get(position).getStrTotalEarn());
        } else {
            holder.tvRs.setText(leaderModels.get(position).getStrTotalEarn());
        }

        // A coin total of "-1" hides the coin view. Strings shorter than eight characters are
        // shown as they are. Longer ones are parsed as a number and shown in crores of ten
        // million, to at most two decimals: "12345678" becomes 1.2345678, shown as "1.23 Cr.".
        if (!leaderModels.get(position).getStrTOtal_Coin().equals("-1")) {
            holder.tvCoin.setVisibility(View.VISIBLE);
            if (leaderModels.get(position).getStrTOtal_Coin().length() < 8) {
                holder.tvCoin.setText(leaderModels.get(position).getStrTOtal_Coin());
            } else {
                float totalCoin = Float.parseFloat(leaderModels.get(position).getStrTOtal_Coin());
                DecimalFormat formatter = new DecimalFormat("#.##");
                float crores = totalCoin / 10000000;
                holder.tvCoin.setText(formatter.format(crores) + " Cr.");
            }
        } else {
            holder.tvCoin.setVisibility(View.GONE);
        }
        Picasso.with(mContext).load(leaderModels.get(position).getStrProfile()).placeholder(R.drawable.user_placeholder)
                .fit().into(holder.ivPic);
        // The id is parsed as an integer, so a non-numeric id throws NumberFormatException. Ids
        // above 10 are shown as text. Ids of 10 or less blank the text and show the rank image for
        // this position instead.
        if (Integer.parseInt(leaderModels.get(position).getStrId()) > 10) {
            holder.tvId.setText(leaderModels.get(position).getStrId());
        } else {
            holder.tvId.setText("");
            holder.ivRankOne.setImageResource(rankDrawables[position]);
        }
    }

    @Override
    public int getItemCount() {
        return leaderModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvCoin, tvRs, tvId;
        private CircleImageView ivPic;
        private ImageView ivRankOne;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCoin = (TextView) view.findViewById(R.id.tvCoin);
            tvRs = (TextView) view.findViewById(R.id.tvRs);
            tvId = (TextView) view.findViewById(R.id.tvId);
            ivRankOne = (ImageView) view.findViewById(R.id.ivRankOne);
            ivPic = (CircleImageView) view.findViewById(R.id.ivPic);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fades the view from invisible to fully opaque over FADE_DURATION.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    //scale animation:-
    private void setScaleAnimation(View view) {
        // Stretches the view vertically from zero to full height over 600 ms, pivoting on its
        // bottom edge. The view does not keep the end state once the animation finishes.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        anim.setFillAfter(false);
        anim.setDuration(600);
        view.startAnimation(anim);
    }
}
