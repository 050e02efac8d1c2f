/*
 * Shows the member's messages as a paged list, with a popup that filters them by category. init
 * builds four filter entries and sets up the popup, the RecyclerView and the refresh/load-more
 * listener, then checks login and calls loadData. loadData asks for page `page` of 20 messages in
 * `category`. parseJson ends the pull indicator and rolls the page back on failure. On success it
 * replaces (page 1) or appends to messageList, which MessageAdapter holds by reference. The
 * adapter routes taps by category; business messages expand to show key/value rows parsed from
 * JSON.
 */
package com.evvotra.mobile.consumer.message;

import android.content.Context;
import android.graphics.Color;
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
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    /**
     * Filter entries for the popup; selected == 1 marks the current one, which
     * SearchTypeSelectAdapter draws in the primary colour.
     */
    private List<MessageType> searchOrder = new ArrayList<>();
    private EasyPopup mTypeSelect;
    private SearchTypeSelectAdapter searchTypeSelectAdapter;
    @ViewById
    protected RecyclerView listView;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView toolbar_title;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    @ViewById
    Toolbar toolbar;

    MessageAdapter messageRecyclerAdapter;

    /**
     * This same list instance is handed to MessageAdapter, so clearing or appending here followed
     * by notifyDataSetChanged updates the screen.
     */
    private List<MessageBean.DataBean> messageList=new ArrayList<>();
    /**
     * Retry reloads when logged in, otherwise opens the login screen instead of requesting again.
     */
    View.OnClickListener onClickRetry = v -> {
        if (hasLogin()) {
            loadData();
        } else {
            LoginActivity_.intent(this).start();
        }
    };
    //跳转登录窗口
    View.OnClickListener onClickLogin = v -> toLogin();
    /**
     * Sent as the query's category value; the empty string means no filter, i.e. all messages.
     */
    private String category="";

    @Click
    void iv_back(){
        finish();
    }

    @Click
    void toolbar_line() {
        // The filter popup only opens for a user whose id is positive.
        if(MyApp.sUserObject.id > 0){
            mTypeSelect.showAtAnchorView(toolbar, 2, 3, 0, 0);
        }
    }

    private void fillData(){
        // Clearing first keeps repeated calls from duplicating entries.
        searchOrder.clear();
        MessageType all = new MessageType();
        // The numeric ids are not used to pick the category; the click handler maps by title.
        all.id = 1;
        all.title = "全部消息";
        all.selected = 1;
        searchOrder.add(all);
        MessageType system = new MessageType();
        system.id = 5;
        system.title = "系统消息";
        system.selected = 0;
        searchOrder.add(system);
        MessageType income = new MessageType();
        income.id = 2;
        income.title = "收益消息";
        income.selected = 0;
        searchOrder.add(income);
        MessageType promote = new MessageType();
        promote.id = 4;
        promote.title = "推广消息";
        promote.selected = 0;
        searchOrder.add(promote);
    }
    @AfterViews
    void init(){
        fillData();
        mTypeSelect = new EasyPopup(this)
                .setContentView(R.layout.message_type)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        mTypeSelect.getView(R.id.popupCover).setOnClickListener(v -> mTypeSelect.dismiss());
        ListView typeListView = mTypeSelect.getView(R.id.listView);
        searchTypeSelectAdapter = new SearchTypeSelectAdapter(searchOrder, true);
        typeListView.setAdapter(searchTypeSelectAdapter);
        // Marks only the tapped row selected, shows its title in the toolbar and maps title to
        // category, e.g. tapping "收益消息" sets "income"; any other title would map to "business".
        typeListView.setOnItemClickListener((adapterView, view, i, l) -> {
            for (int x = 0; x < searchTypeSelectAdapter.getList().size(); x++) {
                MessageType s = searchTypeSelectAdapter.getList().get(x);
                if(x == i){
                    s.selected = 1;
                    toolbar_title.setText(s.title);
                    //1全部消息 2收益消息 4推广消息，5系统消息
                    if(s.title.equals("全部消息")){
                        category="";
                    }else if(s.title.equals("系统消息")){
                        category="system";
                    }else if(s.title.equals("收益消息")){
                        category="income";
                    }else if(s.title.equals("推广消息")){
                        category="promote";
                    }else{
                        category="business";
                    }
                }else{
                    s.selected = 0;
                }
            }
            searchTypeSelectAdapter.notifyDataSetChanged();
            mTypeSelect.dismiss();
            // Restart from page 1 and re-enable load-more, since an earlier empty page may have
            // turned it off.
            page = 1;
            refresh_layout.setEnableLoadMore(true);
            loadData();
        });

        listView.setLayoutManager(new LinearLayoutManager(this));
        messageRecyclerAdapter=new MessageAdapter(this,messageList);
        listView.setAdapter(messageRecyclerAdapter);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; parseJson steps it back if the request
                // fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }
        });
        // loadData is called whether or not the user is logged in; judgeUserIsLogin only switches
        // the visible layout.
        judgeUserIsLogin();
        loadData();
    }

    /**
     * 1-based number of the page last requested; parseJson uses it to choose between replacing and
     * appending.
     */
    private int page = 1;

    public void loadData() {
        // For example, page 2 with category "income" requests
        // ...message?page=2&num=20&category=income.
        String url="https://api.shop.example/api/portal/na/member/message?page="+page+"&num=20&category="+category;
        // The second argument is the base address without the query; parseJson handles only
        // responses whose url equals this string.
        getNetwork(url, "https://api.shop.example/api/portal/na/member/message");
    }

    @Override
    public void parseJson(int id, JSONObject response, String url, int httpResultStatus, Object obj) throws JSONException {
        super.parseJson(id, response, url, httpResultStatus, obj);
        // Page 1 means a refresh (or first load) ended; any later page means a load-more ended.
        if (page == 1) {
            if (refresh_layout != null)
                refresh_layout.finishRefresh();
        } else {
            if (refresh_layout != null)
                refresh_layout.finishLoadMore();
        }
        // A positive id is treated as a failure. Stepping the page back makes the next load-more
        // ask for the same page again, e.g. a failed page 3 resets to 2, so the next onLoadMore
        // requests 3.
        if(id>0){
            if (page > 1) {
                page--;
            }
            // Without network the list is hidden and the blank layout shows the no-network state.
            if(id == NetworkImpl.CODE_NO_NETWORK) {//无网络
                blankLayout.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                BlankViewDisplay.setNoNetBlank(BlankViewDisplay.NO_NETWORK, blankLayout);
            }
        }else {
            if(url.equals("https://api.shop.example/api/portal/na/member/message")){
                Gson gson = new Gson();
                MessageBean msgBean = gson.fromJson(response.toString(), MessageBean.class);
                // A first page replaces old content; later pages are appended.
                if (page == 1) {
                    messageList.clear();
                }
                if (msgBean.getData() != null) {
                    messageList.addAll(msgBean.getData());
                }
                messageRecyclerAdapter.notifyDataSetChanged();
                // A missing or empty page turns load-more off until a refresh or filter change
                // turns it back on.
                if (msgBean.getData() == null || msgBean.getData().isEmpty()) {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The blank view gets the current count and the retry listener, so it can show the
                // empty-message state when nothing was loaded.
                BlankViewDisplay.setBlank(messageList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_message, "还没有任何消息哦，先休息一下吧");
                // Hiding the refresh layout when there are no messages leaves room for the blank
                // layout.
                refresh_layout.setVisibility((messageList.isEmpty() ? View.GONE : View.VISIBLE));
            }
        }
    }
    /**
     * 判断用户是否登录,并在未登录状态布局处点击登录
     */
    private boolean judgeUserIsLogin() {
        // Exceptions while switching visibility are only logged.
        if (hasLogin()) {//已经登录才显示数据
            try{
                blankLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
                Log.e("vadd","异常："+e.getLocalizedMessage());
            }
        } else {
            // Logged out: the list is hidden and the blank layout offers login through
            // onClickLogin.
            listView.setVisibility(View.GONE);
            BlankViewDisplay.setLogin(blankLayout, onClickLogin, "登录后才可查看消息");
        }
        // hasLogin is queried again for the return value, which init does not use.
        return hasLogin();
    }

    /**
     * Caches the title view of a recycled popup row so getView skips findViewById.
     */
    class ViewLbsHolder {
        TextView mTitle;
    }

    private class SearchTypeSelectAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        private List<MessageType> list;

        /**
         * Keeps a reference to the caller's list (searchOrder), so changes to `selected` made by
         * the click handler show after notifyDataSetChanged.
         */
        SearchTypeSelectAdapter(List<MessageType> list, boolean mHome) {
            mInflater = LayoutInflater.from(MessageActivity.this);
            this.list = list;
        }

        public List<MessageType> getList() {
            return list;
        }

        public void setList(List<MessageType> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated only when there is no convertView; otherwise the holder stored in
         * its tag is reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewLbsHolder holder;
            if (convertView == null) {
                holder = new ViewLbsHolder();
                convertView = mInflater.inflate(R.layout.item_search_message_type, parent, false);
                holder.mTitle = (TextView) convertView.findViewById(R.id.area_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewLbsHolder) convertView.getTag();
            }
            MessageType messageType = list.get(position);
            holder.mTitle.setText(messageType.title);
            if (messageType.selected == 1) {
                holder.mTitle.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                holder.mTitle.setTextColor(getResources().getColor(R.color.text_color));
            }
            return convertView;
        }
    }
