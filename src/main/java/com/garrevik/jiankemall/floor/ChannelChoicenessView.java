/*
 * Fills a container laid out elsewhere with product cells from ChannelFloorView.createProduct,
 * grouped three to a horizontal row, then pads the container by the floor's bottom margin.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.bean.ChannelChoicenessItem;

import java.util.List;

/**
 * The daily choice floor ("channelItemsThr"): its products, three a row, bound into the container
 * that the channel page added in the floor's place.
 */
public class ChannelChoicenessView {

    public void bindView(View container, List<ChannelChoicenessItem> items, Activity activity, String floorBottomMargin) {
        LinearLayout list = (LinearLayout) container.findViewById(R.id.ll_channel_choiceness);
        // Clears earlier rows so that binding the same container again does not add the products
        // twice.
        list.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // Starts a new row at items 0, 3, 6 and so on. With 7 items the rows hold 3, 3 and 1,
            // and the lone last item spans its row, because weights share a row only among the
            // cells it holds.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                list.addView(row);
            }
            ChannelChoicenessItem item = items.get(i);
            row.addView(ChannelFloorView.createProduct(activity, item.getProductCode(), item.getProductImageUrl(),
                    item.getProductName(), null, item.getOurPrice()),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        ChannelFloorView.setBottomMargin(container, floorBottomMargin);
    }
}
