/*
 * Shows the signed-in user's messages as a paged, pull-to-refresh list, with a popup that filters
 * by category. After its views exist, initView builds the filter entries, the popup, the list
 * adapter and the refresh and load-more listener, then applies the login state. loadData requests
 * the current page and category. parseJson finishes the refresh gesture, rewinds page on failure,
 * replaces or appends messageList and switches between the list and the blank view. page, category
 * and messageList are shared by the popup, the refresh listener and the response handler, and
 * messageList is the same list the adapter renders.
 */
package com.evvotra.mobile.consumer.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MainActivity;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.DateFormatUtils;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.MessageBean;
import com.evvotra.mobile.consumer.model.MessageType;
import com.evvotra.mobile.consumer.my.ShouyiActivityNew_;
import com.evvotra.mobile.consumer.my.TeamActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_message)
public class MessageFragment extends BaseFragment {

    /**
     * The popup opens only when the app's user object has a positive id.
     */
    @Click
    void toolbar_line() {
        if (MyApp.sUserObject.id > 0) {
            mTypeSelect.showAtAnchorView(toolbar, 2, 3, 0, 0);
        }
    }

    private List<MessageType> searchOrder;
    /**
     * The adapter is given this exact list instance. The clear and addAll calls in parseJson
     * therefore change what is displayed, and each must be followed by a notify.
     */
    private List<MessageBean.DataBean> messageList = new ArrayList<>();
    private EasyPopup mTypeSelect;
    private SearchTypeSelectAdapter searchTypeSelectAdapter;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView toolbar_title;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    TextView message_status_bar;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    MessageAdapter messageRecyclerAdapter;

    public MessageFragment() {
        searchOrder = new ArrayList<>();
    }

    /**
     * Used as the blank view's retry action. It reloads when signed in and otherwise opens the
     * login screen.
     */
    View.OnClickListener onClickRetry = v->{
        if (hasLogin()) {
            loadData();
        } else {
            LoginActivity_.intent(getContext()).start();
        }
    };

    //未登陆
    View.OnClickListener onClickLogin = v -> {
        toLogin();
    };

