package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下单请求
 */
public class OrderRequest implements Serializable {
    public int goodsCount; //总数
    public double goodsPrice=0.00;// 成交价
    public long memberId; //会员id
    public String memberName=""; //会员名称
    public long industryId;  //行业id
    public long sellerId;  //商家id
    public String sellerName=""; //商家名称
    public String mobile=""; //联系电话
    public long agencyId; //掌柜id
    public String agencyName=""; //掌柜名称
    public double payMoney=0.00; //应付金额
    public int payType;  //支付类型
    public int role;//角色 1-商家；2-店员
    public double rate;//服务费
    /**
     * goods starts as an empty list and is never null on a new instance, so items can be added
     * straight away.
     */
    public List<OrderGoodsRequest> goods = new ArrayList<OrderGoodsRequest>();





}