class MessageAdapter extends RecyclerView.Adapter<MessageHolder>{
    private   List<MessageBean.DataBean> list;
    private Context mContext;

    MessageAdapter(Context mContext,List<MessageBean.DataBean>list){
        this.mContext=mContext;
        this.list=list;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder,int position) {
        holder.tvCat.setText(list.get(position).getCategoryName());
        holder.tvDate.setText(DateFormatUtils.formatLong2(list.get(position).getCreatedAt()));
        holder.tvContent.setText(list.get(position).getContent());
        String href=list.get(position).getHref();
        // The expanded flag lives on the message itself, so it survives row recycling; the arrow
        // turns 90 degrees when expanded.
        holder.ll_more_container.setVisibility(list.get(position).isExpand()?View.VISIBLE:View.GONE);
        holder.btn_more.setRotation(list.get(position).isExpand()?90:0);
        // Tap routing: business toggles expansion and rebinds the row; system opens the link only
        // when href is non-empty and not "null" in any of three casings; income and promote open
        // their screens; other categories do nothing.
        holder.itemView.setOnClickListener(v -> {
            switch (list.get(position).getCategory()){
                case "business":
                    if(list.get(position).isExpand()){
                        // Collapsing clears the detail rows; the rebind from notifyItemChanged
                        // rebuilds them anyway for business messages.
                        holder.ll_more_container.removeAllViews();
                        list.get(position).setExpand(false);
                    }else{
                        list.get(position).setExpand(true);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                    break;
                case "system"://系统消息
                    if(href!=null&&!href.isEmpty()&&!href.equals("null")&&!href.equals("Null")&&!href.equals("NULL")){
                        WebActivity_.intent(mContext).url(href).title("系统消息").start();
                    }
                    break;
                case "income": //收益消息
                    ShouyiActivityNew_.intent(mContext).start();
                    break;
                case "promote"://推广消息
                    TeamActivity_.intent(mContext).start();
                    break;
            }
        });
        // Detail rows are rebuilt on every bind, cleared first so rebinding does not duplicate
        // them. extContent must be a JSON array of objects with "key" and "value", each shown as
        // "key：value" rendered as HTML. A parse error stops adding rows and is only printed.
        if(list.get(position).getCategory().equals("business")){
            holder.ll_more_container.removeAllViews();
            try {
                String extContent=list.get(position).getExtContent();
                JSONArray jsonArray=new JSONArray(extContent);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // Rows are added even when collapsed; the container's visibility decides
                        // whether they show.
                        TextView textView=new TextView(MessageActivity.this);
                        textView.setTextColor(Color.parseColor("#5E5E5E"));
                        textView.setTextSize(14);
                        textView.setText(Html.fromHtml(String.format("%s：%s",jsonObject.getString("key"),jsonObject.getString("value"))));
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
/**
 * Looks up each message row's views once when the holder is created, so binding reuses them.
 */
class MessageHolder extends RecyclerView.ViewHolder{
        TextView tvCat,tvDate,tvContent;
        ImageView btn_more;
        LinearLayout ll_more_container;

        MessageHolder(View itemView) {
            super(itemView);
            tvCat=itemView.findViewById(R.id.tvCat);
            tvDate=itemView.findViewById(R.id.tvDate);
            tvContent=itemView.findViewById(R.id.tvContent);
            btn_more=itemView.findViewById(R.id.btn_more);
            ll_more_container=itemView.findViewById(R.id.ll_more_container);
        }
    }

}
