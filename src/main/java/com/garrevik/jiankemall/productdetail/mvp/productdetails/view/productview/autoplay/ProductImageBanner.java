/*
 * Product image carousel with one page per image plus a blank trailing page, whose selection makes
 * the base class snap back and post its detail event. When a video id is set, page 0 also hosts a
 * video player behind its image and a play overlay. Changing page, tapping a page or detaching
 * pauses the video, and pauseAutoScroll destroys the player. Tapping a real page reports the click
 * and opens the full-screen image browser, and each bind also sets the OTC badge from otcLevel.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.VodPlayerPresenter;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.fullimage.PDFullImageBrowseActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;

import java.util.ArrayList;
import java.util.List;

public class ProductImageBanner extends AutoPlayBanner<PDImageBean>{

	private int otcLevel;
	private String videoId;
	protected ViewClickTrackListener listener;
	private VodPlayerPresenter videoPlayer;
	private LinearLayout videoLayout;
	private SurfaceView	videoSurface;
	private ImageView videoCover;

	public ProductImageBanner(Context context, List<PDImageBean> banner, int otcLevel,String videoId, ViewClickTrackListener listener) {
		// The super constructor has already built the root and page views by this point; these
		// fields are read only by binding, click and video code.
		super(context, banner);
		this.otcLevel = otcLevel;
		this.videoId = videoId;
		this.listener = listener;
	}

	@Override
	protected List<View> createPageViews() {
		List<View> views = new ArrayList<>();
		// The <= gives pageCount + 1 pages tagged 0 to pageCount; with three images, tag 3 is the
		// trailing page, which the adapter never binds because the list has no item there.
		for(int i=0;i<=pageCount;i++){
			View view = inflater.inflate(R.layout.pd_item_productimage_autoplay, null);
            view.setTag(i);
			views.add(view);
		}
		return views;
	}

	@Override
	protected void bindItem(View view, PDImageBean bean) {
		try{
			final ImageView imageView = view.findViewById(R.id.ivAdvertise);
			int index = (int) view.getTag();
			// Returning here also skips the click listener below, so the trailing page ignores
			// taps.
			if(index == pageCount){
				imageView.setImageDrawable(null);
				return;
			}
			// Page 0 doubles as the video page: its image becomes the cover, and each bind of it
			// creates a player on the page's surface for videoId.
			if(index == 0 && StringUtils.isNotEmpty(videoId)){
				videoCover = imageView;
				videoSurface = view.findViewById(R.id.sv_player);
				final TextView tipView = view.findViewById(R.id.tv_not_wifi_tip);
				videoPlayer = new VodPlayerPresenter(new VodPlayerPresenter.PlayerCallback() {
					@Override
					public void onProgress(int playProgressMs, int bufProgressMs, int durationMs) {

					}

					@Override
					public void onPlaybackCompleted() {
						pauseVideo();
						if(videoCover!=null){
							videoCover.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onUpdateUI(Object info, int uiStatus) {
						switch (uiStatus){
							// For status 3 on a "Mobile" network, the tip view is shown for 2000
							// ms.
							case 3:
								String networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance());
								switch (networkType){
									case "Mobile":
										tipView.setVisibility(View.VISIBLE);
										tipView.postDelayed(new Runnable() {
											@Override
											public void run() {
												tipView.setVisibility(View.GONE);
											}
										}, 2000);
										break;
								}
								break;
							default:
								break;
						}
					}

					@Override
					public void onSuccess(Object response, int flag) {

					}

					@Override
					public void onFailure(String info, int flag) {

					}

					@Override
					public void onError(String info, int flag) {

					}

					@Override
					public void noRecord(int flag) {

					}
				});
				videoPlayer.initPlayer(context,videoSurface);
				videoSurface.getHolder().addCallback(videoPlayer);
				videoPlayer.setVid(videoId);
				videoLayout = view.findViewById(R.id.ly_video);
				videoLayout.setVisibility(View.VISIBLE);
				videoLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance());
						// Plays only on "Mobile" or "WIFI"; any other network type shows a toast
						// instead.
						switch (networkType){
							case "Mobile":
							case "WIFI":
								playVideo();
								break;
							default:
								ToastUtils.show(BaseApplication.getInstance(), "网络不给力");
								break;
						}
					}
				});
			}
			String url = bean.smaImageUrl;
			// The image is stretched to fill the page only after the large image loads
			// successfully.
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			ImageLoader2.getInstance()
					.loadWithPlaceholdersAndCallback(context,
							imageView,
							ImageUrlHelper.getLargeUrl(url),
							null,
							null,
							new ImageLoader2.LoadSuccessListener() {
								@Override
								public void onLoadSuccess() {
									imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								}
							});
			// The badge is in the root layout, so every page bind overwrites the same view. Levels
			// 2, 3 and 4 or 5 each show an icon; 0, 1 and any other value hide it.
			ImageView otcImg = getRootView().findViewById(R.id.ivOTC);
			if(otcLevel == 0){
				otcImg.setVisibility(View.GONE);
			}else {
				switch (otcLevel){
					case 1:
						otcImg.setVisibility(View.GONE);
						break;
					case 2:
						otcImg.setImageResource(R.drawable.icon_otclevel_red_otc);
						otcImg.setVisibility(View.VISIBLE);
						break;
					case 3:
						otcImg.setImageResource(R.drawable.icon_otclevel_green_otc);
						otcImg.setVisibility(View.VISIBLE);
						break;
					case 4:
					case 5:
						otcImg.setImageResource(R.drawable.icon_otclevel_rx_drug);
						otcImg.setVisibility(View.VISIBLE);
						break;
					default:
						otcImg.setVisibility(View.GONE);
						break;
				}
			}
		}catch (Exception e){
			// Failures are only printed, and the click listener below is still attached.
			e.printStackTrace();
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = (int)view.getTag();
				if (listener != null) {
					listener.onViewClickTrack(view.getId(), String.valueOf(position));
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("image_list", getBigImageUrls());
				bundle.putInt("image_position", position);

				updateIndex(position);

				pauseVideo();
			}
		});
	}

	/**
	 * Private, so calls in the base class still reach its own updateIndex; this one opens the
	 * full-screen browser at position with the large URLs, plus videoId when one is set.
	 */
	private void updateIndex(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("pd_image_list", getBigImageUrls());
		bundle.putInt("pd_image_index", position);
		if(StringUtils.isNotEmpty(videoId)){
			bundle.putString("pd_video_id",videoId);
		}
		Intent intent = new Intent(context, PDFullImageBrowseActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onPageIndexChanged(int index) {
		super.onPageIndexChanged(index);
		pauseVideo();
	}

	private void pauseVideo(){
		if(videoPlayer != null){
			// Brings back the play overlay; does nothing until page 0 has created a player.
			videoPlayer.pause2();
			if(videoLayout!=null){
				videoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void playVideo(){
		if(videoPlayer != null){
			videoPlayer.togglePlayback();
			videoSurface.setVisibility(View.VISIBLE);
			if(videoLayout!=null){
				videoLayout.setVisibility(View.GONE);
			}
			if(videoCover != null){
				videoCover.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void pauseAutoScroll() {
		super.pauseAutoScroll();
		if(videoPlayer!=null){
			// Goes beyond the base pause by releasing the video player, not just pausing it.
			videoPlayer.destroy();
		}
	}

	@Override
	protected View createRootView() {
		return inflater.inflate(R.layout.pd_layout_productimage_autoplay, null);
	}

	public Bitmap getFirstPageBitmap(){
		ImageView imageView = (ImageView) getPageViews().get(0).findViewById(R.id.ivAdvertise);
		// The cached bitmap is copied before the cache is disabled, since disabling frees it; the
		// result is null when the view has nothing cached, e.g. before it has a size.
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = imageView.getDrawingCache();
		Bitmap temp = null;
		if (null != bitmap) {
			temp = Bitmap.createBitmap(bitmap);
		}
		imageView.setDrawingCacheEnabled(false);
		if (null != temp) {
			return temp;
		}
		return null;
	}

	public ArrayList<String> getBigImageUrls() {
		ArrayList<String> urls = new ArrayList<>();
		for (PDImageBean bean : getDataList()) {
			// Null items and missing large URLs are skipped, so after a skip the list indexes no
			// longer match page positions.
			if(bean == null){
				continue;
			}
			if(bean.bigImageUrl!=null){
				urls.add(bean.bigImageUrl);
			}
		}
		return urls;
	}

	public void onViewDetached(){
		pauseVideo();
	}
}
