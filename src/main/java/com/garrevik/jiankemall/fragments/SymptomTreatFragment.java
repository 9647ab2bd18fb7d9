/*
 * Shows the treatment text for a searched symptom. onCreateView takes the symptom title and info
 * from the host activity and shows a placeholder built from the title. When the treated field is
 * non-empty, the placeholder is replaced with that field converted from HTML to plain text. The
 * other overrides forward lifecycle events to Sensors Data.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SymptomTreatFragment extends Fragment {

    private View rootView;
    private TextView treatView;
    /**
     * The initial value is replaced in onCreateView by the host's title before it is used.
     */
    private String symptomTitle = "高血压";
    private JSONObject info;


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_disease_treat, container, false);
		treatView = (TextView) rootView.findViewById(R.id.tv_disease_treat);
		
		// The host must be HPSearchBySymptomResultActivity2, or the cast throws.
		symptomTitle = ((HPSearchBySymptomResultActivity2)getActivity()).getSearchSymptomTitle();
		info = ((HPSearchBySymptomResultActivity2)getActivity()).getInfo();
		treatView.setText(symptomTitle+"暂无相关治疗方案");
		if(info!=null) {
			String treated = info.optString("treated");
			// optString returns an empty string for a missing key, and TextUtils.isEmpty treats
			// that like an empty value, so in both cases the placeholder stays.
			if (!TextUtils.isEmpty(treated)) {
				// Html.fromHtml runs first, so removeImgTags works on the converted plain text
				// rather than on the raw markup.
				treatView.setText(removeImgTags(Html.fromHtml(treated).toString()));
			}
		}

        return rootView;
    }

	/**
	 * 删除文本中的 <img> 标签
	 */
	private String removeImgTags(String text) {
		// This pattern is case-insensitive and removes each match from "<img" through its own ">".
		// Surrounding whitespace is trimmed after the replacement.
		String regex = "<img[^>]*src=(.*?)[^>]*?>";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = pattern.matcher(text);
		return m.replaceAll("").trim();
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		// This and the annotated overrides below call the superclass and then report to Sensors
		// Data; onPause only calls the superclass.
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
