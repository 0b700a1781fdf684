package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The digits of the lucky-number grid. The cell is built in code because the context is the
 * Application context. Cells are neither clickable nor focusable, so the grid's own item click
 * and its enabled state decide what a tap does.
 */
public class LuckyNumAdapter extends BaseAdapter {
    private Context mContext;
    private int[] numbers;

    public LuckyNumAdapter(Context mContext, int[] numbers) {
        this.mContext = mContext;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return numbers.length;
    }

    @Override
    public Object getItem(int position) {
        return numbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvNumber = (TextView) convertView;
        if (tvNumber == null) {
            tvNumber = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            tvNumber.setPadding(padding, padding, padding, padding);
            tvNumber.setGravity(Gravity.CENTER);
            tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvNumber.setTypeface(Typeface.DEFAULT_BOLD);
            tvNumber.setTextColor(Color.WHITE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#3949AB"));
            background.setCornerRadius(padding);
            tvNumber.setBackground(background);
            tvNumber.setClickable(false);
            tvNumber.setFocusable(false);
        }
        tvNumber.setText(String.valueOf(numbers[position]));
        return tvNumber;
    }
}
