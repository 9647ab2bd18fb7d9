/*
 * Builds a vertical list of symptom categories from parallel resource arrays, one row for each
 * entry of detailArrayIds. Each row has an icon, a title, a subtitle and a collapsible board of
 * subcategory tags. initView loads the titles and subtitles, then createSymptomItem inflates each
 * row and fills its tags from the matching name and id arrays. Tapping a tag opens the result
 * screen with that subcategory's id and title, and tapping the row header shows or hides the tag
 * board. The tagListView, tags and subclass fields are scratch state that each createSymptomItem
 * call overwrites. The title bar offers back, menu and search buttons.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.newmodule.modulemanager.SearchComponentHelper;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.garrevik.jiankemall.view.TagListView;
import com.garrevik.jiankemall.view.TagListViewFlowLayout;
import com.garrevik.jiankemall.view.TagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HPSearchBySymptomNavigationActivity
 * @Description: 按病找药导航
 */
public class HPSearchBySymptomNavigationActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvTitle;

    private ImageView btnBack;

    private ImageView btnMenu;

    private ImageView btnSelect;

    private LayoutInflater layoutInflater;

    private ScrollView symptomScrollView;

    private LinearLayout symptomBoard;

    private TagListView tagListView;

    /**
     * Indexed by row position together with detailArrayIds and detailIdArrayIds. This array, the
     * two id lists and the title and subtitle string arrays therefore need at least as many
     * entries as detailArrayIds, which sets the row count of 22.
     */
    private int[] symptomIcons = {R.drawable.icon_search_by_symptom_00, R.drawable.icon_search_by_symptom_01, R.drawable.icon_search_by_symptom_02,
            R.drawable.icon_search_by_symptom_03, R.drawable.icon_search_by_symptom_04, R.drawable.icon_search_by_symptom_05,
            R.drawable.icon_search_by_symptom_06, R.drawable.icon_search_by_symptom_07, R.drawable.icon_search_by_symptom_08,
            R.drawable.icon_search_by_symptom_09, R.drawable.icon_search_by_symptom_10, R.drawable.icon_search_by_symptom_11,
            R.drawable.icon_search_by_symptom_12, R.drawable.icon_search_by_symptom_13, R.drawable.icon_search_by_symptom_14,
            R.drawable.icon_search_by_symptom_15, R.drawable.icon_search_by_symptom_16, R.drawable.icon_search_by_symptom_17,
            R.drawable.icon_search_by_symptom_18, R.drawable.icon_search_by_symptom_19, R.drawable.icon_search_by_symptom_20,
            R.drawable.icon_search_by_symptom_21};

    private int[] detailArrayIds = {R.array.search_by_symptom_navigation_detials_00,
            R.array.search_by_symptom_navigation_detials_01,
            R.array.search_by_symptom_navigation_detials_02,
            R.array.search_by_symptom_navigation_detials_03,
            R.array.search_by_symptom_navigation_detials_04,
            R.array.search_by_symptom_navigation_detials_05,
            R.array.search_by_symptom_navigation_detials_06,
            R.array.search_by_symptom_navigation_detials_07,
            R.array.search_by_symptom_navigation_detials_08,
            R.array.search_by_symptom_navigation_detials_09,
            R.array.search_by_symptom_navigation_detials_10,
            R.array.search_by_symptom_navigation_detials_11,
            R.array.search_by_symptom_navigation_detials_12,
            R.array.search_by_symptom_navigation_detials_13,
            R.array.search_by_symptom_navigation_detials_14,
            R.array.search_by_symptom_navigation_detials_15,
            R.array.search_by_symptom_navigation_detials_16,
            R.array.search_by_symptom_navigation_detials_17,
            R.array.search_by_symptom_navigation_detials_18,
            R.array.search_by_symptom_navigation_detials_19,
            R.array.search_by_symptom_navigation_detials_20,
            R.array.search_by_symptom_navigation_detials_21};

    /**
     * Each referenced array must hold numeric strings, because createSymptomItem parses every
     * entry with Integer.parseInt.
     */
    private int[] detailIdArrayIds = {R.array.search_by_symptom_navigation_detials_id00,
            R.array.search_by_symptom_navigation_detials_id01,
            R.array.search_by_symptom_navigation_detials_id02,
            R.array.search_by_symptom_navigation_detials_id03,
            R.array.search_by_symptom_navigation_detials_id04,
            R.array.search_by_symptom_navigation_detials_id05,
            R.array.search_by_symptom_navigation_detials_id06,
            R.array.search_by_symptom_navigation_detials_id07,
            R.array.search_by_symptom_navigation_detials_id08,
            R.array.search_by_symptom_navigation_detials_id09,
            R.array.search_by_symptom_navigation_detials_id10,
            R.array.search_by_symptom_navigation_detials_id11,
            R.array.search_by_symptom_navigation_detials_id12,
            R.array.search_by_symptom_navigation_detials_id13,
            R.array.search_by_symptom_navigation_detials_id14,
            R.array.search_by_symptom_navigation_detials_id15,
            R.array.search_by_symptom_navigation_detials_id16,
            R.array.search_by_symptom_navigation_detials_id17,
            R.array.search_by_symptom_navigation_detials_id18,
            R.array.search_by_symptom_navigation_detials_id19,
            R.array.search_by_symptom_navigation_detials_id20,
            R.array.search_by_symptom_navigation_detials_id21};

    private String[] symptomTitles;

    private String[] symptomSubtitles;

    /**
     * Shared across rows: it is cleared and refilled for each row and passed to that row's
     * setTags, so after initView it holds only the last row's tags.
     */
    private List<Tag> tags = new ArrayList<>();

    /**
     * Like tagListView and subclassIds, this field is overwritten on every createSymptomItem call
     * and ends up holding the last row's data.
     */
    private String[] subclassNames;

    private String[] subclassIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search_by_symptom_navigation);
        // Must exist before initView, which inflates every row with it.
        layoutInflater = LayoutInflater.from(getApplication());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        //返回
        this.btnBack = (ImageView) findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(this);
        //页面标题
        this.tvTitle = (TextView) findViewById(R.id.tvTitle);
        this.tvTitle.setText("按病找药");
        //右上角菜单按钮
        this.btnMenu = (ImageView) findViewById(R.id.btnMenu);
        this.btnMenu.setOnClickListener(this);

        // The title bar's news area is hidden, and the search button is made visible with the
        // search icon.
        RelativeLayout rlNews = (RelativeLayout) findViewById(R.id.rlNews);
        rlNews.setVisibility(View.GONE);

        this.btnSelect = (ImageView) findViewById(R.id.btnSelect);
        this.btnSelect.setVisibility(View.VISIBLE);
        this.btnSelect.setImageDrawable(getResources().getDrawable(R.drawable.title_bar_search));
        this.btnSelect.setOnClickListener(this);

        symptomTitles = getResources().getStringArray(R.array.search_by_symptom_navigation_titile);
        symptomSubtitles = getResources().getStringArray(R.array.search_by_symptom_navigation_subtitile);

        this.symptomScrollView = (ScrollView) findViewById(R.id.slSearchBySymptomBoard);
        this.symptomBoard = (LinearLayout) findViewById(R.id.llSearchBySymptomBoard);

        // Row i uses index i of every parallel array, and rows are added in order, so the bottom
        // row is index 21.
        int detailArrayLength = detailArrayIds.length;
        for (int i = 0; i < detailArrayLength; i++) {
            LinearLayout symptomItem = createSymptomItem(i);
            symptomBoard.addView(symptomItem);
        }
    }

    private LinearLayout createSymptomItem(int position) {

        // Inflated with no parent view, then tagged with its position.
        LinearLayout symptomItem = (LinearLayout) layoutInflater.inflate(R.layout.item_serch_by_symptom_navigation, null);

        symptomItem.setTag(position);

        final LinearLayout lineSeparate = (LinearLayout) symptomItem.findViewById(R.id.ll_line_separate);

        //图标
        ImageView ivImageIcon = (ImageView) symptomItem.findViewById(R.id.ivImageIcon);
        ivImageIcon.setBackgroundResource(symptomIcons[position]);
        //名称
        TextView tvSymptomType = (TextView) symptomItem.findViewById(R.id.tvSymptomType);
        tvSymptomType.setText(symptomTitles[position]);

        //描述
        TextView tvSymptomTypeDetials = (TextView) symptomItem.findViewById(R.id.tvSymptomTypeDetials);
        tvSymptomTypeDetials.setText(symptomSubtitles[position]);
        //展开按钮
        RelativeLayout rlDiseaseNavigation = (RelativeLayout) symptomItem.findViewById(R.id.rlDiseaseNavigation);
        final LinearLayout symptomNameBoard = (LinearLayout) symptomItem.findViewById(R.id.llSymptomNameBoard);
        //标签
        subclassNames = getResources().getStringArray(detailArrayIds[position]);
        subclassIds = getResources().getStringArray(detailIdArrayIds[position]);

        final ImageView changeIcon = (ImageView) symptomItem.findViewById(R.id.iv_change);

        tagListView = (TagListView) symptomItem.findViewById(R.id.lvSymptomName);

        tags.clear();

        tagListView.setVisibility(View.VISIBLE);

        tagListView.removeAllViews();

        ArrayList list = new ArrayList();

        ArrayList ids = new ArrayList();


        // Two passes: the first copies the name/id pairs into raw lists, and the second turns each
        // pair into a checked Tag.
        for (int i = 0; i < subclassIds.length; i++) {
            list.add(subclassNames[i]);
            ids.add(subclassIds[i]);
        }
        tags.clear();
        TagListViewFlowLayout.tagSize = 12.00;
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            // A non-numeric id throws NumberFormatException here. A leading zero is lost in the
            // round trip: "07" becomes 7 here and "7" in the search extra.
            tag.setId(Integer.parseInt((String) ids.get(i)));
            tag.setChecked(true);
            tag.setTitle((String) list.get(i));
            tags.add(tag);
        }
        tagListView.setTags(tags);

        // Logs the tag title, then opens HPSearchBySymptomResultActivity2 with the id as a string
        // and the title. Both values come from the tapped Tag, not the shared fields, so they are
        // correct for every row.
        tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
              //标签
                CommonUtils2.logPageEvent(ShareApplication.getInstance(),"homepage_drug_seeking_by_disease", "subclasses" ,tag.getTitle());

                Intent intent = new Intent(getApplication(), HPSearchBySymptomResultActivity2.class);
                intent.putExtra("searchSymptomId", Integer.toString(tag.getId()));
                intent.putExtra("searchSymptomTitle", tag.getTitle());
                HPSearchBySymptomNavigationActivity.this.startActivity(intent);
            }
        });

        // Works only on the final views captured for this row, not on the shared fields, so each
        // header toggles only its own board.
        rlDiseaseNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // isShown() is true only when the board and all its ancestors are visible.
                // Collapsing shows the expand icon and the separator line. Expanding does the
                // reverse and also logs the row's title.
                if (symptomNameBoard.isShown()) {
                    symptomNameBoard.setVisibility(View.GONE);
                    changeIcon.setImageResource(R.drawable.icon_expansion);
                    lineSeparate.setVisibility(View.VISIBLE);
                } else {
                    CommonUtils2.logPageEvent(ShareApplication.getInstance(), "homepage_drug_seeking_by_disease", "classification", symptomTitles[position]);
                    symptomNameBoard.setVisibility(View.VISIBLE);
                    changeIcon.setImageResource(R.drawable.icon_expaned);
                    lineSeparate.setVisibility(View.GONE);
                    // 21 is the last index of the 22 rows, so expanding the bottom row scrolls the
                    // list to the end to bring its tag board into view.
                    if (position == 21) {
                        symptomScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return symptomItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(HPSearchBySymptomNavigationActivity.this, btnMenu, "type7");
                break;
            // The search button that initView made visible opens the search page through
            // SearchComponentHelper.
            case R.id.btnSelect:
                SearchComponentHelper.goSearchPage(this, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
