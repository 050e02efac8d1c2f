/*
 * Picker screen for a delivery address. It loads the member's addresses into a RecyclerView.
 * Tapping a row returns that AddressInfo as the "address" parcelable with RESULT_OK and closes the
 * screen. Loading runs at start, on pull-to-refresh and whenever the refresh_address broadcast
 * arrives. Each successful reply rebuilds cat_list, which the adapter, the empty view and the menu
 * all read. The single menu item opens the address manager when the list has entries and the add
 * form when it is empty.
 */
package com.evvotra.mobile.consumer.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.AddressInfo;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择送货地址所用的页面
 */
@EActivity(R.layout.activity_address_select)
public class AddressSelectActivity extends BaseActivity {

  private static final String TAG_ADDRESS_LIST = "TAG_ADDRESS_LIST";

  @ViewById SwipeRefreshLayout refresh_header;
  @ViewById RecyclerView lv_content;
  @ViewById LinearLayout empty_view;

  private AddressAdapter adapter;

  /**
   * The list is cleared and refilled on each successful reply. Rows, the empty view and the menu
   * title all follow its size.
   */
  public ArrayList<AddressInfo> cat_list = new ArrayList<>();

  @AfterViews void initView() {
    if (isForceOut()) {
      return;
    }
    LinearLayoutManager manager = new LinearLayoutManager(this);
    lv_content.setLayoutManager(manager);
    adapter = new AddressAdapter();
    lv_content.setAdapter(adapter);

    refresh_header.setColorSchemeResources(R.color.google_green);
    // The pull gesture already shows the spinner, so this listener only sends the request.
    refresh_header.setOnRefreshListener(() -> getNetwork("https://api.shop.example/api/portal/na/member/address", TAG_ADDRESS_LIST));
    // The first load is posted so that it runs once the view is attached, and it shows the spinner
    // itself.
    refresh_header.post(this::onRefresh);
  }

  private void onRefresh() {
    refresh_header.setRefreshing(true);
    getNetwork("https://api.shop.example/api/portal/na/member/address", TAG_ADDRESS_LIST);
  }

  @Override public void parseJson(int what, JSONObject json, String url, int tag, Object object) throws JSONException {
    super.parseJson(what, json, url, tag, object);
    if (url.equals(TAG_ADDRESS_LIST)) {
      // The spinner stops on both success and error replies.
      refresh_header.setRefreshing(false);
      if (what == 0) {
        // The list is cleared before parsing, so a missing or empty data array leaves an empty
        // list.
        cat_list.clear();
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null && dataArray.length() > 0) {
          for (int i = 0; i < dataArray.length(); i++) {
            JSONObject obj = dataArray.optJSONObject(i);
            // A missing field throws JSONException out of parseJson.
            AddressInfo info = new AddressInfo(obj.getLong("memberAddressId"),
                obj.getString("consignee"),
                obj.getInt("provinceId"),
                obj.getInt("cityId"),
                obj.getInt("countyId"),
                obj.getString("address"),
                obj.getString("zipcode"),
                obj.getString("mobile"),
                obj.getInt("isDefault"),
                obj.getString("provinceName"),
                obj.getString("cityName"),
                obj.getString("countyName"),
                ""
            );
            cat_list.add(info);
          }
        }
        adapter.notifyDataSetChanged();
        // The menu is rebuilt so its title matches the new count.
        invalidateOptionsMenu();
      } else {
        showErrorMsg(what, json);
      }
      // After an error, cat_list keeps its previous entries, and the empty view reflects them.
      showContent(cat_list.isEmpty());
    }
  }

  private void showContent(boolean isShow) {
    empty_view.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_address_select, menu);
    // For example, 3 addresses give "管理" (manage) and 0 give "添加" (add). onOptionsItemSelected
    // uses the same size test to pick the target screen.
    if (cat_list.size() > 0) {
      menu.findItem(R.id.menu_address).setTitle("管理");
      menu.findItem(R.id.menu_address).setTitleCondensed("管理");
    } else {
      menu.findItem(R.id.menu_address).setTitle("添加");
      menu.findItem(R.id.menu_address).setTitleCondensed("添加");
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_address) {
      if (cat_list.size() > 0) {
        // 跳转至地址管理页
        AddressActivity_.intent(this).start();
      } else {
        // 跳转至地址添加页
        AddressAddActivity_.intent(this).start();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private boolean receiverRegistered = false;

  @Override public void onResume() {
    super.onResume();
    // The flag makes repeated onResume calls register the receiver once. It then stays registered
    // until onDestroy.
    if (!receiverRegistered) {
      registerReceiver(broadcastReceiver, new IntentFilter("com.evvotra.mobile.consumer.receiver.refresh_address"));
      receiverRegistered = true;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    try {
      // Android throws IllegalArgumentException when unregistering a receiver that is not
      // registered, and the catch absorbs that.
      unregisterReceiver(broadcastReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // AddressAddActivity sends this broadcast after a save, and reloading brings the new entry
      // in.
      onRefresh();
    }
  };

  private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      final AddressInfo info = cat_list.get(position);
      holder.tv_content.setText(info.getConsignee());
      holder.textView2.setText(info.getMobile());
      holder.textView1.setText(info.getFullAddress());
      // The check mark shows only for the default address. INVISIBLE keeps its space so the rows
      // stay aligned.
      if (info.getIs_default() == 1) {
        holder.imageView1.setImageResource(R.drawable.ic_checked);
        holder.imageView1.setVisibility(View.VISIBLE);
      } else {
        holder.imageView1.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public int getItemCount() {
      return cat_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      public TextView tv_content;
      public TextView textView2;
      public TextView textView1;
      public ImageView imageView1;

      public ViewHolder(View view) {
        super(view);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        textView2 = (TextView) view.findViewById(R.id.textView2);
        textView1 = (TextView) view.findViewById(R.id.textView1);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The tapped row's AddressInfo is handed back to the caller as a Parcelable under
            // "address", and the screen closes.
            final AddressInfo info = cat_list.get(getPosition());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", info);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
          }
        });
      }
    }

  }

}
