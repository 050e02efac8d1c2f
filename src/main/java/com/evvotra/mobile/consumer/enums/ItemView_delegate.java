package com.evvotra.mobile.consumer.enums;

/**
 * Only names are shown here. If any code stores ordinal() or calls valueOf() on a stored name, add
 * new entries at the end and never rename or reorder them.
 */
public enum ItemView_delegate {
    list_item_text2,
    list_item_text,
    list_item_edit,
    /**
     * 商家
     **/
    seller,
    /**
     * 商家
     **/
    seller_sit,
    /**
     * 首页 banner
     **/
    slider,
    /**
     * 首页 嗨逛
     **/
    slider_new_site,
    /**
     * 首页 广告位1 横
     **/
    home_channel,
    /**
     * 首页 横
     **/
    home_channe2,
    /**
     * 首页 公告
     **/
    home_notice,
    /**
     * 首页 广告位1 广告位2
     **/
    home_ad1,
    /**
     * 首页
     **/
    home_ad2,
    /**
     * 首页
     **/
    home_ad3,
    /**
     * The title entries below follow the numbering used by the home_ entries above.
     */
    home_seller_title,
    home_seller_title2,
    home_seller_title2_sit,
    home_seller_title3,
    home_bottom,
    nearby_industry,
    seller_filter,
    /**
     *  行业列表
     **/
    seller_industry_cat,
    seller_header,
    seller_bt,
    seller_st,
    seller_address,
    seller_percent,
    seller_tab,
    product,
    product_card,
    seller_view_all_product,
    product_head,
    /**
     * 商品单
     **/
    product_sku,
    product_content,    //商品详情


    /**
     * 订单
     **/
    order_product,
    /**
     * 订单
     **/
    order_info,
    /**
     * 订单
     **/
    order_address,
    order_password,    //密码
    /*商家凭证页面使用*/
    /**
     * 商家头像
     **/
    seller_pic,    //图片


    pay_type,
    pay_card_type,    //时间类型 消费卡  ！
    /*
     * 在各种付款页面使用
     * 给定的提示消息
     *
     */
    pay_type_title,    //类型

    /**
     * 订单消费折扣信息提示
     **/
    card_order_tip,
    card_order_discount_tip,

    /**
     *普通商品订单条目：购物车、order/confirm
     */
    product_order_product,

    /**
     *套餐订单条目:购物车、order/confirm
     */
    repurchase_order_product,

    /**
     *商品收货地址项
     */
    product_order_address,

    /**
     * 商家列表筛选标题项
     */
    seller_filter_title,

    /**
     * 商家列表筛选商家类型筛选项
     */
    seller_filter_seller_type,

    /**
     * 商家列表筛选标签项
     */
    seller_filter_service_tag,

    /**
     * 商家列表筛选品牌项
     */
    seller_filter_brand,

    /**
     * 商家列表筛选品牌标题项
     */
    seller_filter_brand_title,

    /**
     * 订单类型,商家管理员
     */
    seller_order_type,

    /**
     * 优惠券下的优惠提示
     */
    seller_yh_tips,

    /**
     * 商家优惠券
     */
    seller_yh,

    /**
     * 爆款优惠券
     */
    seller_coupon,

    /**
     * 爆款
     */
    baokuan_goods,

    /**
     * 圈子列表
     */
    seller_circle,
    /**
     * This entry is seller_circle with the _sit suffix, in the same way that seller_sit and
     * home_seller_title2_sit pair with their plain entries.
     */
    seller_circle_sit,

    /**
     * 优惠券(价格)
     */
    coupon_allprice,
    /**
     * 圈子主页title
     */
    home_page_circle,
    /**
     * 圈子头部公告
     */
    home_page_circle_notice,
    /**
     * 圈子头部图标
     */
    circle_headpics,
    /**
     * 圈子内容列表
     */
    home_page_circle_list;


}
