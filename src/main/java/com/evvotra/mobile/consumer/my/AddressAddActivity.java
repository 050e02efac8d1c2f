/*
 * Form for creating or editing a delivery address. It collects the recipient, phone, postcode,
 * region and street, and sends them as a JSON body. An addressId extra above zero makes it load
 * that address first and later save with a PUT. Otherwise it saves with a POST. Region choices
 * come from an area list that is fed into an AddressSelecter, whose callback fills the region ids
 * and label. A contact picker can fill the phone and name. Every network reply arrives in
 * parseJson, which branches on the key passed as the second argument of the network call.
 */
package com.evvotra.mobile.consumer.my;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.AddressSelecter;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.AddressInfo;
import com.evvotra.mobile.consumer.model.ChoosePCDInfo;
import com.zcw.togglebutton.ToggleButton;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_address_add)
public class AddressAddActivity extends BaseActivity {

  static final int RESULT_ADDRESS_LOCATION = 100;

  final String TAG_ADDRESS_ADD = "TAG_ADDRESS_ADD";
  private static final String TAG_ADDRESS_DETAIL = "TAG_ADDRESS_DETAIL";

  /**
   * Zero or below means a new address. Above zero, it switches the title, triggers the detail load
   * and turns the save into a PUT.
   */
  @Extra long addressId;

  @ViewById EditText textView4;
  @ViewById EditText textView2;
  @ViewById EditText textView6;
  @ViewById EditText textView10;
  @ViewById ToggleButton ll_set_switch;
  @ViewById TextView textView8;
  @ViewById RelativeLayout root;
  @ViewById Toolbar1 toolbar_layout;

  /**
   * These ids are sent as provinceId, cityId and countyId. They stay 0 until the selecter, a
   * loaded address or a returned location bundle sets them.
   */
  private int provinceId = 0;
  private int cityId = 0;
  private int areaId = 0;
  /**
   * Holds 1 for the default address and 0 otherwise. The toggle listener registered in initView
   * keeps it in step with the switch.
   */
  private int is_default = 0;

  private AddressSelecter selecter;

  @Click void imageView1() {
    // Pick a contact's phone number; request code 1
    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    startActivityForResult(intent, 1);
  }

  @Click void relativeLayout1() {
    // The picker only has choices after the area request has answered and injectData has run.
    selecter.show(root);
  }

