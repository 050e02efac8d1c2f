/*
 * Shows the followed circles (position 0) or shops (position 1) as a paged list with
 * pull-to-refresh and load-more, and lets each entry be unfollowed. position comes from the
 * "position" argument written by newInstance. initListView binds the adapter to mList, wires the
 * refresh listeners and builds the unfollow confirmation. Replies from loadData and the unfollow
 * requests all arrive in parseJson, which tells them apart by the bare URL prefix passed as the
 * last argument. A delete tap in a row calls chickCancelAttontionBotton, which stores the id and
 * shows the confirmation; a successful unfollow reloads from page 1.
 */
package com.evvotra.mobile.consumer.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.CancelAttontionHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AttontionCancel;
import com.evvotra.mobile.consumer.model.MyAttontionBack;
import com.evvotra.mobile.consumer.my.PersonShopActicity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_findattention)
public class MineFindAttentionFragment extends BaseFragment implements CancelAttontionHelper {
    @ViewById
    protected View blankLayout;
    @ViewById
    LinearLayout main_window;
    //内容控件
    @ViewById
    protected RecyclerView listView;
    //下拉刷新控件
    @ViewById
    SmartRefreshLayout refresh_layout;
    //分页
    private static final int pageSize = 20;
    /**
     * Page numbers are 1-based: onRefresh resets page to 1 and onLoadMore increments it, and
     * parseJson treats page 1 as a replace and any later page as an append.
     */
    private int page = 1;
    /**
     * Chooses the type sent in the follow request, and through the adapter, which detail screen an
     * avatar tap opens; the unfollow callback also branches on it.
     */
    int position = 0;//关注类型 0-圈子/1-店铺

    /**
     * Holds the id accepted by chickCancelAttontionBotton until the confirmation callback builds
     * the unfollow URL from it.
     */
    private long cancelId=0;

