/*
 * Runs two delayed steps of the product information page, chosen by msg.what. Step 1 adds an
 * ImageView to the picture area and loads the first imageList entry into it. Step 2 builds the
 * pharmacists' team recommendations from productData's teamList and the related recommendations
 * from recommendList. A section with no entries is hidden. Both steps read fragment fields that
 * must be set before the message is handled.
 */
package com.garrevik.jiankemall.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.utils.CommonUtils;

import org.json.JSONArray;

/**
 * The product information page's delayed steps: first the product's picture into the picture
 * area, then the pharmacists' team recommendations and the related recommendations.
 */
class ProductHandler extends Handler {

    private static final int MSG_LOAD_IMAGE_LIST = 1;
    private static final int MSG_SHOW_INTRUCTION = 2;

    private final ProductInformationFragment fragment;

    ProductHandler(ProductInformationFragment fragment) {
        // Bound to the main looper, so the view changes below run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The page may be gone by the time a delayed step runs.
        if (fragment.context == null) {
            return;
        }
        // A message whose what is neither 1 nor 2 falls through the switch and does nothing.
        switch (msg.what) {
            case MSG_LOAD_IMAGE_LIST:
                // Only the first imageList entry is loaded here, into a new view scaled to fit
                // inside the area.
                ImageView imageView = new ImageView(fragment.context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                fragment.pictureAdvertiseLayout.addView(imageView);
                fragment.loadProductImage(imageView, CommonUtils.getImageUrl(fragment.imageList.optString(0)));
                break;
            case MSG_SHOW_INTRUCTION:
                JSONArray teams = fragment.productData.optJSONArray("teamList");
                // A null or empty teamList hides both the title and the list; otherwise one view
                // per team is added, in list order.
                if (teams == null || teams.length() == 0) {
                    fragment.doctorRecommendTitleLayout.setVisibility(View.GONE);
                    fragment.doctorRecommendLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < teams.length(); i++) {
                        fragment.doctorRecommendLayout.addView(fragment.createDoctorRecommendView(teams.optJSONObject(i)));
                    }
                }
                JSONArray recommendations = fragment.productData.optJSONArray("recommendList");
                // Only the related-recommendation layout is hidden here; when there are entries,
                // showRelatedRecommend gets the whole array.
                if (recommendations == null || recommendations.length() == 0) {
                    fragment.relativeRecommendLayout.setVisibility(View.GONE);
                } else {
                    fragment.showRelatedRecommend(recommendations);
                }
                break;
        }
    }
}
