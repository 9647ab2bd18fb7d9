/*
 * Shows only the treatment text for the searched symptom, taken from the "treated" key of the JSON
 * info held by the host HPSearchBySymptomResultActivity2. The text is rendered from HTML with
 * image tags stripped, or a placeholder is shown when there is no data.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HPDiseaseTreatFragment extends Fragment {

    /**
     * This default is overwritten in onCreateView by the host's title before it is displayed.
     */
    private String searchSymptomTitle = "高血压";
    private JSONObject info;
    private View rootView;
    private TextView treatText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_disease_treat, container, false);
        treatText = (TextView) rootView.findViewById(R.id.tv_disease_treat);
        // The casts require the host to be HPSearchBySymptomResultActivity2; any other activity
        // throws ClassCastException.
        searchSymptomTitle = ((HPSearchBySymptomResultActivity2) getActivity()).getSearchSymptomTitle();
        info = ((HPSearchBySymptomResultActivity2) getActivity()).getInfo();
        // The placeholder stays when info is null or "treated" is missing or empty, because
        // optString gives "" in both cases.
        treatText.setText(searchSymptomTitle + "暂无相关治疗方案");
        if (info != null) {
            String treated = info.optString("treated");
            if (!TextUtils.isEmpty(treated)) {
                // The HTML is rendered to plain text first, then any image tags left in that text
                // are removed and the result is trimmed.
                treatText.setText(removeImageTags(Html.fromHtml(treated).toString()));
            }
        }


        return rootView;
    }

    /**
     * Case-insensitive: each image tag is removed up to its own ">", then the text is trimmed.
     */
    private String removeImageTags(String htmlStr) {
        // For example, " <IMG SRC='a.png'>Rest " becomes "Rest". A tag without src= is not
        // matched.
        String regEx_script = "<img[^>]*src=(.*?)[^>]*?>"; //匹配img标签的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");
        return htmlStr.trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // onResume, onHiddenChanged, onViewCreated and setUserVisibleHint each report their event
        // to the SensorsData helper after the framework call.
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
