/*
 * Shows a mall landing screen built from one network response. After the views are bound, initView
 * asks getNetwork for the mall endpoint; parseJson receives the result, switches between the
 * no-network view and the content views, parses the body with Gson into SelectMallBean, copies
 * banners into beanList and sections into list, then calls banner, channel, pictures, newProduct
 * and recommendation. Each section builder scans list for the entry whose title equals a fixed
 * string and binds that entry's items to its view: a slider, a 4-column grid, three images, a
 * horizontal row and a 2-column grid. Two inner adapters render the channel and new-product items.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.SpecialDialog;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.adapter.RecommendationAdapter;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.bean.SelectMallBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_select_mall)
public class SelectMallActivity extends BaseActivity {
    @ViewById
    ObservableRecyclerView channel_rv;
    private ChannerlAdapter channerlAdapter;
    @ViewById
    ImageView homePageLeft;
    @ViewById
    ImageView homePageRight_top;
    @ViewById
    ImageView homePageRight_bottom;
    @ViewById
    ObservableRecyclerView newProductRv;
    @ViewById
    ObservableRecyclerView recommendationRv;
    private RecommendationAdapter recommendationAdapter;
    private NewProductAdapter newProductAdapter;
    @ViewById
    LinearLayout toolbar_search;
    @ViewById
    SliderLayout slider;
    @ViewById
    PagerIndicator custom_indicator;
    @ViewById
    View no_net_view;
    @ViewById
    RelativeLayout select_relatvie;
    @ViewById
    TextView select_title1;
    @ViewById
    TextView select_title2;
    @ViewById
    TextView select_title3;
    @ViewById
    TextView select_add_shop;
    @ViewById
    LinearLayout select_picutres;
    @ViewById
    ScrollView select_scll;
    /**
     * Created anew each time banner() runs.
     */
    SpecialDialog specialDialog;
    /**
     * Sections of the response, each with a title and item list; filled in parseJson and read by
     * the four section builders, which pick entries by title.
     */
    private ArrayList<SelectMallBean.DataBean.DataListBean> list = new ArrayList<>();
    /**
     * Banner entries; cleared and refilled on each mall response and read only by banner().
     */
    private ArrayList<SelectMallBean.DataBean.BannerBean> beanList = new ArrayList<>();
    private SelectMallBean selectMallBean;

    @AfterViews
    void initView() {
        // Only starts the request; nothing is drawn until parseJson handles the response.
        loadDate();
    }

