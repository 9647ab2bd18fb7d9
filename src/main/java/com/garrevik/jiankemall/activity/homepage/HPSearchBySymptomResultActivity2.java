/*
 * Requests a symptom's data once and then builds the pager, whose five fragments read it back
 * through the public getters. The request must finish, or fail, before showPages sets the adapter,
 * so that the pages find info already set. The menu and the pager stay in step both ways: a menu
 * tap moves the pager, and a swipe marks the menu item.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.HomeFragmentPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.utils.LogUtils;

import org.json.JSONObject;

/**
 * 按病找药结果页: the symptom's data (介绍, 治疗药物, 推荐方案, 治疗方案, 相关问题) in five pages of a
 * ViewPager, one menu TextView per page. The pages are fragments that read the data from here.
 */
public class HPSearchBySymptomResultActivity2 extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Both come from the starting intent, and either may be null if the extra is absent.
     */
    private String searchSymptomTitle;
    private String searchSymptomId;

    /**
     * The inflater is built from the application context and handed to the pages.
     */
    private LayoutInflater inflater;

    /**
     * The "info" object of the answer; null until it arrives (or when the request failed), the
     * pages then show their placeholder texts.
     */
    private JSONObject info;

    /**
     * The pager is created in initViews and gets no adapter until the answer arrives.
     */
    private ViewPager viewPager;

    /** The menu, in the order of HomeFragmentPagerAdapter's pages. */
    private int[] menuIds = {R.id.tv_disease_all, R.id.tv_treat_medication, R.id.tv_recommend_scheme,
            R.id.tv_treat_scheme, R.id.tv_relate_problem};

    // 选中和未选中的颜色值
    private int selectedColor = Color.parseColor("#61b2f4");
    private int unselectedColor = Color.parseColor("#777777");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search_by_sy_result);
        // Must run before initViews and loadDiseaseData, because the getters expose this inflater
        // to the pages.
        inflater = LayoutInflater.from(getApplication());
        Intent intent = getIntent();
        searchSymptomTitle = intent.getStringExtra("searchSymptomTitle");
        searchSymptomId = intent.getStringExtra("searchSymptomId");
        initViews();
        // Runs after initViews, because showPages needs the pager found there.
        loadDiseaseData();
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(searchSymptomTitle);

        // Every menu item goes to onClick, which looks up its page by its index in menuIds.
        for (int menuId : menuIds) {
            findViewById(menuId).setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.vpSearchBySymptom);
        // A swipe only marks the menu; menuIds[position] relies on the pager having exactly five
        // pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setMenuSelected(menuIds[position]);
            }
        });
    }

    private void loadDiseaseData() {
        // The symptom id is appended to the query as it is.
        String url = getResources().getString(R.string.host) + "/homepage/searchBydisease?id=" + searchSymptomId;
        LogUtils.log("url", "按症找药url----" + url);
        loadingDialogShow();
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialogDismiss();
                // If the answer has no "info", this is null and the pages show their placeholders.
                info = response.optJSONObject("info");
                showPages();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base class's error handling runs first; the pages are still shown, with info
                // left null.
                errorListener().onErrorResponse(error);
                showPages();
            }
        }));
    }

    /**
     * The pages read info when they make their views, so the adapter is set once the answer is
     * in.
     */
    private void showPages() {
        // A new adapter is built on each call, so the pages are made from the current info.
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager()));
        // Page 0 is current after the adapter is set, so the first menu item is marked to match.
        setMenuSelected(menuIds[0]);
    }

    /**
     * Marks the menu item with this id selected and the others not; the page is not changed.
     */
    public void setMenuSelected(int id) {
        for (int menuId : menuIds) {
            TextView menu = (TextView) findViewById(menuId);
            // Exactly one item ends up selected when id is in menuIds; any other id clears them
            // all.
            menu.setSelected(menuId == id);
            menu.setTextColor(menuId == id ? selectedColor : unselectedColor);
        }
    }

    /**
     * Used by the pages, together with the getters below.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public String getSearchSymptomTitle() {
        return searchSymptomTitle;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public JSONObject getInfo() {
        return info;
    }

    /**
     * Named getapplication as it stands; it returns the application.
     */
    public Application getapplication() {
        return getApplication();
    }

    @Override
    public void onClick(View v) {
        // Back closes the page without touching the pager.
        if (v.getId() == R.id.btnBack) {
            finish();
            return;
        }
        // Index i of menuIds is the page number, so the menu order must match the adapter's page
        // order.
        for (int i = 0; i < menuIds.length; i++) {
            if (v.getId() == menuIds[i]) {
                setMenuSelected(menuIds[i]);
                viewPager.setCurrentItem(i);
            }
        }
    }
}