    private AttontionCancel mAttontionCancel;
    //数据集合
    private List<MyAttontionBack.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Returns the subclass so that view binding runs; onCreate reads the argument back.
     */
    public static MineFindAttentionFragment_ newInstance(int position) {
        MineFindAttentionFragment_ fragment = new MineFindAttentionFragment_();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("position")) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the views are bound; autoRefresh fires onRefresh,
        // so the list reloads from page 1 each time the fragment resumes.
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
    }

    @AfterViews
    void initView() {
        initListView();
    }

    private void initListView() {
        if (isForceOut()) return;
        //初始化资源列表
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this as the CancelAttontionHelper routes a row's delete tap to
        // chickCancelAttontionBotton.
        listView.setAdapter(new Adapter(getActivity(), mList, this,position));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after a first page of 20, the next request asks for page=2&num=20,
                // and parseJson appends the result.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, because parseJson switches it off after a short page.
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }

        mAttontionCancel=new AttontionCancel(getActivity())
                .addListener(new AttontionCancel.AttontionCancelOptionCallBack() {
                    @Override
                    public void cancelAttontion() {
                        if(position==0){//取消关注圈子
                            // The full URL carries the id, while the third argument is the bare
                            // prefix that parseJson matches to recognise this reply.
                            putNetwork("https://api.consumer.example/api/portal/na/circle/member/unfollow/"+cancelId,null,"https://api.consumer.example/api/portal/na/circle/member/unfollow/");
                        }else{//取消关注店铺
                            putNetwork("https://api.consumer.example/api/portal/na/member/shop/unfollow/"+cancelId,null,"https://api.consumer.example/api/portal/na/member/shop/unfollow/");
                        }
                    }
                }).create();
    }

    View.OnClickListener onClickRetry = v -> refresh_layout.autoRefresh();


    //加载数据
    public void loadData() {
        //关注类型，0-圈子，1-店铺
        getNetwork("https://api.consumer.example/api/user/na/member/my/follow?type="+position+"&page=" + page + "&num=" + pageSize, "https://api.consumer.example/api/user/na/member/my/follow?type=");
    }



    @Override
    public void parseJson(int code, JSONObject jobj, String url, int mposition, Object object) throws JSONException {
        super.parseJson(code, jobj, url, mposition, object);

        //获取我的关注列表
        if (url.equals("https://api.consumer.example/api/user/na/member/my/follow?type=")) {
            // A reply that arrives after the view was destroyed finds refresh_layout null and is
            // dropped.
            if (refresh_layout == null) return;
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive code means failure: the list is emptied and hidden, and the blank view
            // shows the no-network picture and message when code is CODE_NO_NETWORK, or the
            // empty-follow message otherwise.
            if (code > 0) {
                //错误
                if (mList != null)
                    mList.clear();
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setBlank(mList.size(), false, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network: R.mipmap.ic_circle_blank, code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "您目前还没有关注哦~");
                blankLayout.setVisibility(View.VISIBLE);
                return;
            }

            MyAttontionBack vlBanck = new Gson().fromJson(jobj.toString(), MyAttontionBack.class);

            if (page == 1 && mList != null)
                mList.clear();

            mList.addAll(vlBanck.getData().getList());
            listView.getAdapter().notifyDataSetChanged();
            // A short page, e.g. 7 items against a pageSize of 20, is taken as the last one and
            // disables load-more; a full page of exactly 20 leaves it on, so the next request may
            // return zero items.
            if (vlBanck.getData().getList().size() != pageSize) {
                refresh_layout.setEnableLoadMore(false);
            }
            BlankViewDisplay.setBlank(mList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_circle_blank,   "您目前还没有关注哦~");

            // The list container is visible only while it holds at least one row.
            refresh_layout.setVisibility(!mList.isEmpty() ? View.VISIBLE : View.GONE);

        }
        //取消关注圈子
        else if(url.equals("https://api.consumer.example/api/portal/na/circle/member/unfollow/")){
            // On success, autoRefresh reloads page 1 so the unfollowed entry disappears; on
            // failure the reply's message field is shown as a toast.
            if (code > 0) {
                showButtomToast(jobj.getString("message"));
            } else {
                refresh_layout.autoRefresh();
            }
        }else if(url.equals("https://api.consumer.example/api/portal/na/member/shop/unfollow/")){
            if (code > 0) {
                showButtomToast(jobj.getString("message"));
            } else {
                refresh_layout.autoRefresh();
            }
        }
    }

    @Override
    public void chickCancelAttontionBotton(long id) {
        // Ids of zero or less are ignored and no dialog is shown.
        if(id<=0)return;
        cancelId=id;
        mAttontionCancel.show(main_window);
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<MyAttontionBack.DataBean.ListBean> list;
        private CancelAttontionHelper mhelper;
        private int postionType;

        public Adapter(Context context, List<MyAttontionBack.DataBean.ListBean> list,CancelAttontionHelper mhelper,int position) {
            this.context = context;
            this.list = list;
            this.mhelper = mhelper;
            postionType=position;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.my_attention_item, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (list.get(position) == null)
                return;
            // The picture is loaded only for a non-empty URL; otherwise the recycled image view is
            // cleared.
            if(!UtilsToolApproach.isEmpty(list.get(position).getPic())){
                iconfromNetwork(holder.ic_image,list.get(position).getPic());
            }else{
                holder.ic_image.setImageDrawable(null);
            }
            holder.tv_name.setText(list.get(position).getName());

            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Reads the holder's current position at click time, because rows may have
                   // shifted since binding; NO_POSITION means the row is being removed, so the tap
                   // is ignored.
                   if(holder.getAdapterPosition()==RecyclerView.NO_POSITION)return;
                   if(mhelper!=null){
                       mhelper.chickCancelAttontionBotton(list.get(holder.getAdapterPosition()).getId());
                   }
                }
            });
            holder.ic_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.getAdapterPosition()==RecyclerView.NO_POSITION)return;
                    // postionType is fixed when the adapter is built. Shops (1) open
                    // PersonShopActicity_ with personId set to the entry id; circles (0) open
                    // SellerDetailActivity_ with the entry's sellerId. Each opens only when that
                    // id is positive.
                    if(postionType==1){
                        if(list.get(holder.getAdapterPosition()).getId()>0){
                            Intent intent=new Intent(getActivity(), PersonShopActicity_.class);
                            intent.putExtra("personId",list.get(holder.getAdapterPosition()).getId());
                            startActivity(intent);
                        }
                    }else if(postionType==0){
                        if(list.get(holder.getAdapterPosition()).getSellerId()>0){
                            SellerDetailActivity_.intent(getActivity()).sellerId(list.get(holder.getAdapterPosition()).getSellerId()).start();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        public CircleImageView ic_image;
        public TextView tv_name;
        public LinearLayout ll_delete;

        Holder(View itemView) {
            super(itemView);
            ic_image = (CircleImageView)itemView.findViewById(R.id.ic_image);
            ll_delete =  itemView.findViewById(R.id.ll_delete);
            tv_name =  itemView.findViewById(R.id.tv_name);
        }
    }
}
