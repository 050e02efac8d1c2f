/*
 * Holds a member's profile, balances, counts, role and parent details, plus the session token. The
 * constructor fills it from a fastjson object and takes the token as an argument. updateUserObject
 * later overwrites most fields from an org.json object and keeps the token. Both set global_key to
 * the decimal text of id. isMe compares this id with the static MyApp.sUserObject, and
 * sellerBossIdCircle is written only by updateUserSellBossId.
 */
package com.evvotra.mobile.consumer.model;

import com.alibaba.fastjson.JSONObject;
import com.evvotra.mobile.consumer.MyApp;

import java.io.Serializable;

public class UserObject implements Serializable {
    public long id = 0;
    public String avatar = "";
    public String name = "";
    public String mobile = "";
    public double money = 0;
    /**
     * Filled from the "cashing" key by both parsers.
     */
    public double tixian_money = 0;
    public double can_tixian = 0;     //可提现数量
    public int collect = 0;
    public int history = 0;
    public int followCount = 0;
    public String level_picture = "";//用户会员图片
    public int level_id = 0;
    public String level_name = "";//用户会员等级
    public String birthday = "";
    public int sex = 0;
    public int bind_wechat = 0;
    public String global_key = "";  //用户唯一标示
    public String token = "";
    public double shouyi = 0;   //总收益
    public String invite_code = ""; //邀请码
    public String wechat_nickname = "";
    public String ali_nickname = "";
    public String parentName;
    /**
     * Starts true and changes only through setTipsUpdate; neither parser touches it.
     */
    public boolean tipsUpdate = true;
    public String superiorName = ""; //推广人昵称
    public String superiorPic = "";  //推广人头像

    //以下为会员等级和儿子个数和父母的数据
    public long memberRoleId = 0;  //会员角色id
    public String memberRoleName = "";  //会员角色name
    public String memberRolePic = "";  //会员角色头像
    public Integer childrenCount = 0;   //儿子个数
    public Long parentId; //父母id
    public String couponTicket; //优惠券数量
    /*此id为 改 用户为代言人的循环中使用*/
    public long sellerBossId = 0;
    /*此id为 自己的实体店id*/
    public long sellerBossIdCircle = 0;

    public UserObject() {
    }

    /**
     * Parses with fastjson. Each numeric read is wrapped so that a value that fails conversion
     * falls back to 0. String reads keep fastjson's null for absent keys, so name, mobile and the
     * others may end up null rather than "".
     */
    public UserObject(JSONObject jsonObject, String token) {
        if (jsonObject == null){
            return;
        }

        try {
            // An absent memberId makes getLong return null, whose unboxing into the long field
            // throws and is caught, giving 0.
            id = jsonObject.getLong("memberId");
        } catch (Exception e) {
            id = 0;
        }
        try {
            sellerBossId = jsonObject.getLong("sellerBossId");
        } catch (Exception e) {
            sellerBossId = 0;
        }

        // Derived from id, so a memberId of 1024 gives "1024" and a missing one gives "0".
        global_key = id + "";
        name = jsonObject.getString("nickName");
        avatar = jsonObject.getString("avatar");
        mobile = jsonObject.getString("mobile");
        try {
            sex = jsonObject.getIntValue("sex");
        } catch (Exception e) {
            sex = 0;
        }
        invite_code = jsonObject.getString("inviteCode");
        birthday = jsonObject.getString("birthday");
        try {
            level_id = jsonObject.getIntValue("levelId");
        } catch (Exception e) {
            level_id = 0;
        }
        level_name = jsonObject.getString("levelName");
        level_picture = jsonObject.getString("levelPic");

        try {
            collect = jsonObject.getIntValue("collectCount");
        } catch (Exception e) {
            collect = 0;
        }
        try {
            history = jsonObject.getIntValue("historyCount");
        } catch (Exception e) {
            history = 0;
        }
        try {
            money = jsonObject.getDoubleValue("money");
        } catch (Exception e) {
            money = 0;
        }
        // Kept as text, so an absent couponCount leaves couponTicket null.
        couponTicket = jsonObject.getString("couponCount");
        try {
            followCount = jsonObject.getIntValue("followCount");
        }catch (Exception e){
            followCount = 0;
        }
        // The token comes from the caller, not from the JSON.
        this.token = token;
        try {
            memberRoleId = jsonObject.getLong("memberRoleId");
        } catch (Exception e) {
            memberRoleId = 0;
        }
        memberRoleName = jsonObject.getString("memberRoleName");
        memberRolePic = jsonObject.getString("memberRolePic");

        try {
            tixian_money = jsonObject.getDoubleValue("cashing");
        } catch (Exception e) {
            tixian_money = 0;
        }

        try {
            childrenCount = jsonObject.getIntValue("childrenCount");
        }catch (Exception e){
            childrenCount = 0;
        }

        // parentId is boxed, so an absent key stores null without throwing; only a value that
        // fails conversion lands on 0L.
        try {
            parentId = jsonObject.getLong("parentId");
        }catch (Exception e){
            parentId = 0L;
        }
    }


