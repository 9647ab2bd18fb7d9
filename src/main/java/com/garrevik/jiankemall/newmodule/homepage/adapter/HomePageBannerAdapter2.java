/*
 * Builds the homepage's auto-scrolling carousel floor on top of a Banner widget. initViews, run
 * from the base constructor, inflates the layout and wires in the image loader and this click
 * listener. updateViews then resizes the banner, toggles the arc background and rebuilds two
 * parallel lists, mAds and mAdRooms, whose indices match the page positions passed to
 * OnBannerClick. A click routes the item's action and reports analytics for the matching room.
 * BannerAdaptersLoader draws each page from either a drawable resource id or an image URL.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.utils.SPUserDatas;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.BannerItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：定时器滚动形式的广告条
 *
 */
public class HomePageBannerAdapter2 extends HomePageBaseAdapter implements OnBannerListener{

	private View mBannerView;
	private LinearLayout mArcBannerLy;
	private ImageView mIvArc;
	private Banner banner;
	private RelativeLayout	mBannerRly;
	/**广告条model**/
	private List<BannerItem> mAds;
	
	private HomePageListsNewResponse.FloorsBean 	mFloorsBean;

	/**与mAds一一对应的room**/
	private List<HomePageListsNewResponse.FloorsBean.RoomsBean> mAdRooms = new ArrayList<>();

	/**
	 * The base constructor calls initViews before this body and before field initializers run, so
	 * initViews must not touch mAds or mAdRooms; mAds is only created here, afterwards.
	 */
	public HomePageBannerAdapter2(Context context, double ratio, int mScreenWidthPixels) {
		super(context, ratio, mScreenWidthPixels);
		mAds = new ArrayList<>();
	}

	@Override
	protected void initViews() {
		
		mBannerView = mInflater.inflate(R.layout.layout_banner_homepage, null);
		mArcBannerLy = mBannerView.findViewById(R.id.ly_arc_banner);
		mIvArc = mBannerView.findViewById(R.id.iv_arc);
		mBannerRly = mBannerView.findViewById(R.id.rly_banner);
		banner=mBannerView.findViewById(R.id.banner);
		// Pages switch every 5000 ms with the circle indicator (style 1), and this adapter is registered
		// as the banner's click listener.
		banner
				.setImageLoader(new BannerAdaptersLoader())
				.setDelayTime(5000)
				.setBannerStyle(1)
				.setOnBannerListener(this);
	}
	
	@Override
	public View getView() {
		return mBannerView;
	}

