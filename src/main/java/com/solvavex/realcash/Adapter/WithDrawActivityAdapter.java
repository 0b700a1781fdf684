/*
 * Lists withdrawal requests from BeginnerLevelModel entries. In each row, the status picks the
 * header color and the status label. The currency type picks the sign, and the amount's length
 * picks its trailing padding. A stored claim timestamp is shown as a month-day-year date. All
 * values are read from the model for the position being bound.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WithDrawActivityAdapter extends RecyclerView.Adapter<WithDrawActivityAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private SessionManager sessionManager;


    public WithDrawActivityAdapter(Context mContext, ArrayList<BeginnerLevelModel> beginnerLevelModels) {
        this.mContext = mContext;
        this.beginnerLevelModels = beginnerLevelModels;
        sessionManager = new SessionManager();

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_withdraw, parent, false);

        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Status checks ignore case. Pending, Cancel and Paid each get their own fixed color, and
        // any other status gets a fourth.
        if (beginnerLevelModels.get(position).getStrStatus().equalsIgnoreCase("Pending")) {
            holder.llDate.setBackgroundColor(Color.parseColor("#cb9115"));
        } else if (beginnerLevelModels.get(position).getStrStatus().equalsIgnoreCase("Cancel")) {
            holder.llDate.setBackgroundColor(Color.parseColor("#921227"));

        } else if (beginnerLevelModels.get(position).getStrStatus().equalsIgnoreCase("Paid")) {
            holder.llDate.setBackgroundColor(Color.parseColor("#429212"));

        } else {
            holder.llDate.setBackgroundColor(Color.parseColor("#128792"));

        }
        holder.tvId.setText(beginnerLevelModels.get(position).getStrId());
        // Cancel is shown as "STATUS:REFUND". Other statuses are shown as stored, so "paid"
        // becomes "STATUS:paid".
        if (beginnerLevelModels.get(position).getStrStatus().equalsIgnoreCase("Cancel")) {
            holder.tvStatus.setText("STATUS:REFUND");
        } else {
            holder.tvStatus.setText("STATUS:" + beginnerLevelModels.get(position).getStrStatus());
        }
        holder.tvTitle.setText(beginnerLevelModels.get(position).getStrType());
        holder.tvPending.setText(beginnerLevelModels.get(position).getStrWorking());

        // Only "rs", in any case, shows the ₹ sign. Every other type shows $.
        if (beginnerLevelModels.get(position).getStrRsType().equalsIgnoreCase("rs")) {
            // One-character amounts get three trailing spaces and two-character amounts one. For
            // example "5" shows "₹ 5   ", "50" shows "₹ 50 ", and "500" is left as is.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                holder.tvTotalRupee.setText("₹ " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                holder.tvTotalRupee.setText("₹ " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                holder.tvTotalRupee.setText("₹ " + beginnerLevelModels.get(position).getStrPreRupess());
            }

        } else {
            // Same padding rule as the rupee branch, with the $ sign.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess());
            }
        }

        // Unlike the result list, the date is printed month first. A ParseException leaves tvDate
        // as it was in the recycled holder.
        SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy");
        try {
            holder.tvDate.setText(dateFormat1.format(month_date.parse(beginnerLevelModels.get(position).getStrClaim_Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return beginnerLevelModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvStatus, tvPending, tvTotalRupee, tvDate, tvId, tvTitle;
        private LinearLayout llDate;

        /**
         * Finds the header layout and every text view once per holder.
         */
        public MyViewHolder(View view) {
            super(view);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvPending = (TextView) itemView.findViewById(R.id.tvPending);
            tvTotalRupee = (TextView) itemView.findViewById(R.id.tvTotalRupee);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvId = (TextView) itemView.findViewById(R.id.tvId);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            llDate = (LinearLayout) itemView.findViewById(R.id.llDate);
        }
    }
}
