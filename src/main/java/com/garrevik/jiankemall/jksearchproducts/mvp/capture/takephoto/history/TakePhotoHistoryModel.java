/*
 * Reads the saved photo paths synchronously and reports them to a listener, with type 0 in either
 * case.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;

import java.util.List;

public class TakePhotoHistoryModel implements ReferClearable {

    public void loadHistory(Context context, LoadListener listener){
        List<String> list = TakePhotoHistory.getHistory(context);
        // A null or empty list counts as no record, so the listener receives exactly one of the
        // two callbacks.
        if(list != null && list.size() > 0){
            listener.onLoadSuccess(list, 0);
        }else{
            listener.onLoadNoRecord(0);
        }
    }

    @Override
    public void clearRefer() {

    }
}
