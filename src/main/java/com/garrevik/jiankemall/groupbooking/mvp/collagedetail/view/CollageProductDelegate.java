/*
 * Binds one product row of a multi-type RecyclerView list. The adapter calls isForViewType to pick
 * this delegate for items whose type is "ITEMTYPE_lIST", then calls convert, which passes straight
 * to bindItem. bindItem fills in the image, the name with optional activity tags, the remark, a
 * price split into whole and fractional parts, an optional struck-through original price and a
 * member/count line. It then wires the clicks and hands off to bindLotteryStatus for the countdown
 * block. Both click targets first notify the optional OnListItemClickListener and then open the
 * group-booking product detail page.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollageProductDelegate implements ItemViewDelegate<CollageDetailItem> {
	private Context						context;
	/**
	 * The field is public and can also be set through setListener. The click handlers read it at
	 * tap time, not bind time, so a listener set after binding still receives clicks on rows
	 * already on screen.
	 */
	public OnListItemClickListener		listener;
	
	public CollageProductDelegate(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getItemViewLayoutId() {
		return R.layout.groupbooking_collagedetail_item_list;
	}

	@Override
	public boolean isForViewType(CollageDetailItem item, int position) {
		return isListItem(item, position);
	}

	public boolean isListItem(CollageDetailItem item, int position) {
		// The literal is the receiver of equals, so a null item.type gives false instead of
		// throwing.
		return "ITEMTYPE_lIST".equals(item.type);
	}

	@Override
	public void convert(ViewHolder holder, CollageDetailItem item, int position) {
		bindItem(holder, item, position);
	}

	public void bindItem(ViewHolder holder, CollageDetailItem item, int position) {
		// item.data is cast without a check, so only items whose type marks them as list rows may
		// reach here. A null product returns early and leaves a recycled row showing its previous
		// data.
		final ProductBean product = (ProductBean) item.data;
		if (product==null)return;
		ImageLoader2.getInstance().load(context, (ImageView)holder.getView(R.id.iv_collage), ImageUrlHelper.getSmallUrl(product.getProductImageUrl()));
		TagTextView tvProName = (TagTextView) holder.getView(R.id.tv_groupproduct_name);
		List<TagTextView.TagItem> activityTags = product.getActivityTags();
		// With tags, appendTags draws the name at tag text size 13. A null or empty tag list falls
		// back to plain setText.
		if (CollectionUtils.isListNotEmpty(activityTags)) {
			tvProName.setTagTextSize(13);
			tvProName.appendTags(product.getProductName(), activityTags);
		} else {
			tvProName.setText(product.getProductName());
		}
		((TextView)holder.getView(R.id.tv_product_desc)).setText(product.getRemark());
		// 价格以分为单位，拆成整数部分和两位小数分别显示
		((TextView)holder.getView(R.id.tv_collage_iprice)).setText(""+Integer.parseInt(product.getBuyingPrice())/100);
		// Worked example: buying price "1234" puts 12 in the integer view. 1234 % 100 = 34, which
		// splits into digits 3 and 4, so the fraction view shows ".34". "1205" gives ".05",
		// keeping the leading zero. A null or non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		int buyPrice = Integer.parseInt(product.getBuyingPrice()) % 100;
		int buyPriceI = buyPrice / 10;
		int buyPriceS = buyPrice % 10;
		((TextView)holder.getView(R.id.tv_collage_fprice)).setText("."+buyPriceI+buyPriceS);
		//原价(划线价)，大于0时显示
		TextView tvOurPrice = (TextView)holder.getView(R.id.tv_our_price);
		if (product.getOurPrice()>0) {
			// Dividing by 100f turns cents into float text, such as "15.0" for 1500, before
			// trimTrailingZeros. setFlags replaces all of the paint's flags with the
			// strike-through flag.
			tvOurPrice.setText("￥"+ GroupBookingTextUtils.trimTrailingZeros(""+(product.getOurPrice()/100f)));
			tvOurPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvOurPrice.setVisibility(View.VISIBLE);
		} else {
			tvOurPrice.setVisibility(View.GONE);
		}
		StringBuilder sb=new StringBuilder();
		sb.append(product.getMemberAmount());
		sb.append("人拼·");
		// The text is built in both cases. For activity type 3, though, the amount view is hidden,
		// and the member count appears in the lottery block instead.
		if (product.getActivityType() != 3) {//抽奖活动无已拼件数,不显示
			sb.append(GroupBookingTextUtils.formatGroupedCount(product.getProductCount()));
			holder.getView(R.id.tv_collage_amount).setVisibility(View.VISIBLE);
		} else {
			sb.append(GroupBookingTextUtils.formatJoinCount(product.getProductCount()));
			holder.getView(R.id.tv_collage_amount).setVisibility(View.GONE);
		}
		((TextView)holder.getView(R.id.tv_collage_amount)).setText(sb.toString());
		//go to detail
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (listener!=null) {
					listener.onListItemClick(product);
				}
				GBProductDetailsHelper.startGBProductDetails(""+product.getProductCode(), product.getProductName(), product.getProductImageUrl(), product.activityProductType);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.setOnClickListener(R.id.tv_goHome, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (listener != null) {
					listener.onListItemClick(product);
				}
				GBProductDetailsHelper.startGBProductDetails(""+product.getProductCode(), product.getProductName(), product.getProductImageUrl(), product.activityProductType);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
        // This runs on every bind, so the lottery block's visibility is reset even for a row
        // recycled from a lottery product.
        bindLotteryStatus(holder, product);
	}

	private void bindLotteryStatus(ViewHolder holder, ProductBean product ) {
        RelativeLayout lotteryLay = (RelativeLayout) holder.getView(R.id.ryt_lottery_time);
        // Only activity type 3 shows the block; every other product, and a null one, hides it with
        // GONE.
        if (product != null && product.getActivityType() == 3) {
			lotteryLay.setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_lottery_amount)).setText(product.getMemberAmount()+ "人拼·" + GroupBookingTextUtils.formatJoinCount(product.getProductCount()));
			TextView tvLotteryStatus = (TextView) holder.getView(R.id.tv_lottery_status);
			// A remaining time under 1000 counts as already drawn and hides the countdown with
			// INVISIBLE, which keeps its space. Otherwise days, hours, minutes and seconds are
			// each formatted from the same remaining time.
			if (product.getRemainTime() < 1000) {// 已开奖
				tvLotteryStatus.setText("已开奖");
				holder.getView(R.id.ly_time).setVisibility(View.INVISIBLE);
			} else {
				tvLotteryStatus.setText("距开奖");
				holder.getView(R.id.ly_time).setVisibility(View.VISIBLE);
				TextView tvDay = (TextView) holder.getView(R.id.tv_day);
				TextView tvHour = (TextView) holder.getView(R.id.tv_hour);
				TextView tvMin = (TextView) holder.getView(R.id.tv_min);
				TextView tvSec = (TextView) holder.getView(R.id.tv_sec);
				setTextIfPresent(tvDay, DateUtils.formatDays(product.getRemainTime()));
				setTextIfPresent(tvHour, DateUtils.formatHours(product.getRemainTime()));
				setTextIfPresent(tvMin, DateUtils.formatMinutes(product.getRemainTime()));
				setTextIfPresent(tvSec, DateUtils.formatSeconds(product.getRemainTime()));
			}
		} else {
			lotteryLay.setVisibility(View.GONE);
		}
	}

	/**
	 * A missing view is skipped, and an empty formatted value leaves the view's current text in
	 * place.
	 */
	private void setTextIfPresent(TextView tv, String text) {
		if (tv != null) {
			if (StringUtils.isNotEmpty(text)) {
				tv.setText(text);
			}
		}
	}

	public void setListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnListItemClickListener {
		void onListItemClick(ProductBean product);
	}
}
