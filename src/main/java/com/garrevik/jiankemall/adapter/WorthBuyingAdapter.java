/*
 * Fills a grid of products, each cell showing a scaled placeholder image, our price, a
 * struck-through market price and a discount, then loads the product picture over the placeholder.
 * The placeholder is decoded and its scale matrix computed once in the constructor; getView only
 * copies it for each cell.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WorthBuyingAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MedicationInfo> items;
    private LayoutInflater inflater;

    private Bitmap placeholderBitmap;
    private Matrix scaleMatrix;

    public WorthBuyingAdapter(Context context, ArrayList<MedicationInfo> itemsList, LayoutInflater inflater, int itemWidth, int itemHeight) {
        super();
        this.context = context;
        this.items = itemsList;
        this.inflater = inflater;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_product_defoult);
        scaleMatrix = new Matrix();
        // Scales the placeholder to the given cell size. Example: a 100×80 icon for a 200×200 cell
        // gives scale factors 2.0 and 2.5.
        scaleMatrix.setScale((float) itemWidth / placeholderBitmap.getWidth(), (float) itemHeight / placeholderBitmap.getHeight());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder, so child views are looked up on every call; the log lines only
        // tell a fresh inflate from a reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item_worth_buying, null);
            LogUtils.log("HPTwoHealthDrug", "convertview>>");
        } else {
            LogUtils.log("HPTwoHealthDrug", "getView>>");
        }

        MedicationInfo gvItem = items.get(position);
        ImageView ivProuductPic = (ImageView) convertView.findViewById(R.id.ivProuductPic);
        TextView tvOurPrice = (TextView) convertView.findViewById(R.id.tvOurPrice);
        TextView tvMacketPrice = (TextView) convertView.findViewById(R.id.tvMacketPrice);
        TextView tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);

        // A new scaled bitmap is created on every getView call from the shared placeholder and
        // matrix.
        ivProuductPic.setImageBitmap(Bitmap.createBitmap(placeholderBitmap, 0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight(), scaleMatrix, true));

        // Both prices must be numeric strings, because parseDouble throws on anything else.
        double jKPrice = Double.parseDouble(gvItem.getMedJKPrice());
        double nMPrice = Double.parseDouble(gvItem.getMedNMPrice());
        // The discount is expressed in tenths (折). Example: 45 / 60 * 10 = 7.5, shown as 7.50折.
        // With a market price of 0 the result is not finite, but the branch below never shows it.
        double discount1 = (jKPrice / nMPrice) * 10;
        DecimalFormat dF = new DecimalFormat("0.00");
        String discount = dF.format(discount1);
        tvOurPrice.setText("￥" + CommonUtils2.formatPrice(gvItem.getMedJKPrice()));
        // The market price is compared as parsed above, so a price with decimals such as "12.5"
        // is accepted.
        if (nMPrice == 0) {
            tvMacketPrice.setText("");
            tvDiscount.setText("");
        } else {
            tvMacketPrice.setText("￥" + CommonUtils2.formatPrice(gvItem.getMedNMPrice()));
            tvDiscount.setText(discount + "折");
        }
        // Applied on every bind, including when the market price text has just been cleared.
        tvMacketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The picture URL is passed through CommonUtils2.decodeText first, with the default icon
        // for both drawable arguments.
        ImageUtils.loadImage(context, ivProuductPic, CommonUtils2.decodeText(gvItem.getMedPicUrl()), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        return convertView;
    }
}
