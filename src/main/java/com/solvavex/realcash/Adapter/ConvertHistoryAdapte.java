/*
 * Supplies conversion history rows to a list view through BaseAdapter, building each row from the
 * view_convert layout. A row shows the entry id, the bare coin total, the amount with a rupee or
 * dollar sign picked from the stored country, and the claim date as day-month-year.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavex.realcash.Activity.ConvertActivity;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConvertHistoryAdapte extends BaseAdapter {
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private LayoutInflater mInflater;
    private Context mContext;
    private SessionManager sessionManager;

    public ConvertHistoryAdapte(ConvertActivity mContext, ArrayList<BeginnerLevelModel> beginnerLevelModels) {
        this.beginnerLevelModels = beginnerLevelModels;
        this.mContext = mContext;
        // The inflater is fetched once here and used for every row in getView.
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sessionManager = new SessionManager();
    }

    @Override
    public int getCount() {
        return beginnerLevelModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer rather than the model, so callers look
        // the model up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates and searches a new row. Nothing from a
        // previously shown row can carry over.
        View rowView = mInflater.inflate(R.layout.view_convert, parent, false);
        TextView tvTotal = rowView.findViewById(R.id.tvTotal);
        TextView tvTotalRupee = rowView.findViewById(R.id.tvTotalRupee);
        TextView tvDate = rowView.findViewById(R.id.tvDate);
        TextView tvId = rowView.findViewById(R.id.tvId);

        tvId.setText(beginnerLevelModels.get(position).getStrId());
        // The total is shown as the bare value, with no label in front.
        tvTotal.setText(beginnerLevelModels.get(position).getStrClaim());
        // Country "india" in any letter case gets the rupee sign, and any other value gets a
        // dollar sign.
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            // Padding keeps widths close: a one-character amount gets three trailing spaces, a
            // two-character amount gets one, and a longer amount gets none.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                tvTotalRupee.setText("\u20B9 " + beginnerLevelModels.get(position).getStrPreRupess());
            }
        } else {
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                tvTotalRupee.setText("$ " + beginnerLevelModels.get(position).getStrPreRupess());
            }
        }

        // Reads year-month-day with the time and writes day-month-year. Both formats use the
        // default time zone, so the day stays the same.
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = readFormat.parse(beginnerLevelModels.get(position).getStrClaim_Date());
            String formattedDate = writeFormat.format(date);
            tvDate.setText(formattedDate);
        } catch (ParseException e) {
            // On a parse failure tvDate keeps the layout's own text, since the row was just
            // inflated.
            e.printStackTrace();
        }
        return rowView;
    }
}