//渠道

    private void channel() {
        // Four columns, so eight channel items lay out in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectMallActivity.this, 4);
        channel_rv.setLayoutManager(gridLayoutManager);
        if (list.size() == 0) {
            channel_rv.setVisibility(View.GONE);
        } else {
            channel_rv.setVisibility(View.VISIBLE);
            // Each match replaces the adapter, so if several entries carry the title "分类" the last
            // one is shown; with no match the grid stays visible and this call sets no adapter.
            for (int i = 0; i < list.size(); i++) {
                if ("分类".equals(list.get(i).getTitle())) {
                    channerlAdapter = new ChannerlAdapter(SelectMallActivity.this, list.get(i).getList());
                    channel_rv.setAdapter(channerlAdapter);
                }
            }
        }
    }

    /**
     * 精品推荐
     */
    private void recommendation() {
        // The grid never scrolls vertically by itself; with 2 columns, six items lay out in three
        // rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectMallActivity.this, 2) {
            @Override
            public boolean canScrollVertically() {//禁止纵向滑动
                return false;
            }
        };
        recommendationRv.setLayoutManager(gridLayoutManager);
        if (list.size() == 0) {
            recommendationRv.setVisibility(View.GONE);
        } else {
            recommendationRv.setVisibility(View.VISIBLE);
            for (int j = 0; j < list.size(); j++) {
                if ("精品推荐".equals(list.get(j).getTitle())) {
                    // The header text is taken from the matched entry, so it always equals the
                    // matched title.
                    select_title3.setText(list.get(j).getTitle());
                    recommendationAdapter = new RecommendationAdapter(SelectMallActivity.this, list.get(j).getList());
                }
            }
        }
        // Runs outside the branch, so with an empty list or no match it sets whatever
        // recommendationAdapter already holds, null before any match.
        recommendationRv.setAdapter(recommendationAdapter);
    }

    /**
     * 新品
     */
    private void newProduct() {
        // A horizontal linear layout keeps all new products in one sideways-scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectMallActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newProductRv.setLayoutManager(linearLayoutManager);
        if (list.size() == 0) {
            newProductRv.setVisibility(View.GONE);
        } else {
            newProductRv.setVisibility(View.VISIBLE);
            for (int k = 0; k < list.size(); k++) {
                if ("新品".equals(list.get(k).getTitle())) {
                    // As in recommendation(), each matching entry overwrites the header and the
                    // adapter, so the last match wins.
                    select_title2.setText(list.get(k).getTitle());
                    newProductAdapter = new NewProductAdapter(SelectMallActivity.this, list.get(k).getList());
                }
            }
        }
        newProductRv.setAdapter(newProductAdapter);
    }

    /**
     * 优选 title优选
     */

    private void pictures() {
        // The "优选" entry must supply at least three items: indexes 0, 1 and 2 feed the left,
        // right-top and right-bottom images. With two items, the title and first two images are
        // set, index 2 throws IndexOutOfBoundsException, which is caught and printed, and the
        // bottom-right image keeps its previous content.
        if (list.size() == 0) {
            select_picutres.setVisibility(View.GONE);
        } else {
            select_picutres.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                if ("优选".equals(list.get(i).getTitle())) {

                    try {
                        select_title1.setText(list.get(i).getTitle());
                        Glide.with(SelectMallActivity.this).load(list.get(i).getList().get(0).getPicture()).into(homePageLeft);
                        Glide.with(SelectMallActivity.this).load(list.get(i).getList().get(1).getPicture()).into(homePageRight_top);
                        Glide.with(SelectMallActivity.this).load(list.get(i).getList().get(2).getPicture()).into(homePageRight_bottom);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    }

    private void loadDate() {
        // The same string is passed as address and tag, and parseJson only handles a response
        // whose url equals this literal, so both copies must stay identical.
        String url = "https://mall.example/api/portal/noa/boss/mall";
        getNetwork(url, url);
    }

    /**
     * 轮播图
     */
    private void banner() {
        specialDialog = new SpecialDialog(this);
        /**
         * 自定义 Indicator 添加
         */
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        // Each slide stays up for 5000 ms before the slider advances.
        slider.setDuration(5000);
        slider.setCustomIndicator(custom_indicator);
        // Clearing the old indicator views and slides first makes a repeated response replace the
        // slides rather than add to them.
        custom_indicator.removeAllViews();
        slider.removeAllSliders();
        for (int i = 0; i < beanList.size(); i++) {
            final SelectMallBean.DataBean.BannerBean activityBean = beanList.get(i);

            // One slide per banner, captioned with its name, showing its picture center-cropped.
            DefaultSliderView3 textSliderView = new DefaultSliderView3(SelectMallActivity.this);
            textSliderView.description(activityBean.getName())
                    .image(activityBean.getPicture())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The banner is read back from the clicked slide's own bundle rather
                            // than from the loop variable; the bundle is attached below, before
                            // any click can happen.
                            SelectMallBean.DataBean.BannerBean activityBean1 = slider.getBundle().getParcelable("data");
                        }
                    });
            textSliderView.bundle(new Bundle());
            // Storing the banner as a Parcelable under "data" requires BannerBean to be
            // Parcelable.
            textSliderView.getBundle().putParcelable("data", activityBean);
            slider.addSlider(textSliderView);
        }
    }

    @Click
    void select_add_shop() {
        // Only shows a bottom toast with the new_sit_no_open string; the subclass
        // SelectMallActivity_ attaches this to the select_add_shop view.
        showButtomToast(R.string.new_sit_no_open);
    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String url, int code, Object tag) throws JSONException {
        // The base handling runs before this screen reacts to the result.
        super.parseJson(what, jsonObject, url, code, tag);
        // A positive what shows the no-network view and hides both content containers; nothing is
        // parsed in that case.
        if (what > 0) {
            no_net_view.setVisibility(View.VISIBLE);
            select_relatvie.setVisibility(View.GONE);
            select_scll.setVisibility(View.GONE);
        } else {
            // Only the mall request's response is handled; any other url is ignored.
            if (url.equals("https://mall.example/api/portal/noa/boss/mall")) {
                no_net_view.setVisibility(View.GONE);
                select_relatvie.setVisibility(View.VISIBLE);
                select_scll.setVisibility(View.VISIBLE);
                // Banners are cleared before refilling, while sections are appended to whatever
                // list already holds.
                beanList.clear();
                selectMallBean = new Gson().fromJson(jsonObject.toString(), SelectMallBean.class);
                beanList.addAll(selectMallBean.getData().getBanner());
                list.addAll(selectMallBean.getData().getDataList());
                // Each builder reads the freshly filled beanList or list, so these calls must come
                // after the addAll lines.
                banner();
                channel();

                pictures();
                newProduct();

                recommendation();


            }
        }
    }

    /**
     * 渠道 adapter
     */
    class ChannerlAdapter extends RecyclerView.Adapter<ChannerlAdapter.ViewHolder> {
        /**
         * The adapter keeps the section's item list by reference; the context is used for
         * inflating rows and loading images.
         */
        private Context context;
        private List<SelectMallBean.DataBean.DataListBean.ListBean> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView channerlImg;
            private TextView channerlText;
            private LinearLayout channerlLv;

            public ViewHolder(View itemView) {
                super(itemView);
                channerlLv = (LinearLayout) itemView.findViewById(R.id.channerl_lv);
                channerlImg = (ImageView) itemView.findViewById(R.id.channerl_img);
                channerlText = (TextView) itemView.findViewById(R.id.channerl_text);
            }

        }

        public ChannerlAdapter(Context context, List<SelectMallBean.DataBean.DataListBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.channerladapter_item1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            Glide.with(context).load(list.get(position).getPicture()).into(holder.channerlImg);
            holder.channerlText.setText(list.get(position).getName());
            // The listener is reset on each bind and captures the position being bound.
            holder.channerlLv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing depends only on the position: 0 to 3 each open SellHotShopActivity_
                    // with a fixed selectType and typeName pair, e.g. the item at index 2 opens
                    // with selectType "digital"; positions 4 and above do nothing, whatever the
                    // item's name.
                    if (position == 0) {
                        SellHotShopActivity_.intent(context).extra("selectType", "hotSell").extra("typeName", "热卖商品").start();
                    } else if (position == 1) {

                        SellHotShopActivity_.intent(context).extra("selectType", "homeTextiles").extra("typeName", "床品家纺").start();
                    } else if (position == 2) {
                        SellHotShopActivity_.intent(context).extra("selectType", "digital").extra("typeName", "数码电器").start();

                    } else if (position == 3) {
                        SellHotShopActivity_.intent(context).extra("selectType", "toys").extra("typeName", "母婴玩具").start();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * 新品 adapter
     */
    class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.ViewHolder> {
        private Context context;
        private List<SelectMallBean.DataBean.DataListBean.ListBean> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView selectImg;
            private TextView selectPrice;
            private TextView selectSeller;
            private ImageView selectAdd;
            private TextView selectName;
            private TextView selectCount;
            private TextView selectNumCount;
            private ImageView selectSub;

            public ViewHolder(View itemView) {
                super(itemView);
                selectImg = (ImageView) itemView.findViewById(R.id.select_img);
                selectPrice = (TextView) itemView.findViewById(R.id.select_price);
                selectSeller = (TextView) itemView.findViewById(R.id.select_seller);
                selectAdd = (ImageView) itemView.findViewById(R.id.select_add);
                selectName = (TextView) itemView.findViewById(R.id.select_name);
                selectCount = (TextView) itemView.findViewById(R.id.select_count);
                selectNumCount = (TextView) itemView.findViewById(R.id.select_numCount);
                selectSub = (ImageView) itemView.findViewById(R.id.select_sub);
            }

        }

        public NewProductAdapter(Context context, List<SelectMallBean.DataBean.DataListBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.selec_boutique1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
            Glide.with(context).load(list.get(i).getPicture()).into(holder.selectImg);
            holder.selectName.setText(list.get(i).getName());
            // The price is turned into a string, formatted by UtilsToolApproach.getEffectivePrice
            // and prefixed with "¥ ".
            holder.selectPrice.setText("¥ " + UtilsToolApproach.getEffectivePrice(list.get(i).getPrice() + ""));
            // Each bind resets the add icon to visible and the seller text to hidden, so a
            // recycled row does not keep the state from an earlier click.
            holder.selectAdd.setVisibility(View.VISIBLE);
            holder.selectSeller.setVisibility(View.GONE);
            holder.selectAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click swaps the add icon for the seller text on this row's views only;
                    // the next bind of the row resets it.
                    holder.selectAdd.setVisibility(View.GONE);
                    holder.selectSeller.setVisibility(View.VISIBLE);
                }
            });
            // The subtract control and the count text are always hidden in this list.
            holder.selectSub.setVisibility(View.GONE);
            holder.selectSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.selectNumCount.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

}
