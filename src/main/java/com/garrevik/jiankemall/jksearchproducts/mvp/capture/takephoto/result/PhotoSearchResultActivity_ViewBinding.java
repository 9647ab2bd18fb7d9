/*
 * Binds the six view fields of PhotoSearchResultActivity and routes taps on the search-type and
 * language labels to its onClickView; unbind reverses both. Every lookup is required, so
 * construction throws if a view is missing or has the wrong type. The two clickable views are also
 * kept here because unbind nulls the activity's fields but still has to detach their listeners.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoCropView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoOcrView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoResultView;

public class PhotoSearchResultActivity_ViewBinding implements Unbinder {
    private PhotoSearchResultActivity target;
    private View typeClickView;
    private View languageClickView;

    public PhotoSearchResultActivity_ViewBinding(PhotoSearchResultActivity target, View source) {
        this.target = target;
        target.mPhotoCropView = Utils.findRequiredViewAsType(source, R.id.photo_crop_view, "field 'mPhotoCropView'", PhotoCropView.class);
        target.mPhotoOcrView = Utils.findRequiredViewAsType(source, R.id.photo_ocr_view, "field 'mPhotoOcrView'", PhotoOcrView.class);
        target.mPhotoResultView = Utils.findRequiredViewAsType(source, R.id.photo_result_view, "field 'mPhotoResultView'", PhotoResultView.class);
        target.mOptionLyt = Utils.findRequiredViewAsType(source, R.id.lyt_option, "field 'mOptionLyt'", LinearLayout.class);
        // One lookup serves both the field and the click listener. The description names both
        // uses, so an error for a missing view reports each of them.
        View view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'mSearchTypeTv' and method 'onClickView'");
        target.mSearchTypeTv = Utils.castView(view, R.id.tv_search_type, "field 'mSearchTypeTv'", TextView.class);
        typeClickView = view;
        // The anonymous listener captures target, so it holds the activity until unbind removes
        // it. ButterKnife's debouncing base ignores a repeat click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        // The same local is reused for the language label, with the same field-plus-listener
        // pattern.
        view = Utils.findRequiredView(source, R.id.tv_search_language, "field 'mSearchLanguageTv' and method 'onClickView'");
        target.mSearchLanguageTv = Utils.castView(view, R.id.tv_search_language, "field 'mSearchLanguageTv'", TextView.class);
        languageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoSearchResultActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw instead of touching cleared fields.
        target = null;

        t.mPhotoCropView = null;
        t.mPhotoOcrView = null;
        t.mPhotoResultView = null;
        t.mOptionLyt = null;
        t.mSearchTypeTv = null;
        t.mSearchLanguageTv = null;

        // Removing the listeners releases the activity they captured.
        typeClickView.setOnClickListener(null);
        typeClickView = null;
        languageClickView.setOnClickListener(null);
        languageClickView = null;
    }
}
