/*
 * Shows goods from a network request in a two-column grid, each cell with an image, name, praise
 * count, praise checkbox and a video label. The subclass SitSelectFoodActivity_ binds no_net_view,
 * food_rv and the back click, then calls initView, which sends the request and attaches an adapter
 * over arrayList. parseJson handles the reply: a positive status shows a message or the no-network
 * view, and a matching success reply is appended to arrayList before the grid refreshes. The
 * activity and its adapter share arrayList, and praise toggles write their new state back into its
 * items.
 */
package com.evvotra.mobile.consumer.newsite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.bean.ShopBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sit_food)
public class SitSelectFoodActivity extends BaseActivity {

    @ViewById LinearLayout no_net_view;
    /**
     * Assigned by SitSelectFoodActivity_.onViewChanged from the views with the same ids before
     * initView runs, so they are null before that point.
     */
    @ViewById ObservableRecyclerView food_rv;

    /**
     * The adapter holds this same list by reference, so it must be changed in place. parseJson
     * only appends to it, so each successful reply adds its items after any already shown.
     */
    private ArrayList<ShopBean.DataBean> arrayList = new ArrayList<>();
    private SitFoodAdapter sitFoodAdapter;
    private ShopBean shopBean;

    /**
     * SitSelectFoodActivity_ binds this to clicks on the ll_back view, but only when that view
     * exists in the layout.
     */
    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        loadData();
        initView2();
    }

    private void loadData() {
        getNetwork("https://api.example/api/portal/noa/boss/mall/goods/hotGoods", "https://api.example/api/portal/noa/boss/mall/goods/");
    }

    /**
     * parseJson reaches the adapter through food_rv.getAdapter(), so this must have run before a
     * successful reply is parsed.
     */
    private void initView2() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        food_rv.setLayoutManager(gridLayoutManager);
        sitFoodAdapter = new SitFoodAdapter(this, arrayList);
        food_rv.setAdapter(sitFoodAdapter);
    }

    @Override
    public void parseJson(int statusCode, JSONObject jsonObject, String apiName, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(statusCode, jsonObject, apiName, requestCode, extraContext);
        // Any positive status counts as a failure: 9999 shows the reply's message as a toast and
        // leaves the grid as it is, and any other positive code shows the no-network view. A zero
        // or negative status is read as data only when apiName equals the base URL passed as
        // getNetwork's second argument.
        if (statusCode > 0) {
            if (statusCode == 9999) {
                showButtomToast(jsonObject.getString("message"));
            } else {
                no_net_view.setVisibility(View.VISIBLE);
            }
        } else if (apiName.equals("https://api.example/api/portal/noa/boss/mall/goods/")) {
            no_net_view.setVisibility(View.GONE);
            Gson gson = new Gson();
            shopBean = gson.fromJson(jsonObject.toString(), ShopBean.class);
            arrayList.addAll(shopBean.getData());
            food_rv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Binds each item of the shared list into a grid cell and makes the checkbox a praise toggle
     * that edits that item.
     */
    class SitFoodAdapter extends RecyclerView.Adapter<SitFoodAdapter.ViewHolder> {

        private Context context;
        private ArrayList<ShopBean.DataBean> list;

        public SitFoodAdapter(Context sitFoodActivity, ArrayList<ShopBean.DataBean> arrayList) {
            this.context = sitFoodActivity;
            this.list = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate
                    (R.layout.activity_sit_food_adapter,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
            // A failure while loading the image or setting the text is logged and skipped, so the
            // checkbox and video label below are still bound.
            try {
                Glide.with(context).load(list.get(i).getPicture()).into(viewHolder.foodImg);
                viewHolder.foodName.setText(list.get(i).getName());
                // The count is turned into a String because setText with an int would look it up
                // as a string resource id.
                viewHolder.foodCount.setText(list.get(i).getPraiseCount()+"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 复用的视图先移除旧监听，避免设置选中状态时改动点赞数
            viewHolder.foodCheck.setOnCheckedChangeListener(null);
            // A praiseFlag of 0 means not praised, and any other value checks the box.
            if (arrayList.get(i).getPraiseFlag()==0){
                viewHolder.foodCheck.setChecked(false);
            }else {
                viewHolder.foodCheck.setChecked(true);
            }

            // A mediaType of 0 hides the video label, and any other value shows it.
            if (arrayList.get(i).getMediaType()==0){
                viewHolder.foodVideo.setVisibility(View.GONE);
            }else {
                viewHolder.foodVideo.setVisibility(View.VISIBLE);
            }

            // The listener changes the displayed number and stores the new praiseFlag and
            // praiseCount in the row, so rebinding the row shows the user's choice.
            viewHolder.foodCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                    // The new count comes from the displayed text, not from the item: with 12
                    // shown, unchecking shows 11 and checking shows 13.
                    if (!select){
                        viewHolder.foodCount.setText((( Integer.valueOf(""+ viewHolder.foodCount.getText()) - 1) + ""));
                    }else {
                        viewHolder.foodCount.setText((( Integer.valueOf(""+ viewHolder.foodCount.getText()) + 1) + ""));
                    }
                    arrayList.get(i).setPraiseFlag(select ? 1 : 0);
                    arrayList.get(i).setPraiseCount(Integer.valueOf("" + viewHolder.foodCount.getText()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the cell's views once by id from activity_sit_food_adapter, so later binds
         * reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView foodVideo,foodName,foodCount;
            private ImageView foodImg;
            private CheckBox foodCheck;

            public ViewHolder(View itemView) {
                super(itemView);
                foodImg = itemView.findViewById(R.id.food_img);
                foodVideo = itemView.findViewById(R.id.food_video);
                foodName = itemView.findViewById(R.id.food_name);
                foodCount = itemView.findViewById(R.id.food_count);
                foodCheck = itemView.findViewById(R.id.food_check);
            }

        }
    }
}
