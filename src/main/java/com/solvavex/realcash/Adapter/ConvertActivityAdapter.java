/*
 * Binds conversion history entries to RecyclerView rows, one model per row. Each row shows the
 * entry id, a labelled coin total, the converted amount with a currency sign chosen by the stored
 * country, and the claim date cut down to day-month-year.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps a reference to the given list, which both getItemCount and binding read directly.
 */
public class ConvertActivityAdapter extends RecyclerView.Adapter<ConvertActivityAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private SessionManager sessionManager;

    public ConvertActivityAdapter(Context mContext, ArrayList<BeginnerLevelModel> beginnerLevelModels) {
        this.mContext = mContext;
        this.beginnerLevelModels = beginnerLevelModels;
        sessionManager = new SessionManager();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use view_convert, the same layout that ConvertHistoryAdapte uses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_convert, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvId.setText(beginnerLevelModels.get(position).getStrId());
        holder.tvTotal.setText("Total Coin:"+beginnerLevelModels.get(position).getStrClaim());
        // Country "india" in any letter case gets the rupee sign, and any other stored country
        // gets a dollar sign.
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            // Short amounts get trailing spaces so the texts keep a similar width: "5" gets three
            // spaces, "50" gets one, and three or more characters get none.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                holder.tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                holder.tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                holder.tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess());
            }
        } else {
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                holder.tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess());
            }
        }
        // The stored timestamp is read as year-month-day hour:minute:second and written as
        // day-month-year only, dropping the time. Both formats use the default time zone, so the
        // calendar day does not shift.
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = readFormat.parse(beginnerLevelModels.get(position).getStrClaim_Date());
            String formattedDate = writeFormat.format(date);
            holder.tvDate.setText(formattedDate);
        } catch (ParseException e) {
            // On a parse failure tvDate is cleared, so a reused holder keeps no date of the row it
            // showed before.
            e.printStackTrace();
            holder.tvDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return beginnerLevelModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTotal, tvTotalRupee, tvDate,tvId;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, and onBindViewHolder sets all four views on
            // every bind.
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvTotalRupee = itemView.findViewById(R.id.tvTotalRupee);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvId = itemView.findViewById(R.id.tvId);
        }
    }
}