  /**
   * Recipient, phone and street must be non-empty. Each failure shows a toast and returns before
   * the loading indicator appears. The postcode may be empty.
   */
  @Click void button1() {
    final String consignee = textView2.getText().toString();
    if (consignee.isEmpty()) {
      showButtomToast("请填写收件人");
      return;
    }
    final String mobile = textView4.getText().toString();
    if (mobile.isEmpty()) {
      showButtomToast("请填写手机号码");
      return;
    }
    final String zipcode = textView6.getText().toString();

    final String address = textView10.getText().toString();
    if (address.isEmpty()) {
      showButtomToast("请填写详细地址");
      return;
    }
    // The indicator is hidden again in parseJson when the save reply comes back.
    showLoading(this);
    try {
      JSONObject object = new JSONObject();
      object.put("consignee", consignee);
      object.put("provinceId", provinceId);
      object.put("cityId", cityId);
      // The area id chosen in the selecter goes out under the countyId key.
      object.put("countyId", areaId);
      object.put("mobile", mobile);
      object.put("zipcode", zipcode);
      object.put("isDefault", is_default);
      object.put("address", address);
      StringEntity entity = new StringEntity(object.toString(), "UTF-8");
      // Both branches pass the same base-address key, so parseJson handles a PUT reply and a POST
      // reply in one branch.
      if (addressId > 0L) {
        putNetwork("https://api.shop.example/api/portal/na/member/address?addressId=" + addressId, entity,
            "https://api.shop.example/api/portal/na/member/address");
      } else {
        postNetwork("https://api.shop.example/api/portal/na/member/address", entity,
            "https://api.shop.example/api/portal/na/member/address");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void parseJson(int what, JSONObject json, String url, int tag, Object object) throws JSONException {
    // A what value above zero is an error and is shown whatever the request was. Otherwise the url
    // key chooses the branch.
    super.parseJson(what, json, url, tag, object);
    hideLoading();
    if (what > 0) {
      showErrorMsg(what, json);
    } else if (url.equals("https://api.shop.example/api/portal/na/member/address")) {
      showButtomToast("收货地址已保存");
      // AddressSelectActivity listens for this broadcast and reloads its list, so it shows the
      // saved address after this screen closes.
      sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.refresh_address"));
      finish();
    } else if (url.equals(TAG_ADDRESS_DETAIL)) {
      // If the data object is missing, the form stays as it is.
      JSONObject object1 = json.optJSONObject("data");
      if (object1 != null) {
        // The trailing empty string fills the last AddressInfo field. The loaded values are copied
        // into the form and the region fields, so saving without changes sends them back as they
        // were.
        AddressInfo info = new AddressInfo(object1.getLong("memberAddressId"),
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
        textView2.setText(info.getConsignee());
        textView4.setText(info.getMobile());
        textView6.setText(info.getZipcode());
        textView8.setText(info.getAreaStr());
        textView10.setText(info.getAddress());
        provinceId = info.getProvince();
        cityId = info.getCity();
        areaId = info.getTown();
        is_default = info.getIs_default();
        if (info.getIs_default() == 1) {
          ll_set_switch.setToggleOn();
        } else {
          ll_set_switch.setToggleOff();
        }
      }
    } else if (url.equals("https://api.shop.example/api/portal/noa/area")) {
      // The area tree is parsed with fastjson into ChoosePCDInfo and handed to the selecter so the
      // region picker has its choices.
      ChoosePCDInfo info = JSON.parseObject(json.toString(), ChoosePCDInfo.class);
      selecter.injectData(info);
    }
  }

  @AfterViews void initView() {
    // When isForceOut returns true, setup stops here: no title, no toggle listener, no selecter
    // and no requests.
    if (isForceOut()) {
      return;
    }
    if (addressId > 0L) {
      toolbar_layout.setText("编辑收货地址");
    } else {
      toolbar_layout.setText("新建收货地址");
    }

    // The listener turns the toggle's boolean into the 1 or 0 that the save body sends.
    ll_set_switch.setOnToggleChanged(is_default -> this.is_default = is_default ? 1 : 0);
    // is_default is still 0 at this point, so the toggle starts off until a loaded address changes
    // it.
    if (is_default == 1) {
      ll_set_switch.setToggleOn(true);
    } else {
      ll_set_switch.setToggleOff(true);
    }

    if (addressId > 0L) {
      getAddress();
    }

    selecter = new AddressSelecter()
        .init(this)
        .setLayout(R.layout.layout_address_select)
        .addSelectListener((provinceCode, cityCode, areaCode, provinceName, cityName, areaName) -> {
          textView8.setText(String.format("%s-%s-%s", provinceName, cityName, areaName));
          // The selecter gives codes as strings. A non-numeric code throws NumberFormatException
          // here.
          provinceId = Integer.parseInt(provinceCode);
          cityId = Integer.parseInt(cityCode);
          areaId = Integer.parseInt(areaCode);
        })
        .create();

    // The area list is requested on every open, so the picker is filled for both new and edited
    // addresses.
    getProvince();
  }

  private void getProvince() {
    getNetwork("https://api.shop.example/api/portal/noa/area", "https://api.shop.example/api/portal/noa/area");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked. A bundle holding all four region keys sets the ids and the
    // label, and any other OK result is read as a picked contact phone row. For example, extras
    // with provinceId, cityId, townId and areaStr set the three ids and put areaStr into
    // textView8.
    if (resultCode == RESULT_OK) {
      Bundle bundle = data.getExtras();
      if (bundle != null && bundle.containsKey("provinceId")
          && bundle.containsKey("cityId") && bundle.containsKey("townId")
          && bundle.containsKey("areaStr")) {
        provinceId = bundle.getInt("provinceId");
        cityId = bundle.getInt("cityId");
        areaId = bundle.getInt("townId");
        String area = bundle.getString("areaStr");
        textView8.setText(area);
      } else {
        Uri uri = data.getData();
        // Only the first row of the picked phone entry is read.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int phone_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String temp = cursor.getString(phone_index);
        if (!temp.isEmpty()) {
          // The pattern removes all whitespace, so "138 0000 1111" becomes "13800001111".
          String phone = temp.replaceAll("\\s*", "");
          textView4.setText(phone);
        }
        // The display name from the same row fills the recipient field when it is non-empty.
        int name_index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        String consignee = cursor.getString(name_index);
        cursor.close();
        if (!consignee.isEmpty()) {
          textView2.setText(consignee);
        }
      }
    }
  }

  private void getAddress() {
    final String url = "https://api.shop.example/api/portal/na/member/address/detail?addressId=" + addressId;
    // The reply comes back keyed by TAG_ADDRESS_DETAIL, which selects the branch that fills the
    // form.
    getNetwork(url, TAG_ADDRESS_DETAIL);
  }
}
