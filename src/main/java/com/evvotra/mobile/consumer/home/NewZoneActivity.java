/*
 * Shows a paged list of coupon activities, lets the user tick coupons into a selection, and posts
 * the chosen coupon ids to the server to get a share image. That image is rendered to a bitmap,
 * saved under external storage and sent to a fixed external component with ACTION_SEND. initView
 * requests permissions, loads page 1 and sets up the list and its refresh listener. Both list and
 * share responses return through parseJson, which branches on the error code and then on the url.
 * The activity and its inner adapter share arrayList (the rows), countlist and couponIds (the
 * selection, kept in step by each row's checkbox), page and isture.
 */
package com.evvotra.mobile.consumer.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.share.sharecreate.ShareDialogs;
import com.evvotra.mobile.consumer.common.share.sharecreate.Tools;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.consumer.home.bean.ActivityBean;
import com.evvotra.mobile.consumer.home.delegate.ShareTicket;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新粉专区
 */
@EActivity(R.layout.activity_new_zone)
public class NewZoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header row, inflated in initView2 and added above the coupon rows.
     */
    private View head;
    @ViewById
    HeaderRecyclerView new_zone_Rv;
    @ViewById
    ImageView new_zone_collect;
    @ViewById
    SmartRefreshLayout refresh_layout;

    /**
     * One-based page index. onRefresh resets it to 1, and onLoadMore raises it before requesting.
     * parseJson reads it to choose between replacing and appending rows.
     */
    int page = 1;//上拉加载
    private ShareDialogs shareDialogs;
    private TextView newZone_text;
    /**
     * Rebuilt on every tap of the collect icon, so it always gets the current countlist.
     */
    private ShareTicket shareTicket;
    @ViewById
    RelativeLayout re_bottom;
    /**
     * Read in onResume: when true, it is reset and the shareImg folder is deleted.
     */
    private boolean isShareImg = false;
    /**
     * The same instance is handed to NewZoneAdapter, so rows change by clearing or adding here and
     * then calling notifyDataSetChanged. Reassigning the field would detach it from the adapter.
     */
    private ArrayList<ActivityBean.DataBean.ListBean> arrayList = new ArrayList<>();
    /**
     * Items the user has ticked, in the order they were ticked. The checkbox listener adds to or
     * removes from this list together with couponIds.
     */
    public ArrayList<ActivityBean.DataBean.ListBean> countlist = new ArrayList<>();
    /**
     * Coupon ids posted by loadData1. Because each id is a Long object, remove picks the
     * remove(Object) overload and drops an equal value rather than an index.
     */
    private List<Long> couponIds = new ArrayList<>();
    @ViewById
    protected View blankLayout;
    /**
     * Stays false until the first list response. After that, onBindViewHolder sets every checkbox
     * from countlist.
     */
    private boolean isture = false;
    @ViewById
    TextView shareNewUser;
    @ViewById
    ImageView sharePicture;
    @AfterViews
     void initView() {
        // Runs once the annotated views are injected. If isForceOut reports true, nothing is
        // requested or set up.
        if (isForceOut()) return;
        permissiongen();
        loadData();
        initView2();

    }

    /**
     * Asks for 100 items of the current page, for example "...all?page=1&num=100". The second
     * argument is the exact string that parseJson compares url against to recognise a list
     * response.
     */
    private void loadData() {
        getNetwork("https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/all?page=" + page + "&num=100",
                "https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/all?");
    }

    /**
     * Builds a body of the form {"couponIds":[12,30]} from couponIds in selection order and posts
     * it. The loading indicator shown here is hidden at the top of parseJson.
     */
    private void loadData1() {
        showLoading(this);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Long couponId : couponIds) {
                jsonArray.put(couponId);
            }
            jsonObject.put("couponIds", jsonArray);
            postNetwork("https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/share",
                    new StringEntity(jsonObject.toString(), "UTF-8"),
                    "https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/share");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成所选优惠券的分享图
     */

    @Click
    void shareNewUser() {
        // Checks countlist rather than couponIds; the checkbox listener changes both together.
        if (countlist.size() > 0) {
            loadData1();
        } else {
            showButtomToast("您还没有添加优惠券");
        }
    }

    /**
     * 显示已添加的优惠券列表
     */
    @Click
    void new_zone_collect() {
        // All three callbacks are empty, so the panel only displays the selection.
        shareTicket = new ShareTicket(this).addListener(new ShareTicket.ShoppingCartOptionCallBack() {
            @Override
            public void changeNum(String itemId, int num) {
            }

            @Override
            public void deleteAll() {
            }

            @Override
            public void settle() {
            }
        }).create();
        if (countlist.size() > 0) {
            shareTicket.show(re_bottom);
        } else {
            showButtomToast("您还没有添加优惠券");
        }
        // Data is injected on every tap, after show or after the toast, including when the list is
        // empty.
        shareTicket.injectData1(countlist);
    }


    @SuppressLint("SetTextI18n")
    private void initView2() {
        // Shows the selection count, which the row checkbox listener rewrites after each change.
        newZone_text = (TextView) findViewById(R.id.newZone_text);
        shareDialogs = new ShareDialogs(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new_zone_Rv.setLayoutManager(linearLayoutManager);
        NewZoneAdapter newZoneAdapter = new NewZoneAdapter(arrayList, this);
        new_zone_Rv.setAdapter(newZoneAdapter);
        // The RecyclerView is passed as parent so the header gets its layout params. attachToRoot
        // is false because addHeaderView attaches it.
        head = LayoutInflater.from(this).inflate(R.layout.activity_new_zone_adapter_iamge,new_zone_Rv,false);
        new_zone_Rv.addHeaderView(head);
        // Load more raises page and fetches the next 100. Refresh goes back to page 1 and
        // re-enables load more, which parseJson turns off after a short page.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                getNetwork("https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/all?page=" + page + "&num=100",
                        "https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/all?");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // Starts the refresh animation, which invokes the onRefresh above.
        refresh_layout.autoRefresh();


    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 处理列表数据和分享图片的请求结果
     */
    @Override
    public void parseJson(int code, JSONObject res, String url, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, res, url, requestCode, extraContext);
        // Called for every response, including the list responses that never showed the indicator.
        hideLoading();
        // Error responses arrive with a positive code. For 9999 the server's message is shown and
        // the list is left as it was. Any other code clears the list and shows the blank view.
        if (code > 0) {
            if (code == 9999) {
                showButtomToast(res.getString("message"));
                return;
            }
            try {
                // Returns when the injected views are no longer there, before any row or bar is
                // touched.
                if (refresh_layout == null) return;
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                arrayList.clear();
                new_zone_Rv.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list was just cleared, so the count passed is always 0. The second argument is
            // false only for code 666.
            BlankViewDisplay.setBlank(arrayList.size(), code != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, R.mipmap.ic_exception_no_network, "咦？咋木有网了呢~");
            re_bottom.setVisibility(View.GONE);
        } else if (url.equals("https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/all?")) {
            try {
                if (refresh_layout == null) return;
                // Page 1 clears the old rows and ends the pull-to-refresh; later pages keep the
                // rows, append below and end the load-more animation.
                if (page == 1) {
                    if (refresh_layout != null) refresh_layout.finishRefresh();
                    arrayList.clear();
                    new_zone_Rv.getAdapter().notifyDataSetChanged();
                } else {
                    if (refresh_layout != null) refresh_layout.finishLoadMore();
                }
                // Each list response clears the selection. isture tells onBindViewHolder to
                // check each box it binds only if its item is in countlist. Until the user picks
                // coupons again, shareNewUser only shows the empty toast.
                isture = true;
                countlist.clear();
                couponIds.clear();
                // Parses the whole response with Gson. Only JsonSyntaxException is caught here, so
                // a missing data object surfaces as an exception from parseJson.
                ActivityBean bean = new Gson().fromJson(res.toString(), ActivityBean.class);
                int totalCount = page;
                // On page 1 the rows were just cleared, so an empty total shows the "all claimed"
                // blank view with a count of 0.
                if (bean.getData().getTotal().intValue() == 0) {
                    BlankViewDisplay.setBlank(arrayList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_coupond, "来晚啦，活动已经被领完了~");
                } else {
                    blankLayout.setVisibility(View.GONE);
                }
                re_bottom.setVisibility(View.VISIBLE);
                // 100 matches num=100 in the request. A page of, say, 37 items is taken as the
                // last one and load more is disabled. A full page of exactly 100 leaves it on, so
                // one more request can come back empty.
                if (bean.getData().getList().size() != 100) {
                    refresh_layout.setEnableLoadMore(false);
                }
                re_bottom.setVisibility(View.VISIBLE);
                arrayList.addAll(bean.getData().getList());
                new_zone_Rv.getAdapter().notifyDataSetChanged();
                // The final visibility depends only on whether any rows are shown, overriding the
                // two VISIBLE calls above.
                re_bottom.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else if (url.equals("https://api.coupon-zone.example/api/portal/na/coupon/activity/invite/share")) {
            try {
                // Reads data.url. A missing key throws JSONException, which is caught below, so no
                // toast is shown in that case.
                String url1 = res.getJSONObject("data").getString("url");
                if (!UtilsToolApproach.isEmpty(url1)) {
                    // The dialog is set up only when Glide delivers the image, so sharePicture
                    // already holds it when a share button renders the view.
                    Glide.with(this).load(url1).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            sharePicture.setImageDrawable(resource);
                            shareDialogs.dialogSet(new ShareDialogs.ArticleMenuOnClickListener() {
                                @Override
                                public void btn_friend() {
                                    //发送给微信好友
                                    try {
                                        // Type 1 selects the send-to-friend component in
                                        // saveBitmap; any other value selects the timeline
                                        // component.
                                        SaveBitmapFromView(sharePicture, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void btn_Circle() {
                                    //在微信朋友圈
                                    try {
                                        SaveBitmapFromView(sharePicture, 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    });
                } else {
                    showButtomToast("生成图片失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 生成图片方法
     */
    public void SaveBitmapFromView(View view, int type) {
        // Renders the view at its current size onto a white ARGB_8888 bitmap. A view with zero
        // width or height makes Bitmap.createBitmap throw IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(w, h, config);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // Places the view at the origin with its own size so draw paints it into the bitmap's full
        // area.
        view.layout(0, 0, w, h);
        view.draw(c);
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        // The 1×1 scale makes this a same-size copy of bmp.
        Bitmap bitmap1 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // The file name comes from the bitmap's default toString, so each new bitmap gives a new
        // name.
        saveBitmap(bitmap1, bitmap1.toString() + ".PNG", type);
    }

    /**
     * Picks a DCIM path (a Camera subfolder on one brand), replaces any file at that path and
     * writes the bitmap as JPEG at quality 90. It then sends the file Uri with ACTION_SEND to the
     * component chosen by type, and finally asks the media scanner to scan the path.
     */
    public void saveBitmap(Bitmap bitmap, String fileName, int type) {
        File file;
        String uri;
        if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
            uri = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
            file = new File(uri);
        } else {
            Log.v("qwe", "002");
            uri = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
            file = new File(uri);
        }

        // Removes an older file with the same name so the stream starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The image is added to MediaStore only if compress reports success. The send
                // intent below still starts either way.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush();
                    out.close();
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                }
            } finally {
                out.close();
            }
            Intent intent = new Intent();
            ComponentName comp;
            if (type == 1) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            }
            intent.setComponent(comp);
            // Needed here so the external component starts in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri imageUri = Uri.fromFile(file);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Lies outside the try, so the scan broadcast is sent even when writing the file failed.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + uri));
        sendBroadcast(intent);
    }

    /**
     * Declared as an inner class so it can update the activity's countlist, couponIds, isture and
     * newZone_text directly from row listeners.
     */
    class NewZoneAdapter extends RecyclerView.Adapter<NewZoneAdapter.ViewHolder> {
        private ArrayList<ActivityBean.DataBean.ListBean> arrayList;
        private Context context;

        public NewZoneAdapter(ArrayList<ActivityBean.DataBean.ListBean> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_zone_data, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binds one coupon. Each field is set or hidden on every bind because holders are
            // recycled between rows of different types.
            holder.zoneName.setText(arrayList.get(position).getSellerName());
            String type = arrayList.get(position).getType();

            String limitAmount = arrayList.get(position).getLimitAmount();
            arrayList.get(position).getMutiCount();

            arrayList.get(position).getMutiUnit();
            Double marketPrice = arrayList.get(position).getMarketPrice();
            // The strike-through bit is OR-ed into the existing paint flags, so applying it again
            // on a recycled holder changes nothing.
            holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            if(!UtilsToolApproach.isEmpty(arrayList.get(position).getDescribe())){
                holder.zone_describe.setText(arrayList.get(position).getDescribe());
                holder.zone_describe.setVisibility(View.VISIBLE);
            }else {
                holder.zone_describe.setVisibility(View.GONE);
            }
            // Cash coupons show an HTML label with the face value in large red text. Other types
            // load the coupon picture into zoneImage instead.
            if ("cash".equals(type)) {//现金券
                holder.tv_cash_price.setVisibility(View.VISIBLE);
                holder.tv_cash_price.setBackgroundResource(R.drawable.newzone_item);
                holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" +
                        UtilsToolApproach.getEffectivePrice(String.valueOf(arrayList.get(position).getFaceValue()))
                        + "</big></big></font><font color='#FF2A2A'>元</font> <font color='#FF2A2A'><br>现金券</br></font>"));
            } else {
                Glide.with(context).load(arrayList.get(position).getPicture()).into(holder.zoneImage);
                holder.tv_cash_price.setVisibility(View.GONE);
            }
            // Builds the sales line per type, and cash adds the spend threshold. Per-capita is
            // appended only when non-null and its int value is non-zero, so 0.5 is truncated to 0
            // and left out.
            try {
                if ("cash".equals(type)) {
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用 | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用");
                    }
                } else if ("multiple".equals(type)) {
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                    }
                } else if ("product".equals(type)) {
                    if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                    } else {
                        holder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Product rows show a non-zero market price and hide a zero one. Other types only get
            // empty text, and their visibility is left as it was.
            if ("product".equals(type)) {
                if (marketPrice != 0) {
                    holder.marketPrice.setText("￥"+UtilsToolApproach.getPriceTwoPo(String.valueOf(marketPrice)));
                    holder.marketPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.marketPrice.setVisibility(View.GONE);
                }
            } else {
                holder.marketPrice.setText("");
            }
            // The "0.00" pattern turns a price of 9.5 into "9.50" before it is passed to
            // getPriceTwoPo.
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            holder.zoneMoney.setText("￥" + UtilsToolApproach.getPriceTwoPo(df.format(arrayList.get(position).getPrice())));
            holder.zoneData.setText("有效期:" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getStartTime())) + "~" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getEndTime())));
            holder.zoneTicket.setText(arrayList.get(position).getCouponName());
            try {
                // Each commission label is shown only for a value above zero.
                if (arrayList.get(position).getShareCommission() > 0) {
                    holder.shareCommission.setVisibility(View.VISIBLE);
                    holder.shareCommission.setText("  分享赚" + UtilsToolApproach.getEffectivePrice("" + arrayList.get(position).getShareCommission()) + "元");
                } else {
                    holder.shareCommission.setVisibility(View.GONE);
                }
                if (arrayList.get(position).getFutureCommission() > 0) {
                    holder.futureCommission.setVisibility(View.VISIBLE);
                    holder.futureCommission.setText("  关联订单约赚" + UtilsToolApproach.getEffectivePrice("" + arrayList.get(position).getFutureCommission()) + "%");
                } else {
                    holder.futureCommission.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // While isture is set, every bound row is checked only if its item is in the countlist
            // that parseJson clears.
            holder.zone_text.setOnCheckedChangeListener(null);
            if (isture) {
                holder.zone_text.setChecked(countlist.contains(arrayList.get(position)));
                holder.zone_text.setText(holder.zone_text.isChecked() ? "移除" : "添加");
            }
            // Checking adds the item and its id, and unchecking removes both, then the count label
            // is refreshed. position is captured at bind time.
            holder.zone_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (!isChecked) {
                            holder.zone_text.setText("添加");
                            countlist.remove(arrayList.get(position));
                            couponIds.remove(arrayList.get(position).getCouponId());
                            newZone_text.setText("" + countlist.size());
                        } else {
                            holder.zone_text.setText("移除");
                            countlist.add(arrayList.get(position));
                            couponIds.add(arrayList.get(position).getCouponId());
                            newZone_text.setText("" + countlist.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A row tap opens the detail screen that matches the coupon type, passing the id and
            // type as extras. Unknown types do nothing.
            holder.newzone_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("cash".equals(type)) {
                        RepeatCashActivity_.intent(context).extra("id", Long.valueOf(arrayList.get(position).getCouponId().longValue())).extra("type", arrayList.get(position).getType()).start();
                    } else if ("multiple".equals(type)) {
                        RepeatPrudoctActivity_.intent(context).extra("id", Long.valueOf(arrayList.get(position).getCouponId().longValue())).extra("type", arrayList.get(position).getType()).start();
                    } else if ("product".equals(type)) {
                        RepeatCouponActivity_.intent(context).extra("id", Long.valueOf(arrayList.get(position).getCouponId().longValue())).extra("type", arrayList.get(position).getType()).start();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Looks up each row view once when the holder is created, so binds do not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundImageView zoneImage;
            private TextView zoneName;
            private TextView zoneTicket;
            private TextView zoneSell;
            private TextView zoneMoney;
            private TextView zoneData;
            public CheckBox zone_text;
            private TextView marketPrice;//市场价
            private TextView tv_cash_price;//现金券金额
            private TextView shareCommission;//分享赚的钱
            private TextView futureCommission;//未来能赚的钱
            private LinearLayout newzone_all;
            private TextView zone_describe;//描述

            public ViewHolder(View itemView) {
                super(itemView);
                zoneImage = (RoundImageView) itemView.findViewById(R.id.zone_image);
                zoneName = (TextView) itemView.findViewById(R.id.zone_Name);
                zoneTicket = (TextView) itemView.findViewById(R.id.zone_ticket);
                zoneSell = (TextView) itemView.findViewById(R.id.zone_sell);
                zoneMoney = (TextView) itemView.findViewById(R.id.zone_money);
                zoneData = (TextView) itemView.findViewById(R.id.zone_data);
                zone_text = (CheckBox) itemView.findViewById(R.id.zone_text);
                marketPrice = (TextView) itemView.findViewById(R.id.marketPrice);
                tv_cash_price = (TextView) itemView.findViewById(R.id.tv_cash_price);
                shareCommission = (TextView) itemView.findViewById(R.id.shareCommission);
                futureCommission = (TextView) itemView.findViewById(R.id.futureCommission);
                newzone_all = (LinearLayout) itemView.findViewById(R.id.newzone_all);
                zone_describe = (TextView) itemView.findViewById(R.id.zone_describe);

            }
        }
    }

    /**
     * Passed to BlankViewDisplay as the retry action. It restarts the refresh, which reloads page
     * 1.
     */
    View.OnClickListener onClickRetry = view -> refresh_layout.autoRefresh();

    @Override
      protected void onResume() {
        super.onResume();
        // The flag is cleared before deleting so the shareImg folder is removed only once per
        // setting.
        if (isShareImg) {
            isShareImg = false;
            Tools.deletePic(new File(Environment.getExternalStorageDirectory() + "/shareImg/"));
        }
    }

    /*********
     * 动态获取权限
     ********/
    private void permissiongen() {
        // Requests location, storage and phone-state permissions under request code 1. Results
        // come back through onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(1)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .request();
    }


    /**
     * Left empty, so a grant changes nothing on this screen.
     */
    @PermissionSuccess(requestCode = 1)
    public void onPermissionsGranted() {
    }

    @PermissionFail(requestCode = 2)
    public void onPermissionsDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which dispatches it to the methods annotated for the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(NewZoneActivity.this, requestCode, permissions, grantResults);
    }

}
