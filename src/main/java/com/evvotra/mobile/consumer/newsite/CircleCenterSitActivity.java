/*
 * Fetches a list of centers from the network and shows it in a four-column grid. When the user
 * taps a center whose status is 1, it switches the stored account to that center's seller boss id
 * and restarts through the splash screen. initView runs once the views are bound and sends the
 * list request. The reply comes back through parseJson, which builds the adapter from the parsed
 * data. Each cell's click listener reaches back into the activity to show a toast, start the next
 * screen and finish.
 */
package com.evvotra.mobile.consumer.newsite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.MyGridView;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.newsite.frament.bean.CircleSitBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_circle_center_sit)
public class CircleCenterSitActivity extends BaseActivity {
    @ViewById
    MyGridView gridView;

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // The second argument repeats the URL string, and parseJson matches replies by comparing
        // url against this exact string, so the two must stay identical.
        getNetwork("https://api.example/api/portal/noa/boss/center/list",
                "https://api.example/api/portal/noa/boss/center/list");
    }

    @Override
    public void parseJson(int what, JSONObject jo, String url, int p, Object tag) throws JSONException {
        super.parseJson(what, jo, url, p, tag);
        // Only the center-list reply is handled here; any other url passes through untouched after
        // the superclass call.
        if (url.equals("https://api.example/api/portal/noa/boss/center/list")) {
            // A what of 0 is the success case; any other value shows the reply's message field as
            // a toast.
            if (what == 0) {
                CircleSitBack back = new Gson().fromJson(jo.toString(), CircleSitBack.class);
                // An empty list leaves the grid without an adapter, so nothing is shown.
                if (back != null && back.getData().size() > 0) {
                    gridView.setNumColumns(4); //宫格，横向4个显示
                    // GridView spacing setters take pixels, so these are pixel values, not dp.
                    gridView.setHorizontalSpacing(17); // 设置宫格中列的间距
                    gridView.setVerticalSpacing(50); //格中行的间距
                    CircleSitAdapter adapter = new CircleSitAdapter(this, back.getData());
                    gridView.setAdapter(adapter);
                }
            } else {
                showButtomToast(jo.getString("message"));
            }
        }
    }

    /**
     * Binds each DataBean to a grid cell showing its picture and turns a tap into the account
     * switch. The list passed in is kept by reference, not copied.
     */
    class CircleSitAdapter extends BaseAdapter {
        Context context;
        List<CircleSitBack.DataBean> mList = new ArrayList<>();

        public CircleSitAdapter(Context context, List<CircleSitBack.DataBean> mbackList) {
            this.context = context;
            this.mList = mbackList;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CircleSitBack.DataBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater mInflater;

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            ViewHolder holder;
            // A cell is inflated only when no recycled view is offered. The holder stores itself
            // as the view's tag, and the else branch depends on that tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.channel_item_sit, arg2, false);
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // mChannel is final so the click listener below captures the item for this position.
            final CircleSitBack.DataBean mChannel = mList.get(position);
            Global.displayImage(context, holder.ic_home_image, mChannel.getPicUrl());
            // The listener is replaced on every bind, so a recycled view always acts on the item
            // it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //status 1开通，其他未开通
                    if (mChannel.getStatus() != null && mChannel.getStatus() == 1) {
                        // With status 1 but a seller boss id of 0 or less, the tap does nothing at
                        // all.
                        if (mChannel.getSellerBossId() > 0) {
                            // The id is written into the shared user object before the account is
                            // saved, so the saved copy carries the new id. The splash screen is
                            // then started and this activity finished.
                            MyApp.sUserObject.updateUserSellBossId(mChannel.getSellerBossId());
                            AccountInfo.saveAccount(context, MyApp.sUserObject);
                            MyApp.setIsFlagOldApp(false);
                            SplashNewSiteActivity_.intent(CircleCenterSitActivity.this).start();
                            finish();
                        }
                    } else {
                        showMiddleToast(R.string.new_sit_no_open);
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView ic_home_text;
            CircleImageView ic_home_image;

            public ViewHolder(View view) {
                ic_home_text = (TextView) view.findViewById(R.id.ic_home_text);
                ic_home_image = (CircleImageView) view.findViewById(R.id.ic_home_image);
                // Setting the tag here is what lets getView fetch this holder back for recycled
                // cells.
                view.setTag(this);
            }
        }
    }
}