    public boolean isTipsUpdate() {
        return tipsUpdate;
    }

    public void setTipsUpdate(boolean tipsUpdate) {
        this.tipsUpdate = tipsUpdate;
    }

    /**
     * Requires MyApp.sUserObject to be set. It compares ids only, so any two objects with id 0
     * count as the same user.
     */
    public boolean isMe() {
        return MyApp.sUserObject.id == id;
    }

    /**
     * Refreshes the profile from an org.json object whose opt calls return defaults instead of
     * throwing, so absent keys give "" or 0. It leaves token, tipsUpdate, bind_wechat, can_tixian,
     * shouyi and sellerBossIdCircle as they were.
     */
    public void updateUserObject(org.json.JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            id = jsonObject.optLong("memberId", 0);
        } catch (Exception e) {
            id = 0;
        }
        try {
            sellerBossId = jsonObject.optLong("sellerBossId", 0);
        } catch (Exception e) {
            sellerBossId = 0;
        }
        global_key = id + "";
        name = jsonObject.optString("nickName", "");
        avatar = jsonObject.optString("avatar", "");
        mobile = jsonObject.optString("mobile", "");
        try {
            // Unlike the constructor, an absent sex here yields 1, not 0.
            sex = jsonObject.optInt("sex", 1);
        } catch (Exception e) {
            sex = 0;
        }
        invite_code = jsonObject.optString("inviteCode", "");
        birthday = jsonObject.optString("birthday", "");
        try {
            level_id = jsonObject.optInt("levelId", 0);
        } catch (Exception e) {
            level_id = 0;
        }
        level_name = jsonObject.optString("levelName", "");
        level_picture = jsonObject.optString("levelPic", "");

        try {
            collect = jsonObject.optInt("collectCount", 0);
        } catch (Exception e) {
            collect = 0;
        }
        try {
            history = jsonObject.optInt("historyCount", 0);
        } catch (Exception e) {
            history = 0;
        }
        try {
            money = jsonObject.optDouble("money", 0);
        } catch (Exception e) {
            money = 0;
        }

        try {
            // Here an absent parentId gives 0L, whereas the constructor leaves it null.
            parentId = jsonObject.optLong("parentId",0);
        } catch (Exception e) {
            parentId = 0L;
        }

        try {
            tixian_money = jsonObject.optDouble("cashing", 0.0d);
        } catch (Exception e) {
            tixian_money = 0;
        }

        couponTicket = jsonObject.optString("couponCount", "");

        try {
            followCount = jsonObject.optInt("followCount", 0);
        } catch (Exception e) {
            followCount = 0;
        }

        try {
            memberRoleId = jsonObject.optLong("memberRoleId", 0);
        } catch (Exception e) {
            memberRoleId = 0;
        }
        memberRoleName = jsonObject.optString("memberRoleName", "");
        memberRolePic = jsonObject.optString("memberRolePic", "");

        try {
            // superiorName mirrors parentName, so both hold the same nickname.
            parentName = jsonObject.optString("parentName", "");
            superiorName = parentName;
        }catch (Exception e){
            e.printStackTrace();
            parentName = "";
        }

        try {
            ali_nickname = jsonObject.optString("aliName", "");
        }catch (Exception e){
            e.printStackTrace();
            ali_nickname = "";
        }

        try {
            wechat_nickname = jsonObject.optString("wxName", "");
        }catch (Exception e){
        }

        // The superior's avatar comes from "parentAvatar", matching superiorName taken from
        // parentName.
        superiorPic = jsonObject.optString("parentAvatar", ""); //接收上级头像
        // Only a positive value replaces childrenCount: with 3 stored, a 0 or an absent key keeps
        // 3, while a 2 replaces it.
        if (jsonObject.optInt("childrenCount", 0) > 0) {
            childrenCount = jsonObject.optInt("childrenCount", 0);
        }
    }

    /**
     * Writes sellerBossIdCircle, not sellerBossId; the parsers set sellerBossId and never this
     * field.
     */
    public void updateUserSellBossId(long sellerBossId){
        this.sellerBossIdCircle = sellerBossId;
    }

    @Override
    public String toString() {
        return "UserObject{" +
                "id=" + id +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", money=" + money +
                ", collect=" + collect +
                ", history=" + history +
                ", level_picture='" + level_picture + '\'' +
                ", level_id=" + level_id +
                ", level_name='" + level_name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", bind_wechat=" + bind_wechat +
                ", global_key='" + global_key + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
