/*
 * Shows saved search keywords as a flow of tags and starts a search from the text field. On each
 * resume, loadView reloads up to ten keywords from SearchDBHelper into list. HistoryAdapter holds
 * that same list, so every screen update is made by changing list and notifying the adapter. The
 * clear button puts every tag into delete mode and reveals tv_ok and clear_all, and tv_ok switches
 * back. In delete mode a tap removes one keyword from the database and from list; otherwise the
 * tap copies the keyword into the search field. A valid search is stored unless it is already
 * shown, then SearchResultActivity_ is opened.
 */
package com.evvotra.mobile.consumer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.db.SearchDBHelper;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.StringUtils;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText toolbar_search_edit;
    @ViewById
    RecyclerView rcv;
    @ViewById
    ImageButton btn_clear;
    @ViewById
    TextView tv_ok;
    @ViewById
    TextView clear_all;
    @Extra
    int type;

    /**
     * Stays null if initView returned early because isForceOut() was true, which is why loadView
     * checks it before notifying.
     */
    private HistoryAdapter adapter;
    private List<HistortyItem> list = new ArrayList<>();
    private String searchText = "";

    @Click
    void btn_search(){
        // The trimmed text is kept in searchText, which toSearch checks for emptiness and for
        // duplicates.
        searchText = toolbar_search_edit.getText().toString().trim();
        // StringUtils decides validity; on failure a toast is shown and no history is written or
        // search started.
        if (!StringUtils.checkStringIsWordOrNum(searchText) ){
            showButtomToast("请输入合法字字符（汉字/数字/英文字母）");
            return;
        }
        toSearch();
    }

    @Click
    void btn_clear() {
        // State 0 shows tv_ok and hides btn_clear while the delete icons are visible.
        showButton(0);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShowDeleteIcon(true);
        }
        // A full refresh is needed because every item's flag changed; rebinding makes each holder
        // re-read showDeleteIcon.
        rcv.getAdapter().notifyDataSetChanged();
        clear_all.setVisibility(View.VISIBLE);
    }

    @Click
    void tv_ok() {
        showButton(1);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShowDeleteIcon(false);
        }
        rcv.getAdapter().notifyDataSetChanged();
        clear_all.setVisibility(View.GONE);
    }

    @Click
    void clear_all() {
        // Deletes every stored keyword first, then empties the shared list so the adapter shows
        // nothing; clear_all stays visible with the empty-history text.
        SearchDBHelper.getInstance(this).deleteAll();
        list.clear();
        rcv.getAdapter().notifyDataSetChanged();
        tv_ok.setVisibility(View.GONE);
        btn_clear.setVisibility(View.GONE);
        clear_all.setText("暂无搜索记录");
    }


    @AfterViews
    void initView() {
        // When isForceOut() is true nothing here is set up, so adapter remains null.
        if (isForceOut()) return;
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(toolbar);

        // FlowLayoutManager lays the keyword tags out in wrapping rows.
        rcv.setLayoutManager(new FlowLayoutManager());
        // The adapter keeps this same list instance, so loadView and the click handlers must
        // mutate list rather than replace it.
        adapter = new HistoryAdapter(this, list);
        rcv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so keywords inserted by SearchResultActivity appear when the
        // user comes back.
        loadView();
    }

    private void toSearch(){
        // An empty string starts no search. count is the number of matches among the shown words,
        // and only a word with zero matches is inserted.
        if (!searchText.isEmpty()){
            int count = 0;
            if (!list.isEmpty()){
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).word.equals(searchText)){
                        count++;
                    }
                }
            }
            if (count == 0){
                SearchDBHelper.getInstance(this).insertHistory(searchText);
            }
            // Passes the field's raw text as searchStr, not the trimmed searchText.
            SearchResultActivity_.intent(this).extra("searchStr",toolbar_search_edit.getText().toString()).start();
        }
    }

    private void loadView() {
        list.clear();
        List<String> keywords = SearchDBHelper.getInstance(this).query();
        // 只显示10个搜索记录
        for (int i = 0; i < (keywords.size() < 10 ? keywords.size() : 10); i++) {
            // Takes the first ten keywords in the order query returns; with 25 stored, entries 0
            // to 9 are shown.
            list.add(new HistortyItem(false, keywords.get(i)));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        clear_all.setText(list.isEmpty() ? "暂无搜索记录" : "清除全部搜索记录");
        // With no keywords both buttons are hidden (state 2) and clear_all shows the empty text;
        // otherwise btn_clear shows and clear_all stays hidden until delete mode.
        showButton(list.isEmpty() ? 2 : 1);
        clear_all.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 0-显示tv_ok 1-显示btn_clear 2-都不显示
     */
    private void showButton(int state){
        // Any state other than 0 or 1, such as 2, hides both buttons.
        tv_ok.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        btn_clear.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {

        private Context mContext;
        private List<HistortyItem> list;

        HistoryAdapter(Context context, List<HistortyItem> list) {
            this.mContext = context;
            this.list = list;
        }

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_rcv, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder historyHolder, int i) {
            // isDelete and word are captured at bind time; after a mode switch,
            // notifyDataSetChanged rebinds, so the click listener sees the new mode.
            boolean isDelete = list.get(i).showDeleteIcon;
            String word = list.get(i).word;
            historyHolder.tv.setText(word);
            historyHolder.delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
            historyHolder.tv.setOnClickListener(v -> {
                if (isDelete) {  // 点了删除按钮
                    // The position is read at click time because notifyItemRemoved shifts later
                    // items without rebinding them; NO_POSITION means the holder is already being
                    // removed.
                    int position = historyHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        deleteSingleTone(position, word);
                    }
                } else {
                    toolbar_search_edit.setText(word);
                    toolbar_search_edit.setSelection(word.length());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    private class HistoryHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView delete;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            delete = itemView.findViewById(R.id.img_delete);

        }
    }

    /**
     * 点击单个删除按钮
     */
    void deleteSingleTone(int position, String word) {
        // Removes by word from the database but by position from list; notifyItemRemoved animates
        // only that tag.
        SearchDBHelper.getInstance(this).deleteHistory(word);
        list.remove(position);
        rcv.getAdapter().notifyItemRemoved(position);

    }

    /**
     * One history tag: the keyword and whether its delete icon is shown.
     */
    public class HistortyItem {
        boolean showDeleteIcon = false;
        String word;

        public HistortyItem(boolean showDeleteIcon, String word) {
            this.showDeleteIcon = showDeleteIcon;
            this.word = word;
        }

        public boolean isShowDeleteIcon() {
            return showDeleteIcon;
        }

        public void setShowDeleteIcon(boolean showDeleteIcon) {
            this.showDeleteIcon = showDeleteIcon;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
