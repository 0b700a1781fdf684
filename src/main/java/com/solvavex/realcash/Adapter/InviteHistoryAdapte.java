/*
 * Supplies an AdapterView with invite-history rows, each showing a person's name, a coin amount
 * with a coin icon, and a profile picture. The activity passes in its list of models. getCount
 * reads the list's size and getView reads the entry at each position, so the list must not be
 * null. getItem and getItemId both return the position itself, not the model.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvavex.realcash.Activity.InviteActivity;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InviteHistoryAdapte extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<BeginnerLevelModel> historyModels;
    private SessionManager sessionManager;
    private Context mContext;

    public InviteHistoryAdapte(InviteActivity mContext, ArrayList<BeginnerLevelModel> historyModels) {
        this.historyModels = historyModels;
        this.mContext = mContext;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sessionManager = new SessionManager();
    }

    @Override
    public int getCount() {
        return historyModels.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call without being attached, because the parent supplies
        // only layout parameters here.
        View rowView = mInflater.inflate(R.layout.view_invite, viewGroup, false);
        TextView tvName = (TextView) rowView.findViewById(R.id.tvName);
        TextView tvCoin = (TextView) rowView.findViewById(R.id.tvCoin);
        CircleImageView ivPicture = (CircleImageView) rowView.findViewById(R.id.ivPicDrawer_two);
        tvName.setText(historyModels.get(i).getStrName());
        tvCoin.setText(historyModels.get(i).getStrCoin());

        Drawable draw = mContext.getResources().getDrawable(R.drawable.coin_sign);
        // The coin icon is scaled to 18% of its natural width, truncated to an int, and that value
        // is used for both sides. A 100 px drawable becomes an 18 × 18 box, and a 55 px one
        // becomes 9 × 9 (9.9 truncated). The box is drawn to the left of the amount.
        int h = (int) (draw.getIntrinsicWidth() * 0.18);
        draw.setBounds(0, 0, h, h);
        tvCoin.setCompoundDrawables(draw, null, null, null);
        tvCoin.setCompoundDrawablePadding(4);

        // Picasso shows the placeholder until the image at the model's URL has loaded into the
        // circular view.
        Picasso.with(mContext).load(historyModels.get(i).getStrImageUrl())
                .placeholder(R.drawable.user_placeholder).into(ivPicture);
        return rowView;
    }
}
