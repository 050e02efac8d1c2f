/*
 * Shows the child list of a ChannelNode received as an intent extra in a four-column grid. The
 * node is filled in before the views are bound, so initView can read it.
 */
package com.evvotra.mobile.consumer.home;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.MyGridView;
import com.evvotra.mobile.consumer.home.delegate.ChannelMoreAdapter;
import com.evvotra.mobile.consumer.model.ChannelNode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 栏目更多
 */
@EActivity(R.layout.activity_channel_more)
public class ChannelMoreActivity extends BaseActivity {

    @Extra
    ChannelNode channelNode;

    @ViewById
    MyGridView gridView;

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // The grid stays empty when no node arrived or its list is empty. The null check has to
        // come first because getmList is called on the node.
        if (channelNode != null && channelNode.getmList().size() > 0) {
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(17);
            gridView.setVerticalSpacing(50);
            ChannelMoreAdapter adapter = new ChannelMoreAdapter(ChannelMoreActivity.this, channelNode.getmList());
            gridView.setAdapter(adapter);
        }
    }
}
