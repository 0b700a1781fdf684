/*
 * Binds withdraw claims in list order to rows of the view_withdraw layout. Each getView call
 * inflates a new row, ignores convertView, and fills it from the model at that position.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavex.realcash.Activity.WithDrawActivity;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The BaseAdapter form of WithDrawActivityAdapter, for the withdraw history NestedListView. Same
 * row layout and the same binding: status color, REFUND for a cancelled claim, padded amount and
 * the MM-dd-yyyy claim date.
 */
public class WithDrawActivityNestedAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, and getCount and getView read it on each call.
     */
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private LayoutInflater mInflater;

    public WithDrawActivityNestedAdapter(WithDrawActivity mContext, ArrayList<BeginnerLevelModel> beginnerLevelModels) {
        this.beginnerLevelModels = beginnerLevelModels;
        // The inflater comes from the activity passed in, so rows use that activity's theme.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beginnerLevelModels.size();
    }

    @Override
    public Object getItem(int position) {
        return beginnerLevelModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each row shown costs a new inflation and new lookups.
        View rowView = mInflater.inflate(R.layout.view_withdraw, parent, false);
        TextView tvStatus = (TextView) rowView.findViewById(R.id.tvStatus);
        TextView tvPending = (TextView) rowView.findViewById(R.id.tvPending);
        TextView tvTotalRupee = (TextView) rowView.findViewById(R.id.tvTotalRupee);
        TextView tvDate = (TextView) rowView.findViewById(R.id.tvDate);
        TextView tvId = (TextView) rowView.findViewById(R.id.tvId);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
        LinearLayout llDate = (LinearLayout) rowView.findViewById(R.id.llDate);
        BeginnerLevelModel model = beginnerLevelModels.get(position);

        // Statuses are matched ignoring case: "Pending", "Cancel" and "Paid" each get their own
        // background, and any other status gets the fallback.
        if (model.getStrStatus().equalsIgnoreCase("Pending")) {
            llDate.setBackgroundColor(Color.parseColor("#cb9115"));
        } else if (model.getStrStatus().equalsIgnoreCase("Cancel")) {
            llDate.setBackgroundColor(Color.parseColor("#921227"));
        } else if (model.getStrStatus().equalsIgnoreCase("Paid")) {
            llDate.setBackgroundColor(Color.parseColor("#429212"));
        } else {
            llDate.setBackgroundColor(Color.parseColor("#128792"));
        }
        tvId.setText(model.getStrId());
        // The stored status is shown as given, for example "paid" gives "STATUS:paid"; only a
        // cancelled claim is shown as REFUND.
        if (model.getStrStatus().equalsIgnoreCase("Cancel")) {
            tvStatus.setText("STATUS:REFUND");
        } else {
            tvStatus.setText("STATUS:" + model.getStrStatus());
        }
        tvTitle.setText(model.getStrType());
        tvPending.setText(model.getStrWorking());

        // Only "rs", in any case, gets the rupee sign; every other currency type shows "$ ".
        String sign = model.getStrRsType().equalsIgnoreCase("rs") ? "\u20B9 " : "$ ";
        // Trailing spaces pad short amounts to the width of three characters: "5" gives "₹ 5   ",
        // "50" gives "₹ 50 ", and "500" or longer is shown as is.
        if (model.getStrPreRupess().length() == 1) {
            tvTotalRupee.setText(sign + model.getStrPreRupess() + "   ");
        } else if (model.getStrPreRupess().length() == 2) {
            tvTotalRupee.setText(sign + model.getStrPreRupess() + " ");
        } else {
            tvTotalRupee.setText(sign + model.getStrPreRupess());
        }

        // The stored "yyyy-MM-dd HH:mm:ss" claim time is shown as "MM-dd-yyyy". If it fails to
        // parse, tvDate keeps the layout's text.
        SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy");
        try {
            tvDate.setText(dateFormat1.format(month_date.parse(model.getStrClaim_Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
