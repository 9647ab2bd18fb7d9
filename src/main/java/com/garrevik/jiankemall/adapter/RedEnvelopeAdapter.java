/*
 * Renders each usable red envelope as a fixed-size grid cell showing its amount, the days left
 * until expiry and a mark when it is selected. The constructor loads a background bitmap once and
 * derives a matrix that scales it to the cell size. getView inflates a new cell per call and
 * applies the width and height passed to the constructor.
 */
package com.garrevik.jiankemall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.RedEnvelopeInfo;

import java.util.List;

/**
 * 可用红包Adapter
 *
 */
public class RedEnvelopeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RedEnvelopeInfo> envelopes;
    private int itemWidth;
    private int itemHeight;
    private Bitmap background;
    private Matrix scaleMatrix;

    public RedEnvelopeAdapter(Context context, LayoutInflater inflater, List<RedEnvelopeInfo> envelopes, int itemWidth, int itemHeight) {
        super();
        this.inflater = inflater;
        this.envelopes = envelopes;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.context = context;

        // Each scale factor is cell size divided by bitmap size; for example, a 300-pixel cell
        // width over a 600-pixel bitmap gives 0.5. The casts to float keep integer division from
        // truncating the fraction.
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_envelope_info_bg);
        scaleMatrix = new Matrix();
        float scalW = (float) itemWidth / background.getWidth();
        float scalH = (float) itemHeight / background.getHeight();
        scaleMatrix.setScale(scalW, scalH);
    }

    @Override
    public int getCount() {
        return envelopes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedEnvelopeInfo redEnvelopeInfo = envelopes.get(position);
        // A new cell is inflated per call. Its root must be a RelativeLayout and llBg's parent
        // must also be a RelativeLayout, or the casts throw ClassCastException.
        convertView = (RelativeLayout) inflater.inflate(R.layout.gridview_item_red_envelope_canuse_info, null);
        LinearLayout llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBg.getLayoutParams();
        // Setting the fields on the existing params object is enough because the cell has not been
        // laid out yet.
        params.width = itemWidth;
        params.height = itemHeight;
        TextView money = (TextView) convertView.findViewById(R.id.tvRedEnvelopsMoney);
        TextView overdue = (TextView) convertView.findViewById(R.id.tvLeftOverdueDay);
        ImageView selected = (ImageView) convertView.findViewById(R.id.ivSelected);
        money.setText(redEnvelopeInfo.getRedEnvelopeMoney() + "元");
        overdue.setText("还剩下" + redEnvelopeInfo.getLeftOverdueDay() + "天到期");
        // Only the selected case is written. An unselected cell keeps whatever visibility the
        // layout gives the mark, which works because each cell is freshly inflated.
        if (redEnvelopeInfo.isSelected()) {
            selected.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
