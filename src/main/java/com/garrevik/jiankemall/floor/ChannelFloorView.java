/*
 * Static helpers the floor views build on. createRooms walks a row pattern and reads the parallel
 * arrays at one running index, so room n of the floor takes entry n of every array. It wires each
 * room's tap to openRoom, which picks an app or web target or sends the user to log in.
 * createProduct builds the cells of the product floors, and the small helpers load images, parse
 * colours, pad the bottom and convert dp.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;

/**
 * What the channel page's floor views share: rooms laid out in rows (row i holds rows[i] rooms side
 * by side), a tap on a room opening its target, product cells, and the floor's bottom margin.
 */
public class ChannelFloorView {

    /**
     * Each room is its image, with its title (when titles are shown) and its label under it. A
     * null array means the floor has no such field.
     */
    static LinearLayout createRooms(final Activity activity, int[] rows, String[] headImg, final String[] roomTitle,
            String[] labelText, String[] titleColor, final String[] action, final String[] nativeAction,
            final String[] needLogin, boolean showTitle, String floorBottomMargin) {
        LinearLayout floor = new LinearLayout(activity);
        floor.setOrientation(LinearLayout.VERTICAL);
        // Runs across all rows without resetting, so every non-null array must hold at least the
        // sum of rows entries. {2, 2} reads entries 0 to 3, and a shorter array throws when its
        // room is built.
        int index = 0;
        for (int count : rows) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < count; j++, index++) {
                // A final copy of the index for the click listener, which reads the arrays only
                // when the room is tapped.
                final int i = index;
                LinearLayout room = new LinearLayout(activity);
                room.setOrientation(LinearLayout.VERTICAL);
                room.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(roomTitle[i]);
                // The height follows the number of rooms in the row: one room gets 120 dp, more
                // than three get 50 dp, and two or three get 90 dp. So a {4, 4} menu uses 50 dp,
                // and a {1, 2} floor uses 120 dp and then 90 dp.
                room.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(activity, count == 1 ? 120 : count > 3 ? 50 : 90)));
                loadImage(activity, image, headImg[i]);
                if (showTitle && StringUtils.isNotEmpty(roomTitle[i])) {
                    TextView title = new TextView(activity);
                    title.setText(roomTitle[i]);
                    // titleColor may be null even when titles show; the text then keeps its
                    // default colour.
                    if (titleColor != null) {
                        setColor(title, titleColor[i]);
                    }
                    room.addView(title);
                }
                if (labelText != null && StringUtils.isNotEmpty(labelText[i])) {
                    TextView label = new TextView(activity);
                    label.setText(labelText[i]);
                    room.addView(label);
                }
                room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRoom(activity, roomTitle[i], action[i], nativeAction[i], needLogin[i]);
                    }
                });
                row.addView(room, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            floor.addView(row);
        }
        setBottomMargin(floor, floorBottomMargin);
        return floor;
    }

    /**
     * The native action wins over the web action; a room with neither does nothing. A room that
     * needs login ("1") opens login instead when nobody is logged in.
     */
    static void openRoom(Context context, String title, String action, String nativeAction, String needLogin) {
        String appUrl = StringUtils.isNotEmpty(nativeAction) ? nativeAction : action;
        if (StringUtils.isEmpty(appUrl)) {
            return;
        }
        // Checked before any routing, so a room needing login never opens here while logged out;
        // any other needLogin value, null included, skips the check.
        if ("1".equals(needLogin) && !AppPreferences.isLogin(context)) {
            LoginRegistManager.getInstance(context, null, null).startService("start_login_activity");
        } else if (appUrl.startsWith("http://")) {
            UrlRouter.routeGenericUrl(context, appUrl, title, null);
        } else {
            UrlRouter.routeUrl(context, appUrl, needLogin, null, null, null);
        }
    }

    /**
     * A product: its image, name, introduction (when given) and price (in fen, shown in yuan). A
     * tap opens its detail page.
     */
    public static View createProduct(final Context context, final String productCode, String productImageUrl,
            String productName, String introduction, String ourPrice) {
        // The image is 100 dp high across the cell's width; the name always shows, while
        // introduction and price appear only when not empty.
        LinearLayout product = new LinearLayout(context);
        product.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        product.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 100)));
        loadImage(context, image, productImageUrl);
        TextView name = new TextView(context);
        name.setText(productName);
        product.addView(name);
        if (StringUtils.isNotEmpty(introduction)) {
            TextView intro = new TextView(context);
            intro.setText(introduction);
            product.addView(intro);
        }
        if (StringUtils.isNotEmpty(ourPrice)) {
            TextView price = new TextView(context);
            price.setText(StringUtils.getPriceSpan(NumberParser.parseDouble(ourPrice), 10, 12));
            price.setTextColor(Color.RED);
            product.addView(price);
        }
        // The product code is captured for the tap, so the cell always opens the product it was
        // built with.
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailComponentHelper.goProductDetailActivity(context, productCode);
            }
        });
        return product;
    }

    static void loadImage(Context context, ImageView image, String url) {
        // When url is empty nothing is loaded, so the ImageView stays blank and shows no
        // placeholder.
        if (StringUtils.isNotEmpty(url)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(context, image, url,
                    context.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
    }

    /** A colour the server gives ("#RRGGBB"); one that doesn't parse is ignored. */
    static void setColor(TextView text, String color) {
        // Color.parseColor throws on text it cannot read; catching any exception leaves the text's
        // colour as it was.
        try {
            text.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    static void setBackground(View view, String color) {
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /** The floor's bottom margin, in dp; an empty or unparsable one leaves none. */
    static void setBottomMargin(View view, String floorBottomMargin) {
        try {
            // Applied as bottom padding of the view itself. A null or non-numeric value throws
            // inside the try and leaves the padding as it was, while " 8 " trims to 8 dp.
            view.setPadding(0, 0, 0, dp(view.getContext(), Integer.parseInt(floorBottomMargin.trim())));
        } catch (Exception e) {
        }
    }

    static int dp(Context context, int dp) {
        // Converts dp to pixels, rounding to the nearest: at density 2.75, 50 dp is 137.5 + 0.5,
        // which gives 138 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