	@Override
	public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {

		this.mFloorsBean = floorsBean;
		// Both lists are cleared together so they stay index-aligned with the pages set at the end
		// of this method.
		mAds.clear();
		mAdRooms.clear();

		String marginBottom = floorsBean.floorBottomMargin;
		double ratio = mRatio;

		try {
			// Banner height is the screen width divided by the floor ratio, for example 1080 px /
			// 2.5 = 432 px; if the layout params cast fails, the catch leaves the old height in
			// place.
			double width = mScreenWidthPixels / ratio;
			RelativeLayout.LayoutParams banerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
			banerParams.height = (int) width;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerRly
					.getLayoutParams();
			// A non-numeric margin makes parseInt throw, and the catch swallows it, leaving the
			// previous margins untouched.
			if (StringUtils.isNotEmpty(marginBottom)) {
				layoutParams.setMargins(0, 0, 0, Integer.parseInt(marginBottom));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The arc background shows only for a non-empty image value that does not begin with the
		// "?q=" prefix; otherwise the whole arc layout is set to GONE.
		if(StringUtils.isNotEmpty(floorsBean.floorBgImg) && !floorsBean.floorBgImg.startsWith("?q=")){
			mArcBannerLy.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance().load(mContext, mIvArc, floorsBean.floorBgImg);
		}else{
			mArcBannerLy.setVisibility(View.GONE);
		}

		// With no rooms the banner shows one built-in drawable, passed as an Integer resource id
		// that BannerAdaptersLoader handles; mAds stays empty, so OnBannerClick ignores every
		// click.
		if (floorsBean.rooms == null || floorsBean.rooms.size() == 0) {
			mBannerView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
			List banners=new ArrayList();
			banners.add(R.drawable.icon_product_defoult);
			banner.setImages(banners).start();
			return;
		}

		// The new-user exposure event depends only on the first room in the response, checked
		// before any filtering below.
		if(floorsBean.rooms.get(0).isNewUserShow()){
			MainActivity.newUserAnalytics("入口出现", "轮播图");
		}
		List<String> images = new ArrayList<>();
		for (int i = 0; i < floorsBean.rooms.size(); i++) {

			HomePageListsNewResponse.FloorsBean.RoomsBean room = floorsBean.rooms.get(i);

			if(room == null){
				continue;
			}
			// New-user rooms are dropped when SPUserDatas.isShowNew is false, so there can be
			// fewer pages than rooms in the response.
			if (room.isNewUserShow()){
				if (!SPUserDatas.isShowNew(mContext)){
					continue;
				}
			}
			BannerItem b = new BannerItem(room.headImg,room.action, room.nativeAction, room.roomTitle, room.needLogin);
			// The share data is copied field by field into a fresh RoomShareBean rather than
			// passing room.roomShare itself.
			if (room.roomShare != null) {
				HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean roomShareBean = new HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean();
				roomShareBean.shareTitle = room.roomShare.shareTitle;
				roomShareBean.shareAvatar = room.roomShare.shareAvatar;
				roomShareBean.shareContent = room.roomShare.shareContent;
				roomShareBean.shareId = room.roomShare.shareId;
				roomShareBean.shareUrl = room.roomShare.shareUrl;
				b.setRoomShare(roomShareBean);
			}

			// These three adds happen together for every kept room, which keeps mAds, mAdRooms and
			// images on the same index.
			mAds.add(b);
			mAdRooms.add(room);
			images.add(room.headImg);
		}
		banner.setImages(images).start();
	}


	/**
	 * Stops the banner's timer-driven paging.
	 */
	public void stopAutoSwitch() {
		if(banner != null)
			// 如果开启定时器则停止之
			banner.stopAutoPlay();
	}

	/**
	 * Only reports the click to the Sensors SDK; page clicks arrive through OnBannerClick instead.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public void OnBannerClick(int position) {
		// Positions at or beyond the size of mAds are ignored, which covers the placeholder page
		// shown for an empty floor.
		if(position >= mAds.size())
			return;
		// Page-view events are logged for the first six positions only; later pages go straight to
		// routing.
		if(position == 0){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_1");
		}else if(position == 1){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_2");
		}else if(position == 2){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_3");
		}else if(position == 3){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_4");
		}else if(position == 4){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_5");
		}else if(position == 5){
			CommonUtils2.logPageView(mContext,"the_alternate_focus_figure_6");
		}
		BannerItem ad = mAds.get(position);

		//路由
		String actionMsg = TextUtils.isEmpty(ad.getNativeAction()) ? ad.getAction() : ad.getNativeAction();
		if (StringUtils.isEmpty(actionMsg)) return;
		UrlRouter.routeUrl(mContext, actionMsg,ad.getNeedLogin()+"", null, null, ad.getRoomShare());

		// The clicked room is taken from the list kept in step with mAds.
		HomePageFragment.homeModelClickAnalytics(mFloorsBean, mAdRooms.get(position));
		// At position 0 the new-user click event checks the first room of the raw response, not
		// the first entry of mAds.
		if (position == 0){
			if (mFloorsBean.rooms.get(0).isNewUserShow()){
				MainActivity.newUserAnalytics("入口点击", "轮播图");
			}
		}
	}

	public static class BannerAdaptersLoader implements ImageLoaderInterface<ImageView> {

		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// Integer paths are the drawable resource ids from the empty-floor case; any other
			// path is cast to String and loaded with a placeholder drawable.
			if (path instanceof Integer) {
				imageView.setImageResource((Integer) path);
				return;
			}
			ImageLoader2.getInstance().loadWithPlaceholder(context, imageView, (String)path, context.getResources().getDrawable(R.drawable.icon_product_default));

		}

		@Override
		public ImageView createImageView(Context context) {
			// Each page fills its parent, keeps its aspect ratio through adjustViewBounds and is
			// aligned to the bottom-right by FIT_END.
			ImageView image = new ImageView(context);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			image.setLayoutParams(lp);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_END);

			return image;
		}
	}
}
