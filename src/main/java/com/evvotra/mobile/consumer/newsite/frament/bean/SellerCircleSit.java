/*
 * Builds a seller-circle record and its member shops from a JSONObject, using 0 or an empty string
 * for each missing key. The constructor reads the scalar fields, rebuilds sellerCircleMembers with
 * one inner SellerCircleMember per element of the "sellerCircleMembers" array, then reads
 * isFollow. A null object leaves each field at its initializer: null for the boxed and string
 * fields, 0 for followCount, and an empty member list.
 */
package com.evvotra.mobile.consumer.newsite.frament.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * note: 责任商圈分销
 *
 */
public class SellerCircleSit implements Serializable {

    public Long id;
    public Long sellerId;
    public String sellerName;
    public String name;
    public String remarks;
    public String describe;
    public String pictures;
    public Integer followCount = 0;
    public List<SellerCircleMember> sellerCircleMembers = new ArrayList<>();
    public Integer isFollow;//是否关注(0:未关注,1:已关注)

    /**
     * Non-static inner class, so each member can only be built through an enclosing
     * SellerCircleSit instance, as the outer constructor does.
     */
    public class SellerCircleMember implements Serializable{

        public Long id;
        public Long sellerCircleId;//商圈ID
        public Long memberId;//商铺ID
        public String memberName;//商铺名字
        public String pictures;//商铺图片

        public SellerCircleMember(JSONObject object) throws JSONException {

            // optJSONObject returns null for a non-object array entry, so such an entry still
            // yields a member whose fields all stay null.
            if (null == object) {
                return;
            }
            id = object.optLong("id", 0);
            sellerCircleId = object.optLong("sellerCircleId", 0);
            memberId = object.optLong("memberId", 0);
            memberName = object.optString("memberName", "");
            pictures = object.optString("pictures", "");
        }
    }

    public SellerCircleSit(JSONObject object) throws JSONException {

        if (null == object) {
            return;
        }
        id = object.optLong("id", 0);
        sellerId = object.optLong("sellerId", 0);
        sellerName = object.optString("sellerName", "");
        name = object.optString("name", "");
        describe = object.optString("describe", "");
        remarks = object.optString("remarks", "");
        pictures = object.optString("pictures", "");
        followCount = object.optInt("followCount", 0);
        sellerCircleMembers.clear();
        // The member constructor declares JSONException, hence the catch; if one is thrown,
        // members added so far are kept and isFollow is still read.
        try {
            final JSONArray addressArray = object.optJSONArray("sellerCircleMembers");
            // A missing key or an empty array leaves the list empty; otherwise each index adds
            // exactly one member.
            if (addressArray != null && addressArray.length() > 0) {
                for (int i = 0; i < addressArray.length(); i++) {
                    sellerCircleMembers.add(new SellerCircleMember(addressArray.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        isFollow = object.optInt("isFollow", 0);
    }

}
