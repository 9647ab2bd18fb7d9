/*
 * Configures SearchResultBaseActivity for a search by type: it sets the layout and fills the
 * title, id and two request paths before handing control to the base class.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;

public class HPSearchByTypeResultActivity extends SearchResultBaseActivity{

    @Override
    protected void loadContent() {
        super.loadContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and fields are set before super.onCreate, so the base class's onCreate already
        // finds them in place.
        setContentView(2130903069);
        Intent intent = getIntent();
        searchTitle = intent.getStringExtra("searchTitle");
        searchId = intent.getStringExtra("strSearchByTypeId");
        searchPath = "/HomePage/searchByType?typeId=";
        conditionPath = "/HomePage/queryCondition?searchType=1";
        super.onCreate(savedInstanceState);
    }
}
