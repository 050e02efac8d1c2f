/*
 * Lists the member's shipping addresses in a pull-to-refresh RecyclerView and lets the user delete
 * one, make one the default, edit one or add a new one. Every network reply arrives in parseJson
 * and is told apart by the tag passed with its request. The list reply rebuilds cat_list, which
 * the adapter reads directly. Delete and set-default replies do not touch the list themselves;
 * instead they send the refresh_address broadcast, whose receiver, registered in onResume, calls
 * autoRefresh and so triggers a new list request. An empty or failed list shows empty_view.
 */
package com.evvotra.mobile.consumer.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.AddressInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    /**
     * Tags that route replies in parseJson. The set-default request uses its URL prefix as its tag
     * instead of a constant.
     */
    private static final String TAG_ADDRESS_LIST = "TAG_ADDRESS_LIST";
    private static final String TAG_ADDRESS_DEL = "TAG_ADDRESS_DEL";
    private static final String TAG_ADDRESS_DEFAULT = "TAG_ADDRESS_DEFAULT";

    @ViewById
    SmartRefreshLayout refresh_header;

    @ViewById
    RecyclerView lv_content;


    @ViewById
    LinearLayout empty_view;

    @ViewById
    ImageView icon;

    @ViewById
    TextView message;

    private AddressAdapter adapter;

    /**
     * Backing data for the adapter, replaced as a whole on each successful list reply. Click
     * handlers read it by adapter position.
     */
    public ArrayList<AddressInfo> cat_list = new ArrayList<>();

    /**
     * Runs once the views are bound. When isForceOut() is true it skips all setup, including
     * creating the adapter.
     */
    @AfterViews
    void initView() {
        if (isForceOut())
            return;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(mLayoutManager);
        adapter = new AddressAdapter();
        lv_content.setAdapter(adapter);

        // The whole list arrives in one request with no paging, so only pull-down refresh is
        // enabled.
        refresh_header.setEnableLoadMore(false);
        refresh_header.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNetwork("https://portal.example/api/portal/na/member/address", TAG_ADDRESS_LIST);
            }
        });

        // autoRefresh fires the listener above, so the first load goes out through the same path
        // as a manual pull.
        refresh_header.autoRefresh();
    }

    @Override
    public void parseJson(int responseCode, JSONObject jsonObject, String TAG, int requestCode, Object object) throws JSONException {
        super.parseJson(responseCode, jsonObject, TAG, requestCode, object);
        hideLoading();

        if (TAG.equals(TAG_ADDRESS_LIST)) {
            // Ends the pull animation whether the request succeeded or failed.
            if (refresh_header != null)
                refresh_header.finishRefresh();

            if (responseCode == 0) {
                // The list is cleared before parsing, so a success with missing or empty data
                // yields an empty list and shows empty_view.
                cat_list.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object1 = jsonArray.optJSONObject(i);
                        // Every field uses a throwing getter, so a missing key throws
                        // JSONException out of parseJson, after earlier items have already been
                        // added and before the adapter is notified.
                        AddressInfo item = new AddressInfo(
                                object1.getLong("memberAddressId"),
                                object1.getString("consignee"),
                                object1.getInt("provinceId"),
                                object1.getInt("cityId"),
                                object1.getInt("countyId"),
                                object1.getString("address"),
                                object1.getString("zipcode"),
                                object1.getString("mobile"),
                                object1.getInt("isDefault"),
                                object1.getString("provinceName"),
                                object1.getString("cityName"),
                                object1.getString("countyName"),
                                ""
                        );
                        cat_list.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
                // Restores the plain empty-list icon and text, because an earlier failed load may
                // have replaced them with error tips.
                resetEmptyContent();
            } else {
                // On failure, cat_list keeps its previous items and only the tips change. Which
                // tips appear depends on whether the code equals NetworkImpl.CODE_NO_NETWORK.
                Global.resetTips(responseCode == NetworkImpl.CODE_NO_NETWORK, icon, message);
            }
            // The empty view depends only on the list size. For example, if a first load brought 3
            // items and a later load fails, the 3 items stay and empty_view remains hidden.
            showContent(cat_list.isEmpty());
        } else if (TAG.equals(TAG_ADDRESS_DEL)) {
            if (responseCode == 0) {
                showButtomToast("收货地址已删除");
                // Instead of reloading here, this broadcast reaches the receiver below, which
                // turns it into autoRefresh and a fresh list request.
                sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.refresh_address"));
            } else {
                showErrorMsg(responseCode, jsonObject);
            }
        } else if (TAG.equals("https://portal.example/api/portal/na/member/address/default?addressId=")) {
            if (responseCode == 0) {
                showButtomToast("收货地址已设为默认");
                sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.refresh_address"));
            } else {
                showErrorMsg(responseCode, jsonObject);
            }
        }
    }

    private void showContent(boolean show) {
        empty_view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void resetEmptyContent() {
        icon.setImageResource(R.mipmap.address_empty);
        message.setText(R.string.address_empty_tips_1);
    }

    /**
     * Reloads the list on every refresh_address broadcast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh_header.autoRefresh();
        }
    };

    /**
     * Stops onResume from registering the receiver again on each resume. Once registered, it stays
     * registered until onDestroy.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, new IntentFilter("com.evvotra.mobile.consumer.receiver.refresh_address"));
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when the activity is destroyed before any onResume. The catch
        // absorbs that.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts AddressAddActivity_ without an addressId, unlike the row tap, which passes one.
        if (id == R.id.menu_address) {
            AddressAddActivity_.intent(AddressActivity.this).start();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads cat_list straight from the activity. The notifyDataSetChanged after each successful
     * list reply is its only update signal.
     */
    private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_address, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AddressAdapter.ViewHolder holder, final int position) {
            AddressInfo listObj = cat_list.get(position);

            holder.tv_content.setText(listObj.getConsignee());
            holder.textView2.setText(listObj.getMobile());
            holder.textView1.setText(listObj.getFullAddress());

            // isDefault 1 marks the default address with a checked icon and a highlighted label.
            // Any other value shows the unchecked icon and the option to make it the default.
            if (listObj.getIs_default() == 1) {
                holder.imageView1.setImageResource(R.drawable.ic_checked);
                holder.textView22.setText("默认地址");
                holder.textView22.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                holder.imageView1.setImageResource(R.drawable.ic_nochecked);
                holder.textView22.setTextColor(getResources().getColor(R.color.text_secondary_color));
                holder.textView22.setText("设为默认");
            }
        }

        @Override
        public int getItemCount() {
            return cat_list.size();
        }

        /**
         * Binds the row views once. Its click handlers look up the item by position when tapped,
         * so they act on whatever address the holder shows at that moment.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout linearlayout01;

            public LinearLayout linearlayout02;

            public LinearLayout linearLayout6;

            public TextView tv_content;

            public TextView textView1;

            public TextView textView2;
            public TextView textView22;

            public ImageView imageView1;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
                textView2 = itemView.findViewById(R.id.textView2);
                textView1 = itemView.findViewById(R.id.textView1);
                imageView1 = itemView.findViewById(R.id.imageView1);
                textView22 = itemView.findViewById(R.id.textView22);
                linearlayout02 = itemView.findViewById(R.id.linearlayout02);
                linearlayout01 = itemView.findViewById(R.id.linearlayout01);
                linearLayout6 = itemView.findViewById(R.id.linearLayout6);

                // The delete row asks for confirmation before sending a DELETE request. The reply
                // is handled under TAG_ADDRESS_DEL.
                linearlayout01.setOnClickListener(v -> {
                    AddressInfo listObj = cat_list.get(getPosition());
                    new AlertDialog.Builder(AddressActivity.this)
                        .setMessage("确定删除收货地址?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            try {
                                showLoading(AddressActivity.this);
                                // The address is taken when the dialog opens, not when the user
                                // confirms.
                                //{"addressId":"1234343"}
                                JSONObject jsonObject = new JSONObject();
                                // The address id is sent both in the JSON body and in the query
                                // string.
                                jsonObject.put("addressId", listObj.getId());
                                StringEntity params = new StringEntity(jsonObject.toString(), "UTF-8");
                                deleteNetwork("https://portal.example/api/portal/na/member/address?addressId=" + listObj.getId(), params, TAG_ADDRESS_DEL);
                            } catch (JSONException e) {
                                // If building the body fails, no request goes out, so the loading
                                // indicator is hidden here rather than in parseJson.
                                e.printStackTrace();
                                hideLoading();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                });

                linearLayout6.setOnClickListener(v -> {
                    AddressInfo listObj = cat_list.get(getPosition());

                    // An address that is already the default gets a toast, with no dialog and no
                    // request.
                    if (listObj.getIs_default() == 1) {
                        showButtomToast("该地址已经是默认地址了");
                        return;
                    }

                    new AlertDialog.Builder(AddressActivity.this)
                            .setMessage("确定设为默认收货地址?")
                            .setPositiveButton("确定", (dialog, which) -> {
                                // Sends a null body and tags the request with the URL minus the
                                // id, which is the string parseJson compares against.
                                postNetwork("https://portal.example/api/portal/na/member/address/default?addressId=" + listObj.getId(), null,
                                        "https://portal.example/api/portal/na/member/address/default?addressId=");
                                showLoading(AddressActivity.this);
                            })
                            .setNegativeButton("取消", null)
                            .show();
                });

                // Tapping anywhere else on the row opens the editor with that address's id.
                itemView.setOnClickListener(v -> {
                    AddressInfo listObj = cat_list.get(getPosition());
                    AddressAddActivity_.intent(AddressActivity.this).addressId(listObj.getId()).start();
                });
            }
        }

    }
}
