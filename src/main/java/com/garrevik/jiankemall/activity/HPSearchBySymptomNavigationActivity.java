/*
 * Builds a fixed, scrollable page of twenty symptom sections, each inflated from one item layout
 * and filled from parallel resource arrays by its position. initViews loads the name and
 * description arrays first, then loops over positions and appends createSymptomItem's result to
 * the container. createSymptomItem reads those arrays by index, so they must be loaded before the
 * loop. Each item gets its own SymptomDetailAdapter over a sub-title array, a header listener
 * holding the footer and position, and a list item listener holding the detail and title arrays.
 * The header's left icon finishes the activity and the right icon opens ImagePreviewHelper
 * anchored to itself.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.SymptomDetailAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class HPSearchBySymptomNavigationActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView menuButton;

	ScrollView scrollView;
	private LinearLayout symptomListContainer;

	private String[] symptomNames;
	private String[] symptomDescriptions;
	/**
	 * Parallel to symptomSubTitleArrayIds and symptomDetailArrayIds: index i of each belongs to
	 * the same symptom, and each holds twenty entries to match the loop bound in initViews. Adding
	 * a symptom means extending all three and the name and description string arrays together.
	 */
	private int[] symptomIconIds = new int[] { 2130837688,
			2130837689, 2130837690,
			2130837691, 2130837692,
			2130837693, 2130837694,
			2130837695, 2130837696,
			2130837697, 2130837698,
			2130837699, 2130837700,
			2130837701, 2130837702,
			2130837703, 2130837704,
			2130837705, 2130837706,
			2130837707 };

	/**
	 * Each entry is a string-array resource read with getStringArray; the same position also
	 * selects the entry of symptomDetailArrayIds, and both arrays are handed to one item listener.
	 */
	private int[] symptomSubTitleArrayIds = new int[] { 2131361812,
			2131361814, 2131361816,
			2131361818, 2131361820,
			2131361822, 2131361824,
			2131361826, 2131361828,
			2131361830, 2131361832,
			2131361834, 2131361836,
			2131361838, 2131361840,
			2131361842, 2131361844,
			2131361846, 2131361848,
			2131361850 };


	private int[] symptomDetailArrayIds = new int[] { 2131361813,
			2131361815, 2131361817,
			2131361819, 2131361821,
			2131361823, 2131361825,
			2131361827, 2131361829,
			2131361831, 2131361833,
			2131361835, 2131361837,
			2131361839, 2131361841,
			2131361843, 2131361845,
			2131361847, 2131361849,
			2131361851 };


	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903065);
		// Kept in a field because createSymptomItem inflates one layout per symptom with it.
		inflater = LayoutInflater.from(this.getApplication());
		this.initViews();
	}

	// 创建给定位置的一项的View
	private LinearLayout createSymptomItem(int position) {
		// Inflated without a parent, so the item is detached until initViews adds it to the
		// container.
		LinearLayout itemView = (LinearLayout) this.inflater.inflate(
				2130903202, null);

		// 相关变量的设置
		((ImageView) itemView.findViewById(R.id.civUserLogo))
				.setBackgroundResource(symptomIconIds[position]);
		((TextView) itemView.findViewById(R.id.tvUserName))
				.setText(symptomNames[position]);
		((TextView) itemView.findViewById(R.id.tvDescription))
				.setText(symptomDescriptions[position]);

		RelativeLayout itemHeader = (RelativeLayout) itemView.findViewById(
				R.id.llKind);
		LinearLayout itemFooter = (LinearLayout) itemView.findViewById(2131100445);
		ListView symptomListView = (ListView) itemView.findViewById(R.id.lvUserIntro);

		// position must lie in 0..19; anything larger runs past the three id arrays and throws
		// ArrayIndexOutOfBoundsException.
		final String[] symptomTitles = this.getResources().getStringArray(
				symptomSubTitleArrayIds[position]);
		final String[] symptomDetailIds = this.getResources().getStringArray(
				symptomDetailArrayIds[position]);

		SymptomDetailAdapter symptomAdapter = new SymptomDetailAdapter(
				this, symptomTitles);

		symptomListView.setAdapter(symptomAdapter);
		// The header listener receives the footer view and the position, so each section's header
		// is bound to its own footer.
		itemHeader.setOnClickListener(new SymptomExpandListener(this, itemFooter, position));

		// Titles and detail ids come from the same position, so the listener receives the pair for
		// this symptom only.
		symptomListView.setOnItemClickListener(new SymptomItemClickListener(this, symptomDetailIds, symptomTitles));
		return itemView;

	}

	private void initViews() {
		{
			this.backButton = (ImageView) this
					.findViewById(R.id.ivHeaderLeftIcon);
			this.backButton.setOnClickListener(this);

			titleView = (TextView) this.findViewById(R.id.tvHeaderTitle);
			this.titleView.setText("按症找药");

			menuButton = (ImageView) this.findViewById(R.id.ivHeaderRightIcon);
			this.menuButton.setOnClickListener(this);

		}

		// 初始化内容的View
		this.symptomNames = this.getResources().getStringArray(
				2131361810);
		this.symptomDescriptions = this.getResources().getStringArray(
				2131361811);

		this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);
		this.symptomListContainer = (LinearLayout) this
				.findViewById(R.id.llSymptomList);

		// 将各项的View添加到类别列表中
		for (int i = 0; i < 20; i++) {
			this.symptomListContainer.addView(this.createSymptomItem(i));
		}

	}

	@Override
	public void onClick(View view) {

		// Only the two header icons are registered with this listener; any other id falls through
		// to default and does nothing.
		switch (view.getId()) {

		case R.id.ivHeaderLeftIcon:
			this.finish();
			break;
		case R.id.ivHeaderRightIcon:
			ImagePreviewHelper.show(this, menuButton);
			break;
		default:
			break;
		}

	}

}
