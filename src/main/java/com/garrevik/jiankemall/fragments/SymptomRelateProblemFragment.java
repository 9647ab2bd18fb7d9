/*
 * Lists articles related to a searched symptom. onCreateView takes info, the inflater and the
 * symptom title from the host activity, then builds a row with createProblemView for each element
 * of relateArticle and appends it to problemsBoard. Each row strips img tags from its title and
 * subtitle with removeImgTags and keeps the article's jumpUrl as the title view's tag. When
 * tapped, a row passes that URL to openDetail, which opens HPAdvertiseDetialsActivity. The
 * remaining overrides report lifecycle events to Sensors Data.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SymptomRelateProblemFragment extends Fragment {

    private View rootView;
    private TextView titleView;
    private LinearLayout problemsBoard;
    private LinearLayout problemContainer;
    private LayoutInflater inflater;
    private JSONObject info;
    /**
     * Only used to build the empty-state text.
     */
    private String symptomTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_relate_problem, container, false);
        titleView = (TextView) rootView.findViewById(R.id.tvRelateProblem);
        problemsBoard = (LinearLayout) rootView.findViewById(R.id.llRelateProblemsBoard);
        problemContainer = (LinearLayout) rootView.findViewById(R.id.llRelateProblem);
        // The casts require HPSearchBySymptomResultActivity2 as the host. info may be null, which
        // leaves the placeholder title visible.
        info = ((HPSearchBySymptomResultActivity2) getActivity()).getInfo();
        this.inflater = ((HPSearchBySymptomResultActivity2) getActivity()).getInflater();
        symptomTitle = ((HPSearchBySymptomResultActivity2) getActivity()).getSearchSymptomTitle();
        // titleView doubles as the empty-state message and is hidden once any article exists.
        titleView.setText(symptomTitle + "暂无相关问题介绍");

        if (info != null) {
            JSONArray relateArticles = info.optJSONArray("relateArticle");
            if (relateArticles != null && relateArticles.length() > 0) {
                titleView.setVisibility(View.GONE);
                for (int i = 0; i < relateArticles.length(); i++) {
                    JSONObject relateArticle = relateArticles.optJSONObject(i);
                    View problemView = createProblemView(relateArticle);
                    // Rows are appended in array order.
                    problemsBoard.addView(problemView);
                }
            }
        }

        return rootView;
    }

    /**
     * 配置相关问题
     */
    private View createProblemView(JSONObject object) {
        // Inflated without a parent; onCreateView attaches the row afterwards.
        View view = inflater.inflate(R.layout.item_relate_problems, null);
        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        TextView subTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        TextView typeDescrible = (TextView) view.findViewById(R.id.tvTypeDescrible);
        ImageView iconImage = (ImageView) view.findViewById(R.id.ivImageIcon);

        object.optString("id");
        String titlewww = object.optString("title");
        // optString gives an empty string for a missing jumpUrl, so such a row opens the detail
        // screen with an empty url.
        final String jumpUrlStr = object.optString("jumpUrl");
        object.optString("imageUrl");
        String typeDescribleStr = object.optString("typeDescrible");

        subTitle.setText(removeImgTags(object.optString("subTitle")));
        // An absent typeDescrible still prints empty parentheses, ().
        typeDescrible.setText("(" + typeDescribleStr + ")");
        // The URL travels through the title view's tag and is read back in the click handler,
        // where title.getTag() + "" turns it into a string.
        title.setTag(jumpUrlStr);
        // The icon is always hidden for these rows.
        iconImage.setVisibility(View.GONE);
        title.setText(removeImgTags(titlewww));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(getActivity(), "relate_problems");
                // Each row opens its own jumpUrl with the same fixed page title.
                openDetail(title.getTag() + "", "相关问题");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * 删除文本中的 <img> 标签
     */
    private String removeImgTags(String text) {
        // This case-insensitive pattern removes each match from "<img" through its own ">", and
        // the result is then trimmed.
        String regex = "<img[^>]*src=(.*?)[^>]*?>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(text);
        return m.replaceAll("").trim();
    }

    /**
     * 跳转新的链接
     */
    private void openDetail(String url, String title) {
        // changeTitle false is passed along with the url and title; how these extras are used is
        // up to HPAdvertiseDetialsActivity.
        Intent inIntent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
        inIntent.putExtra("url", url);
        inIntent.putExtra("title", title);
        inIntent.putExtra("changeTitle", false);
        startActivity(inIntent);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Like the annotated overrides below, this calls the superclass first and then reports to
        // Sensors Data; onPause only calls the superclass.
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
