/*
 * Turns a list of scanned records into history rows showing name, uid and a relative scan time,
 * with selected records tinted. The adapter holds the caller's list itself, so adding, removing or
 * selecting entries there shows once the list view redraws. Rows are inflated once and then reused
 * through a ViewHolder kept in each row's tag.
 */
package com.belnonex.aadharcardscanner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class QrHistoryAdapter extends BaseAdapter {
    ArrayList<User> historylist = new ArrayList<>();
    Context mContext;
    LayoutInflater mInflater;
    ViewHolder holder;
    Activity act;
    User qr = new User();

    public QrHistoryAdapter(Context context, ArrayList<User> listitem) {
        super();

        this.mContext = context;
        this.historylist = listitem;
        mInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return historylist.size();
    }

    @Override
    public Object getItem(int i) {
        return historylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.historyadapter, parent, false);
            holder.txtName = convertView.findViewById(R.id.txtHName);
            holder.txtUiD = convertView.findViewById(R.id.txtHUiD);
            holder.txtDateTime = convertView.findViewById(R.id.txtHTimeStamp);
            holder.lytMain = convertView.findViewById(R.id.lytMain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder and qr are fields shared by all calls, so they hold meaningful values only during
        // the current getView.
        qr = historylist.get(position);

        if (qr.isSelected()) {
            holder.lytMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bag));
        } else {
            holder.lytMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        holder.txtName.setText("  " + historylist.get(position).getName());
        holder.txtUiD.setText("  " + historylist.get(position).getuId());
        // Requires getTimeStamp to be a decimal digit string like the one DBHandler stores; null
        // or any other text makes Long.parseLong throw.
        holder.txtDateTime.setText("  " + TimeStamp.getTimeAgo(Long.parseLong(historylist.get(position).getTimeStamp())));
        return convertView;
    }

    public class ViewHolder {
        TextView txtName;
        TextView txtUiD;
        TextView txtDateTime;
        LinearLayout lytMain;
    }
}
