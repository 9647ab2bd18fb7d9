/*
 * Each row shows an entry's alias, or its name when there is no alias, and edits the entry's url
 * in place. A TextWatcher writes every change straight into the entry, and the row's EditText
 * keeps its current watcher in its tag.
 */
package com.garrevik.jiankemall.basemodule.environment.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

/**
 * 环境Url列表适配器：每行显示地址名称和可编辑的地址，编辑结果写回条目，保存时取 getItems()
 */
public class UrlAdapter extends ListBaseAdapter<EnvironmentUrlBean.UrlEntry> {

    public UrlAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.baselib_item_environment_url, null);
        }
        final EnvironmentUrlBean.UrlEntry data = items.get(position);
        TextView nameView = convertView.findViewById(R.id.tv_name);
        EditText urlView = convertView.findViewById(R.id.ed_url);
        // A reused row drops the watcher of the entry it showed before.
        Object oldWatcher = urlView.getTag();
        if (oldWatcher instanceof TextWatcher) {
            // If the old watcher stayed, the setText below would fire it and write this entry's
            // url into the entry the row showed before.
            urlView.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        nameView.setText(data.alias != null ? data.alias : data.name);
        urlView.setText(data.url);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke, so the entry always holds the latest text without a
                // separate step here.
                data.url = s.toString();
            }
        };
        // Added after setText, so filling the field does not count as an edit; the tag lets the
        // next reuse find and remove it.
        urlView.addTextChangedListener(watcher);
        urlView.setTag(watcher);
        return convertView;
    }
}
