/*
 * Shows a medicine-chest screen in which a 3D image switcher presents three categories (combo,
 * disease, crowd), each with a top and a bottom image view, under a row of three tab buttons.
 * onCreate builds the views, then loadImages fills every image view with a rounded-corner copy of
 * its category bitmap. The tab buttons step the switcher forward or back. selectTab highlights a
 * tab and records the index it receives in currentTab, which onClick then reads to choose the
 * direction. Clicking either image of a category opens that category's web page through UrlRouter,
 * and the switcher is released in onDestroy.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.view.Image3DSwitchView;
import com.garrevik.jiankemall.view.Image3DView;

public class HPMedicineChestActivity extends BaseActivity implements
		OnClickListener {
	private Image3DView comboTopView;
	private Image3DView diseaseTopView;
	private Image3DView crowdTopView;
	private Image3DView comboBottomView;
	private Image3DView diseaseBottomView;
	private Image3DView crowdBottomView;
	private ImageView backButton;
	private TextView titleText;
	private ImageView shareImage;
	private Button tabOneButton;
	private Button tabTwoButton;
	private Button tabThreeButton;
	/**
	 * Switcher index as last passed to selectTab; indices i and i+3 stand for the same tab, so
	 * values 0 to 5 map onto three tabs.
	 */
	private int currentTab = 0;
	/**
	 * Scratch fields that loadImages reuses for each of the three images in turn.
	 */
	private BitmapDrawable bitmapDrawable;
	private Bitmap roundedBitmap;
	private Drawable drawable;
	private Image3DSwitchView switchView;

	/**
	 * Returns a new ARGB_8888 bitmap the size of the input, with corners of radius r cut to
	 * transparent; for example r = 30 on a 200x100 bitmap rounds each corner by 30 px. The input
	 * bitmap is only read.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, int r) {
		Bitmap sbmp;
		float roundPx = (float) r;
		sbmp = bitmap;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(output);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent so the area outside the rounded rectangle keeps
		// zero alpha.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the alpha of this colour matters: it makes the rounded rectangle fully opaque to
		// serve as the mask.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
		// shows inside the rounded rectangle and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(sbmp, rect, rect, paint);
		return output;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			this.finish();
			break;

		// Each tab button moves the switcher one step toward its own group: from index 1/4 it
		// steps back and from 2/5 it steps forward. When its own tab (0/3) is already current, no
		// branch matches and nothing happens.
		case R.id.one_b:
			if (currentTab == 1 || currentTab == 4) {
				switchView.showPreviousImage();
			} else if (currentTab == 2 || currentTab == 5) {
				switchView.showNextImage();
			}
			break;
		case R.id.two_b:
			if (currentTab == 0 || currentTab == 3) {
				switchView.showNextImage();
			} else if (currentTab == 2 || currentTab == 5) {
				switchView.showPreviousImage();
			}
			break;
		case R.id.three_b:
			if (currentTab == 0 || currentTab == 3) {
				switchView.showPreviousImage();
			} else if (currentTab == 1 || currentTab == 4) {
				switchView.showNextImage();
			}
			break;

		// Top and bottom views of a category share one case and open the same page and title. The
		// static flag on the details activity is reset before routing.
		case R.id.combo_top:
		case R.id.combo_bottom:
			HPAdvertiseDetialsActivity.fromAdvertise = false;
			UrlRouter.routeGenericUrl(HPMedicineChestActivity.this,
					"http://testm.medshop.example/jtyx/quan.html", "全能套餐", null);
			break;
		case R.id.disease_top:
		case R.id.disease_bottom:
			HPAdvertiseDetialsActivity.fromAdvertise = false;
			UrlRouter.routeGenericUrl(HPMedicineChestActivity.this,
					"http://testm.medshop.example/jtyx/huxi.html", "疾病分类", null);
			break;
		case R.id.crowd_top:
		case R.id.crowd_bottom:
			HPAdvertiseDetialsActivity.fromAdvertise = false;
			UrlRouter.routeGenericUrl(HPMedicineChestActivity.this,
					"http://testm.medshop.example/jtyx/man.html", "人群分类", null);
			break;

		case R.id.share_iv:
			ImagePreviewHelper.show(HPMedicineChestActivity.this, shareImage);
			break;

		default:
			break;
		}
	}

	/**
	 * Gives only the matching tab the selected background. Any index other than 0, 1, 3 or 4 falls
	 * to the else branch and selects tab three. The argument shadows the field and is copied into
	 * it at the end.
	 */
	void selectTab(int currentTab) {
		if (currentTab == 0 || currentTab == 3) {
			tabOneButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_selected));
			tabTwoButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
			tabThreeButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
		} else if (currentTab == 1 || currentTab == 4) {
			tabOneButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
			tabTwoButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_selected));
			tabThreeButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
		} else {
			tabOneButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
			tabTwoButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_normal));
			tabThreeButton.setBackground(getResources().getDrawable(
					R.drawable.hp_tab_selected));
		}
		this.currentTab = currentTab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp_medicine_chest_view_activity);
		initViews();
		loadImages();
	}

	/**
	 * Each resource must be a bitmap drawable, otherwise the cast throws. Each rounded bitmap is
	 * created once and set on both the top and bottom view of its category.
	 */
	private void loadImages() {
		drawable = getResources().getDrawable(R.drawable.mc_combo_top);
		bitmapDrawable = (BitmapDrawable) drawable;
		roundedBitmap = bitmapDrawable.getBitmap();
		roundedBitmap = roundBitmap(roundedBitmap, 30);
		comboTopView.setImageBitmap(roundedBitmap);
		comboBottomView.setImageBitmap(roundedBitmap);
		drawable = getResources().getDrawable(R.drawable.mc_disease_top);
		bitmapDrawable = (BitmapDrawable) drawable;
		roundedBitmap = bitmapDrawable.getBitmap();
		roundedBitmap = roundBitmap(roundedBitmap, 30);
		diseaseTopView.setImageBitmap(roundedBitmap);
		diseaseBottomView.setImageBitmap(roundedBitmap);
		drawable = getResources().getDrawable(R.drawable.mc_crowd_top);
		bitmapDrawable = (BitmapDrawable) drawable;
		roundedBitmap = bitmapDrawable.getBitmap();
		roundedBitmap = roundBitmap(roundedBitmap, 30);
		crowdTopView.setImageBitmap(roundedBitmap);
		crowdBottomView.setImageBitmap(roundedBitmap);
	}

	/**
	 * Must run after setContentView, since every view is looked up from the inflated layout. It
	 * ends by setting the switcher to image 0 and selecting tab 0 so that the highlight and
	 * currentTab start in step.
	 */
	private void initViews() {
		shareImage = (ImageView) findViewById(R.id.share_iv);
		shareImage.setOnClickListener(HPMedicineChestActivity.this);
		backButton = (ImageView) findViewById(R.id.back_iv);
		backButton.setOnClickListener(HPMedicineChestActivity.this);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText("家庭药箱");
		tabOneButton = (Button) findViewById(R.id.one_b);
		tabOneButton.setOnClickListener(HPMedicineChestActivity.this);
		tabTwoButton = (Button) findViewById(R.id.two_b);
		tabTwoButton.setOnClickListener(HPMedicineChestActivity.this);
		tabThreeButton = (Button) findViewById(R.id.three_b);
		tabThreeButton.setOnClickListener(HPMedicineChestActivity.this);

		comboTopView = (Image3DView) findViewById(R.id.combo_top);
		comboTopView.setOnClickListener(HPMedicineChestActivity.this);
		diseaseTopView = (Image3DView) findViewById(R.id.disease_top);
		diseaseTopView.setOnClickListener(HPMedicineChestActivity.this);
		crowdTopView = (Image3DView) findViewById(R.id.crowd_top);
		crowdTopView.setOnClickListener(HPMedicineChestActivity.this);

		comboBottomView = (Image3DView) findViewById(R.id.combo_bottom);
		comboBottomView.setOnClickListener(HPMedicineChestActivity.this);
		diseaseBottomView = (Image3DView) findViewById(R.id.disease_bottom);
		diseaseBottomView.setOnClickListener(HPMedicineChestActivity.this);
		crowdBottomView = (Image3DView) findViewById(R.id.crowd_bottom);
		crowdBottomView.setOnClickListener(HPMedicineChestActivity.this);

		switchView = (Image3DSwitchView) findViewById(R.id.image3d_switch);
		// The listener receives this activity.
		switchView
				.setOnImageSwitchListener(new MedicineChestImageSwitchListener(
						this));
		switchView.setCurrentImage(0);
		selectTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		switchView.release();
	}
}
