/*
 * Shows a refreshable, paged list of invite coupon activities for the current seller, lets the
 * user tick rows into a selection, and turns that selection into a shared image. loadData and the
 * load-more listener request the list page by page. parseJson, given the request's api string,
 * fills arrayList, which the inner adapter renders from the same list object. Ticking a row adds
 * it to countlist and its coupon id to couponIds. The share button posts those ids, and the
 * returned image URL is loaded into sharePicture. A share-dialog choice then renders that view to
 * a bitmap, saves it under DCIM and sends it to an external app with an ACTION_SEND intent.
 */
package com.evvotra.mobile.consumer.newsite;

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
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.share.sharecreate.ShareDialogs;
import com.evvotra.mobile.consumer.common.share.sharecreate.Tools;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.consumer.home.RepeatCashActivity_;
import com.evvotra.mobile.consumer.home.RepeatCouponActivity_;
import com.evvotra.mobile.consumer.home.RepeatPrudoctActivity_;
import com.evvotra.mobile.consumer.newsite.delegate.SitActivityBean;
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

//活动专区
@EActivity(R.layout.activity_new_zone)
public class SitNewZoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List of coupon rows; initView2 gives it a vertical layout manager, the adapter and one
     * header view.
     */
    @ViewById
    HeaderRecyclerView new_zone_Rv;
    @ViewById
    protected View blankLayout;
    /**
     * Drives both paging gestures; parseJson ends its refresh or load-more animation and turns
     * load-more off after a short page.
     */
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * Bottom bar holding the share controls; parseJson shows it only while arrayList has rows, and
     * the selection popup is anchored to it.
     */
    @ViewById
    RelativeLayout re_bottom;
    @ViewById
    TextView shareNewUser;
    @ViewById
    ImageView new_zone_collect;
    /**
     * Receives the image loaded from the share response; SaveBitmapFromView renders this view
     * rather than the downloaded file, so the saved picture has the view's current size.
     */
    @ViewById
    ImageView sharePicture; //分享图片

    private View head;
    /**
     * Counter showing how many rows are selected; only the checkbox listener in the adapter
     * updates it.
     */
    private TextView newZone_text;

    /**
     * onResume deletes the shareImg folder only while this is true, then resets it.
     */
    private boolean isShareImg = false;

    /**
     * All rows loaded so far; the adapter holds this same list object, so each change here needs
     * notifyDataSetChanged to show.
     */
    private ArrayList<SitActivityBean.DataBean.ListBean> arrayList = new ArrayList<>();
    /**
     * Rows the user has ticked, in tick order; its size gates both share buttons.
     */
    public ArrayList<SitActivityBean.DataBean.ListBean> countlist = new ArrayList<SitActivityBean.DataBean.ListBean>();
    /**
     * Coupon ids of the ticked rows, kept alongside countlist and sent as the share request body.
     */
    private List<Long> couponIds = new ArrayList<Long>();
    private SitShareTicket shareTicket;
    /**
     * Stays false until the first list response; while false, binding leaves each checkbox as the
     * recycled holder had it.
     */
    private boolean isture = false;
    private ShareDialogs shareDialogs;

    /**
     * Runs once the annotated views are bound. A forced-out session returns before any permission
     * request or network call.
     */
    @AfterViews
    void initView() {
        if (isForceOut())
            return;

        permissiongen();

        // The first page is requested here, and autoRefresh at the end of initView2 requests page
        // 1 again through onRefresh.
        loadData();

        initView2();
    }

    /**
     * 1-based page of the list; onLoadMore raises it before requesting, and parseJson lowers it
     * again when a load-more fails.
     */
    int page = 1;

    /**
     * Requests the current page with 100 rows per page. The seller id is sellerBossIdCircle when
     * positive, else sellerBossId; for page 1 with sellerBossIdCircle 0 and sellerBossId 42 the
     * query is page=1&num=100&sellerBossId=42. The second argument is the key parseJson compares
     * against to recognise list responses, so it must match exactly.
     */
    private void loadData() {
        getNetwork(
                "https://portal.example/api/portal/na/boss/coupon/activity/invite/all?page=" + page + "&num=" + 100 + "&sellerBossId=" + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId),
                "https://portal.example/api/portal/na/boss/coupon/activity/invite/all?"
        );
    }

    /**
     * Posts the selected coupon ids as a UTF-8 JSON body; for ids 5 and 9 it is
     * {"couponIds":[5,9]}. The loading indicator shown here is hidden at the top of parseJson. If
     * building the body throws, the trace is printed and nothing is sent.
     */
    private void loadData1() {
        showLoading(this);
        try {
            JSONObject obj = new JSONObject();
            JSONArray ja = new JSONArray();
            for (Long id : couponIds) {
                ja.put(id);
            }
            obj.put("couponIds", ja);
            postNetwork(
                    "https://portal.example/api/portal/na/coupon/activity/invite/share",
                    new StringEntity(obj.toString(), "UTF-8"),
                    "https://portal.example/api/portal/na/coupon/activity/invite/share"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    @Click
    void shareNewUser() {
        // The share request goes out only when at least one row is ticked; otherwise a toast asks
        // the user to add coupons.
        if (countlist.size() > 0) {
            loadData1();
        } else {
            showButtomToast("您还没有添加优惠券");
        }
    }

    /**
     * Opens a popup of the current selection; a new SitShareTicket with empty callbacks is built
     * on every click.
     */
    @Click
    void new_zone_collect() {
        shareTicket = new SitShareTicket(SitNewZoneActivity.this).addListener(new SitShareTicket.ShoppingCartOptionCallBack() {

            @Override
            public void changeNum(String cartId, int num) {

            }

            @Override
            public void deleteAll() {

            }

            @Override
            public void settle() {
            }
        }).create();
        // The popup is shown above the bottom bar only when something is selected, yet injectData1
        // receives countlist in both cases.
        if (countlist.size() > 0) {
            shareTicket.show(re_bottom);
        } else {
            showButtomToast("您还没有添加优惠券");
        }
        shareTicket.injectData1(countlist);
    }

    //进行优惠券的绑定
    @SuppressLint("SetTextI18n")
    private void initView2() {
        // The counter lives in the activity layout, not in a row, so it is looked up once here.
        newZone_text = (TextView) findViewById(R.id.newZone_text);
        shareDialogs = new ShareDialogs(SitNewZoneActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        new_zone_Rv.setLayoutManager(manager);
        // The adapter receives arrayList itself, not a copy, so parseJson's clear and addAll act
        // on exactly what the adapter renders.
        NewZoneAdapter adapter = new NewZoneAdapter(arrayList, this);
        new_zone_Rv.setAdapter(adapter);
        // The header is inflated with the list as parent for layout params but not attached, then
        // added through HeaderRecyclerView.
        head = LayoutInflater.from(this).inflate(R.layout.activity_new_zone_adapter_iamge, new_zone_Rv, false);
        new_zone_Rv.addHeaderView(head);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // page is raised before the request so the URL carries the next page; a failure in
            // parseJson steps it back.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getNetwork(
                        "https://portal.example/api/portal/na/boss/coupon/activity/invite/all?page=" + page + "&num=" + 100 + "&sellerBossId=" + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId),
                        "https://portal.example/api/portal/na/boss/coupon/activity/invite/all?"
                );
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 and re-enables load-more, which an earlier
                // short page may have turned off.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();

            }
        });
        // Starts a refresh at once, which runs onRefresh above.
        refresh_layout.autoRefresh();
    }

    /**
     * Retry action for the blank view; it runs the same refresh path as a pull.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refresh_layout.autoRefresh();
        }
    };

    @Override
    public void parseJson(int code, JSONObject obj, String api, int what, Object status) throws JSONException {
        super.parseJson(code, obj, api, what, status);
        hideLoading();
        if (code > 0) {
            // A failed load-more ends its footer animation and steps page back to the last page
            // that loaded.
            if (page > 1 && api.equals("https://portal.example/api/portal/na/boss/coupon/activity/invite/all?") && refresh_layout != null) {
                page--;
                refresh_layout.finishLoadMore();
                // The rows already loaded stay; only 9999 goes on to show its message.
                if (code != 9999) {
                    return;
                }
            }
            // On page 1 too, code 9999 only toasts the server message and ends the refresh,
            // leaving the list as it was.
            if (code == 9999) {
                showButtomToast(obj.getString("message"));
                refresh_layout.finishRefresh();
                return;
            }
            // Any other failure, including one from the share request or from page 1, empties the
            // list and hides the bottom bar.
            try {
                if (refresh_layout == null) {
                    return;
                }
                refresh_layout.finishRefresh();
                arrayList.clear();
                new_zone_Rv.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With the list now empty, the blank view gets the no-network icon and text, plus
            // whether the failure was something other than no network.
            BlankViewDisplay.setBlank(arrayList.size(), code != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, R.mipmap.ic_exception_no_network, "咦？咋木有网了呢~");
            re_bottom.setVisibility(View.GONE);
        } else if (api.equals("https://portal.example/api/portal/na/boss/coupon/activity/invite/all?")) {
            try {
                if (refresh_layout == null) {
                    return;
                }
                // Page 1 replaces the list; later pages are appended to it.
                if (page == 1) {
                    if (refresh_layout != null) {
                        refresh_layout.finishRefresh();
                    }
                    arrayList.clear();
                } else {
                    if (refresh_layout != null) {
                        refresh_layout.finishLoadMore();
                    }
                }
                // Every list response clears the selection and sets this flag. From then on, each
                // bind sets the row's checkbox from countlist, so selections never survive a reload.
                // couponIds is cleared with it.
                isture = true;
                countlist.clear();
                couponIds.clear();
                Gson gson = new Gson();
                SitActivityBean bean = gson.fromJson(obj.toString(), SitActivityBean.class);
                int totalsum = page;
                // A server total of 0 shows the empty-activity image in the blank view; any other
                // total hides the blank view.
                if (bean.getData().getTotal().intValue() == 0) {
                    BlankViewDisplay.setBlank(arrayList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank_coupond, "来晚啦，活动已经被领完了~");
                } else {
                    blankLayout.setVisibility(View.GONE);
                }
                re_bottom.setVisibility(View.VISIBLE);
                // A page with other than 100 rows is taken as the last, so load-more is turned
                // off; 100 rows keeps it on, 37 rows turns it off.
                if (bean.getData().getList().size() != 100) {
                    refresh_layout.setEnableLoadMore(false);
                }

                re_bottom.setVisibility(View.VISIBLE);
                arrayList.addAll(bean.getData().getList());

                new_zone_Rv.getAdapter().notifyDataSetChanged();

                // The bottom bar stays only when at least one row exists.
                re_bottom.setVisibility((arrayList.isEmpty()) ? View.GONE : View.VISIBLE);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else if (api.equals("https://portal.example/api/portal/na/coupon/activity/invite/share")) {
            try {
                // The share response carries the image URL at data.url; a missing key throws
                // JSONException, which is caught below.
                String data = obj.getJSONObject("data").getString("url");
                if (!UtilsToolApproach.isEmpty(data)) {
                    // The image loads asynchronously, and the share dialog is set up only once it
                    // is ready, so both buttons render the downloaded picture.
                    Glide.with(this).load(data)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    sharePicture.setImageDrawable(resource);
                                    shareDialogs.dialogSet(new ShareDialogs.ArticleMenuOnClickListener() {
                                        @Override
                                        public void btn_friend() {
                                            // Argument 1 selects the chat target in saveBitmap,
                                            // while btn_Circle passes 2 for the timeline target;
                                            // anything thrown while rendering or starting the
                                            // share is caught and printed here.
                                            try {
                                                SaveBitmapFromView(sharePicture,1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void btn_Circle() {
                                            try {
                                                SaveBitmapFromView(sharePicture,2);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                }else {
                    showButtomToast("生成图片失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap on a white background. A
     * view with width or height 0 makes Bitmap.createBitmap throw IllegalArgumentException, which
     * both callers catch.
     */
    public void SaveBitmapFromView(View view,int WXShare) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // 如果不设置canvas画布为白色，则生成透明
        view.layout(0, 0, w, h);
        view.draw(c);
        Matrix m = new Matrix();
        // A scale of 1 by 1 is the identity, so bmp2 is a same-sized copy of bmp.
        m.postScale(1, 1);
        Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        // The name comes from the bitmap's toString, which differs between bitmap objects, so
        // successive shares get different files.
        String filename = bmp2.toString() + ".PNG";
        saveBitmap(bmp2,filename,WXShare);
    }

    /**
     * Writes the bitmap to external storage, registers it with the media store, then starts a send
     * intent aimed at a fixed component of package com.tencent.mm.
     */
    public void saveBitmap(Bitmap bitmap, String filename,int WXShare) {
        String path=null;
        // Devices reporting the brand string checked here save under DCIM/Camera; all others save
        // directly under DCIM.
        if(Build.BRAND.equals("Xiaomi")){
            path = Environment
                    .getExternalStorageDirectory().getPath()+ "/DCIM/Camera/" + filename;
        }else{
            Log.v("qwe", "002");
            path = Environment
                    .getExternalStorageDirectory().getPath()+ "/DCIM/" + filename;
        }
        File file = new File(path);
        // An existing file of the same name is deleted first, so the stream writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 90. The stream is always closed; the image is added to the
            // media store only when compression succeeds.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filename, null);

            } else {
                out.close();
            }
            Intent intent = new Intent();

            // WXShare 1 targets ShareImgUI; any other value, including 2, targets
            // ShareToTimeLineUI.
            if (WXShare==1) {
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

                intent.setComponent(comp);
            } else {
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

                intent.setComponent(comp);
            }
            // FLAG_ACTIVITY_NEW_TASK starts the target activity in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The stream extra is a file Uri of the saved path. If no activity matches the
            // component, startActivity throws ActivityNotFoundException, which reaches the
            // caller's catch and skips the broadcast below.
            Uri uri = Uri.fromFile(file);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The media scan broadcast is still sent after file or IO errors, since those are caught
        // above.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before deletion, so the folder is cleared once per share.
        if (isShareImg) {
            isShareImg = false;
            File file = new File(Environment.getExternalStorageDirectory() + "/shareImg/");
            Tools.deletePic(file);
        }
    }


    /**
     * Inner adapter that reads the activity's countlist, couponIds, isture and newZone_text
     * directly, so selection state lives in the activity, not in the adapter.
     */
    class NewZoneAdapter extends RecyclerView.Adapter<NewZoneAdapter.ViewHolder> {
        private ArrayList<SitActivityBean.DataBean.ListBean> arrayList;
        private Context context;

        public NewZoneAdapter(ArrayList<SitActivityBean.DataBean.ListBean> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Rows are inflated with the parent for layout params but not attached; RecyclerView
            // attaches them itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_new_zone_data, viewGroup, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

            viewHolder.zoneName.setText(arrayList.get(position).getSellerName());
            String type = arrayList.get(position).getType();
            String limitAmount = arrayList.get(position).getLimitAmount();
            arrayList.get(position).getMutiCount();
            arrayList.get(position).getMutiUnit();
            Double marketPrice = arrayList.get(position).getMarketPrice();
            viewHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            if (!UtilsToolApproach.isEmpty(arrayList.get(position).getDescribe())) {
                viewHolder.zone_describe.setVisibility(View.VISIBLE);
                viewHolder.zone_describe.setText(arrayList.get(position).getDescribe());
            } else {
                viewHolder.zone_describe.setVisibility(View.GONE);
            }
            // Cash rows show a price badge with the face value and never load a picture; other
            // types load getPicture into zoneImage with Glide and hide the badge.
            if ("cash".equals(type)) {
                viewHolder.tv_cash_price.setVisibility(View.VISIBLE);
                viewHolder.tv_cash_price.setBackgroundResource(R.drawable.newzone_item);
                viewHolder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(arrayList.get(position).getFaceValue())) + "</big></big></font>" + "<font color='#FF2A2A'>元</font> <font color='#FF2A2A'><br>现金券</br></font>"));
            } else {
                Glide.with(context).load(arrayList.get(position).getPicture()).into(viewHolder.zoneImage);
                viewHolder.tv_cash_price.setVisibility(View.GONE);
            }
            try {
            // The sales line depends on type. Cash adds the minimum spend, and each type appends a
            // per-person amount only when it is non-null and its int value is not 0, so 0.5 counts
            // as 0 and is left off. Rows of any other type keep the text the recycled holder had.
            if ("cash".equals(type)) {    //现金券
                if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                    viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用" + " | 人均：¥" + arrayList.get(position).getPerCapital());
                } else {
                    viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 满" + limitAmount + "可用");
                }
            } else if ("multiple".equals(type)) {  //等次卡
                if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                   viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                } else {
                    viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                }
            } else if ("product".equals(type)) { //次卡
                if (arrayList.get(position).getPerCapital() != null && arrayList.get(position).getPerCapital().intValue() != 0) {
                    viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount() + " | 人均：¥" + arrayList.get(position).getPerCapital());
                } else {
                    viewHolder.zoneSell.setText("已售 " + arrayList.get(position).getSaleCount());
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only product rows show the struck-through market price, and only when it is not 0;
            // other types blank the text but keep the view's visibility.
            if ("product".equals(type)) {
                if (marketPrice != 0.00) {
                    viewHolder.marketPrice.setVisibility(View.VISIBLE);
                    viewHolder.marketPrice.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(marketPrice)));
                } else {
                    viewHolder.marketPrice.setVisibility(View.GONE);
                }
            } else {
                viewHolder.marketPrice.setText("");
            }

            // The price is first fixed to two decimals, so 12.5 becomes 12.50, before
            // getPriceTwoPo formats it.
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); //保留两位小数
            viewHolder.zoneMoney.setText("￥" + UtilsToolApproach.getPriceTwoPo(decimalFormat.format(arrayList.get(position).getPrice())));

            // Validity shows the start and end timestamps converted by stampToDate4, joined by a
            // tilde.
            viewHolder.zoneData.setText("有效期:" + UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getStartTime()))+"~" +UtilsToolApproach.stampToDate4(String.valueOf(arrayList.get(position).getEndTime())) );
            viewHolder.zoneTicket.setText(arrayList.get(position).getCouponName());
            try {
                //判断分享佣金在否存在，如果存在则显示，没有则不显示
                if (arrayList.get(position).getShareCommission() > 0) {
                    viewHolder.shareCommission.setVisibility(View.VISIBLE);
                    viewHolder.shareCommission.setText("  分享赚" + UtilsToolApproach.getEffectivePrice(arrayList.get(position).getShareCommission() + "") + "元");
                } else {
                    viewHolder.shareCommission.setVisibility(View.GONE);
                }
                //判断未来佣金在否存在，如果存在则显示，没有则不显示
                if (arrayList.get(position).getFutureCommission() > 0) {
                    viewHolder.futureCommission.setVisibility(View.VISIBLE);
                    viewHolder.futureCommission.setText("  关联订单约赚" + UtilsToolApproach.getEffectivePrice(arrayList.get(position).getFutureCommission() + "") + "%");
                } else {
                    viewHolder.futureCommission.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
                // The recycled holder's old listener is detached first, then the checkbox is set
                // from the current selection without firing any listener.
                viewHolder.zone_text.setOnCheckedChangeListener(null);
                // After the first list response, the row is checked when countlist contains it,
                // and the label reads remove or add to match.
                if (isture){
                    boolean selected = countlist.contains(arrayList.get(position));
                    viewHolder.zone_text.setChecked(selected);
                    viewHolder.zone_text.setText(selected ? "移除" : "添加");
                }
                // Keeps countlist, couponIds and the counter in step: unchecking removes the row
                // and its coupon id, checking appends both, and the counter shows the new count,
                // for example 2 after ticking two rows.
                viewHolder.zone_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                        if (!isChecked) {
                            viewHolder.zone_text.setText("添加");
                            countlist.remove(arrayList.get(position));
                            couponIds.remove(arrayList.get(position).getCouponId());
                            newZone_text.setText(countlist.size() + "");
                        } else {
                            viewHolder.zone_text.setText("移除");
                            countlist.add(arrayList.get(position));
                            couponIds.add(arrayList.get(position).getCouponId());
                            newZone_text.setText(countlist.size() + "");
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A tap on the row opens a detail screen chosen by type: cash, multiple and
                // product each open their own activity with the coupon id and type as extras, and
                // any other type does nothing.
                viewHolder.newzone_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("cash".equals(type)) {
                            RepeatCashActivity_.intent(context).extra("id", arrayList.get(position).getCouponId()).extra("type", arrayList.get(position).getType()).start();
                        } else if ("multiple".equals(type)) {
                            RepeatPrudoctActivity_.intent(context).extra("id", arrayList.get(position).getCouponId()).extra("type", arrayList.get(position).getType()).start();
                        } else if ("product".equals(type)) {
                            RepeatCouponActivity_.intent(context).extra("id", arrayList.get(position).getCouponId()).extra("type", arrayList.get(position).getType()).start();
                        }
                    }
                });
        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Looks up each row view once at creation, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundImageView zoneImage;
            private TextView zoneName;
            private TextView zoneTicket;
            private TextView zoneSell;
            private TextView zoneMoney;
            private TextView zoneData;
            /**
             * Public checkbox that both shows and toggles a row's selection.
             */
            public CheckBox zone_text;
            private TextView marketPrice;
            private TextView tv_cash_price;
            private TextView shareCommission;
            private TextView futureCommission;
            private LinearLayout newzone_all;
            private TextView zone_describe;

            public ViewHolder(View view) {
                super(view);
                zoneImage = (RoundImageView) view.findViewById(R.id.zone_image);
                zoneName = (TextView) view.findViewById(R.id.zone_Name);
                zoneTicket = (TextView) view.findViewById(R.id.zone_ticket);
                zoneSell = (TextView) view.findViewById(R.id.zone_sell);
                zoneMoney = (TextView) view.findViewById(R.id.zone_money);
                zoneData = (TextView) view.findViewById(R.id.zone_data);
                zone_text = (CheckBox) view.findViewById(R.id.zone_text);
                marketPrice = (TextView) view.findViewById(R.id.marketPrice);
                tv_cash_price = (TextView) view.findViewById(R.id.tv_cash_price);
                shareCommission = view.findViewById(R.id.shareCommission);
                futureCommission = view.findViewById(R.id.futureCommission);
                newzone_all = view.findViewById(R.id.newzone_all);
                zone_describe = view.findViewById(R.id.zone_describe);
            }
        }

    }
    /*
    * 权限
    * */
    private void permissiongen() {
        // Asks for location, storage and phone-state permissions under request code 1.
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
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to PermissionGen, which calls the method annotated for the matching request
        // code and outcome.
        PermissionGen.onRequestPermissionsResult(SitNewZoneActivity.this, requestCode, permissions, grantResults);
    }
    /**
     * Both outcome handlers are empty, so the screen takes no action on either outcome.
     */
    @PermissionSuccess(requestCode = 1)
    public void onPermissionsGranted() {

    }
    @PermissionFail(requestCode = 2)
    public void onPermissionsDenied() { }

    /**
     * Required by View.OnClickListener; clicks are handled by the annotated methods and the inner
     * listeners instead.
     */
    @Override
    public void onClick(View v) {

    }
}