    public static MessageFragment_ newInstance() {
        Bundle args = new Bundle();
        MessageFragment_ fragment = new MessageFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears first, so running again on a recreated view does not duplicate entries. The first
     * entry starts selected. The popup click handler maps entries to categories by title, not id,
     * so these titles must match the comparisons there.
     */
    private void fillData() {
        searchOrder.clear();
        MessageType searchOrderBean = new MessageType();
        searchOrderBean.id = 1;
        searchOrderBean.title = "全部消息";
        searchOrderBean.selected = 1;
        searchOrder.add(searchOrderBean);
        searchOrderBean = new MessageType();
        searchOrderBean.id = 5;
        searchOrderBean.title = "系统消息";
        searchOrderBean.selected = 0;
        searchOrder.add(searchOrderBean);
        searchOrderBean = new MessageType();
        searchOrderBean.id = 2;
        searchOrderBean.title = "收益消息";
        searchOrderBean.selected = 0;
        searchOrder.add(searchOrderBean);
        searchOrderBean = new MessageType();
        searchOrderBean.id = 4;
        searchOrderBean.title = "推广消息";
        searchOrderBean.selected = 0;
        searchOrder.add(searchOrderBean);
    }

    @AfterViews
    void initView() {
        //状态栏高度
        message_status_bar.setHeight(MainActivity.statusBarHeight);
        fillData();
        // The popup is sized to the screen width held by the app. Tapping its cover area dismisses
        // it.
        mTypeSelect = new EasyPopup(_mActivity)
                .setContentView(R.layout.message_type)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        View popupCover = mTypeSelect.getView(R.id.popupCover);
        popupCover.setOnClickListener(
                v -> mTypeSelect.dismiss()
        );
        ListView searchTypeMenu = (ListView) mTypeSelect.getView(R.id.listView);
        searchTypeSelectAdapter = new SearchTypeSelectAdapter(searchOrder, true);
        searchTypeMenu.setAdapter(searchTypeSelectAdapter);
        // Marks only the tapped row selected, shows its title in the toolbar and picks the
        // category from that title. For example, tapping position 2 gives "income". Any title
        // outside the four gives "business".
        searchTypeMenu.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < searchTypeSelectAdapter.getList().size(); i++) {
                MessageType mi = searchTypeSelectAdapter.getList().get(i);
                if (i == position) {
                    mi.selected = 1;
                    toolbar_title.setText(mi.title);
                    if (mi.title.equals("全部消息")) {
                        category = "";
                    } else if (mi.title.equals("系统消息")) {
                        category = "system";
                    } else if (mi.title.equals("收益消息")) {
                        category = "income";
                    } else if (mi.title.equals("推广消息")) {
                        category = "promote";
                    } else {
                        category = "business";
                    }
                } else {
                    mi.selected = 0;
                }
            }
            searchTypeSelectAdapter.notifyDataSetChanged();
            mTypeSelect.dismiss();
            // Restarting at page 1 with load-more re-enabled is required, because an earlier empty
            // page may have disabled load-more for the previous category.
            page = 1;
            refresh_layout.setEnableLoadMore(true);
            loadData();
        });
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageRecyclerAdapter = new MessageAdapter(getContext(), messageList);
        listView.setAdapter(messageRecyclerAdapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request. parseJson steps it back if the request
                // fails, so the next load-more asks for the same page again.
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // initView requests no data itself. Loading comes from setUserVisibleHint once isFristLoad
        // is cleared here, or from refresh, a filter change or retry.
        judgeUserIsLogin();
        isFristLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当前fragment激活
        if(isVisibleToUser && !isFristLoad) {
            //判断用户是否登录
            if(judgeUserIsLogin()) {
                loadData();
            }
        }
    }

    public void loadData() {
        // The query carries page, a page size of 20 and category. An empty category leaves the
        // parameter blank for the unfiltered list. The second argument is the bare endpoint, which
        // parseJson compares with url to recognise this response.
        getNetwork("https://api.portal.example/api/portal/na/member/message?page=" + page + "&num=20&category=" + category,
                "https://api.portal.example/api/portal/na/member/message");
    }

    /**
     * 1-based. Page 1 means replace the list, and any higher page means append to it.
     */
    private int page = 1;

    @Override
    public void parseJson(int code, JSONObject result, String url, int actionId, Object tag) throws JSONException {
        super.parseJson(code, result, url, actionId, tag);
        // Whichever spinner matches page is stopped, and this happens for failures too. A
        // filter-triggered load at page 1 also ends through finishRefresh.
        if(page == 1) {
            if(refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
        } else {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMore();
            }
        }
        // A positive code is treated as a failure. For example, if loading page 3 fails, page
        // drops back to 2. Page 1 is never rewound.
        if(code > 0) {
            if (page > 1) {
                page--;
            }
            // Only the no-network code swaps the list for the no-network blank view. Other failure
            // codes leave the screen unchanged.
            if(code == NetworkImpl.CODE_NO_NETWORK) {
                blankLayout.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setNoNetBlank(BlankViewDisplay.NO_NETWORK, blankLayout);
            }
        } else {
            if (url.equals("https://api.portal.example/api/portal/na/member/message")) {
                MessageBean resultBean = new Gson().fromJson(result.toString(), MessageBean.class);
                // Page 1 drops the old rows, whether it came from a refresh, a filter change or
                // retry. Later pages append to the existing rows.
                if (page == 1) {
                    messageList.clear();
                }
                if (resultBean.getData() != null) {
                    messageList.addAll(resultBean.getData());
                }
                messageRecyclerAdapter.notifyDataSetChanged();
                // A missing or empty page turns load-more off. Only a refresh or a filter change
                // turns it back on.
                if(resultBean.getData() == null || resultBean.getData().isEmpty()) {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The blank view is driven by the total row count, not by this page, and it
                // carries onClickRetry. The list is hidden exactly when no rows remain.
                BlankViewDisplay.setBlank(messageList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_message, "还没有任何消息哦，先休息一下吧");
                refresh_layout.setVisibility(messageList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * An empty string means no category filter. Only the popup's item click changes this value.
     */
    private String category = "";

    /**
     * 判断用户是否是登录的
     */
    private boolean judgeUserIsLogin() {
        // When signed in, the blank view is hidden and the list shown. Otherwise the list is
        // hidden and the blank view turns into a login prompt wired to onClickLogin. The return
        // value calls hasLogin() again rather than reusing the first result.
        if (hasLogin()) {
            try {
                blankLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("vadd", "异常：" + e.getLocalizedMessage());
            }
        } else {
            listView.setVisibility(View.GONE);
            BlankViewDisplay.setLogin(blankLayout, onClickLogin, "登录后才可查看消息");
        }
        return hasLogin();
    }

    /**
     * Renders the same searchOrder list built by fillData. The row whose selected is 1 is drawn in
     * the primary color, and all others in the normal text color.
     */
    private class SearchTypeSelectAdapter extends BaseAdapter {

        LayoutInflater mInflater;

        private List<MessageType> list;

        SearchTypeSelectAdapter(List<MessageType> list, boolean i) {
            mInflater = LayoutInflater.from(_mActivity);
            this.list = list;
        }

        public List<MessageType> getList() {
            return list;
        }

        public void setList(List<MessageType> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewLbsHolder holder;
            // A recycled row reuses the holder stored in its tag, so only a fresh row pays for
            // inflation and the findViewById lookup.
            if (view == null) {
                holder = new ViewLbsHolder();
                view = mInflater.inflate(R.layout.item_search_message_type, viewGroup, false);
                holder.mTitle = (TextView) view.findViewById(R.id.area_name);
                view.setTag(holder);
            } else {
                holder = (ViewLbsHolder) view.getTag();
            }
            MessageType messageType = list.get(i);
            holder.mTitle.setText(messageType.title);
            if (messageType.selected == 1) {
                holder.mTitle.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                holder.mTitle.setTextColor(getResources().getColor(R.color.text_color));
            }
            return view;
        }
    }

    class ViewLbsHolder {
        TextView mTitle;
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvCat;
        TextView tvDate;
        TextView tvContent;
        ImageView btn_more;
        LinearLayout ll_more_container;
        MessageHolder(View view) {
            super(view);
            tvCat = view.findViewById(R.id.tvCat);
            tvDate = view.findViewById(R.id.tvDate);
            tvContent = view.findViewById(R.id.tvContent);
            btn_more = view.findViewById(R.id.btn_more);
            ll_more_container = view.findViewById(R.id.ll_more_container);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private Context mContext;
        private List<MessageBean.DataBean> list;

        MessageAdapter(Context context, List<MessageBean.DataBean> list) {
            this.mContext = context;
            this.list = list;
        }
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final MessageHolder holder, final int position) {
            holder.tvCat.setText(list.get(position).getCategoryName());
            holder.tvDate.setText(DateFormatUtils.formatLong2(list.get(position).getCreatedAt()));
            holder.tvContent.setText(list.get(position).getContent());
            String href = list.get(position).getHref();
            // The expanded state lives on the message bean rather than the holder, so a recycled
            // holder shows the right state. An expanded row's arrow is rotated 90 degrees.
            holder.ll_more_container.setVisibility(list.get(position).isExpand() ? View.VISIBLE : View.GONE);
            holder.btn_more.setRotation(list.get(position).isExpand() ? 90 : 0);
            // The tap action depends on the message category, and other categories do nothing. For
            // "system", a web page opens only when href is non-empty and is not the text "null" in
            // any of three casings. "business" toggles expansion and rebinds the row. "income" and
            // "promote" each open another screen.
            holder.itemView.setOnClickListener(v -> {
                switch (list.get(position).getCategory()) {
                    case "system":
                        if (href != null && !href.isEmpty() && !(href.equals("null") || href.equals("Null") || href.equals("NULL"))) {
                            WebActivity_.intent(mContext).url(href).title("系统消息").start();
                        }
                        break;
                    case "business":
                        if (list.get(position).isExpand()) {
                            holder.ll_more_container.removeAllViews();
                            list.get(position).setExpand(false);
                        } else {
                            list.get(position).setExpand(true);
                        }
                        // Rebinding the row reapplies visibility and rotation, and rebuilds the
                        // detail rows at the removeAllViews line below.
                        notifyItemChanged(holder.getAdapterPosition());
                        break;
                    case "income":
                        ShouyiActivityNew_.intent(mContext).start();
                        break;
                    case "promote":
                        TeamActivity_.intent(mContext).start();
                        break;
                }
            });
            // The container is emptied on every bind, because a recycled holder may still hold
            // another message's rows. Rows are rebuilt even when collapsed and simply stay hidden.
            holder.ll_more_container.removeAllViews();
            if (list.get(position).getCategory().equals("business")) {
                try {
                    String extContent = list.get(position).getExtContent();
                    // extContent is read as a JSON array of objects with "key" and "value". For
                    // example, [{"key":"A","value":"B"}] gives one row "A：B", rendered through
                    // Html.fromHtml. If parsing fails, the stack trace is printed and any rows
                    // added before the failure stay.
                    JSONArray jsonArray = new JSONArray(extContent);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TextView textView = new TextView(getContext());
                        textView.setTextColor(Color.parseColor("#5E5E5E"));
                        textView.setTextSize(14);
                        textView.setText(Html.fromHtml(String.format("%s：%s", jsonObject.getString("key"), jsonObject.getString("value"))));
                        holder.ll_more_container.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
