/*
 * Shows the user's invite code with copy and share actions, a seller-application link, and the
 * first page of the user's first-level team members. When the views are bound, initView fills the
 * code, attaches a SaleAdapter over the shared members list, and posts the team request. parseJson
 * handles the reply. It rebuilds members, refreshes the adapter, and switches between the list and
 * a placeholder whose icon, text and retry button depend on the result code. Retry and the first
 * load go through the same loadData.
 */
package com.evvotra.mobile.consumer.my;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.SaleMember;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广 (the banner of the "my" pages): the user's invite code with copy and share, the members the
 * user brought in (first-level team), and the way to apply as a seller.
 */
@EActivity(R.layout.activity_sale)
public class SaleActivity extends BaseActivity {

    /**
     * This string is both the endpoint and the request tag passed to postNetwork; parseJson picks
     * out its reply by comparing url with it.
     */
    private static final String URL_CHILDREN = "https://api.mall-app.example/api/user/na/member/children";
    /**
     * Only page 1 is ever requested, so the screen shows just the first batch of this size.
     */
    private static final int pageSize = 15;

    @ViewById
    RecyclerView listSales;
    @ViewById
    TextView tvCode;
    @ViewById
    ConstraintLayout llOp;
    @ViewById
    LinearLayout empty_view;
    @ViewById
    ImageView icon;
    @ViewById
    TextView message;

    /**
     * parseJson writes this list and SaleAdapter reads it; it is cleared on every team reply,
     * including failed ones.
     */
    private List<SaleMember> members = new ArrayList<>();

    @Override
    protected boolean needLogin() {
        return true;
    }

    @AfterViews
    void initView() {
        // When isForceOut reports true, the adapter is not attached and no request is sent.
        if (isForceOut()) return;
        tvCode.setText(MyApp.sUserObject.invite_code);
        listSales.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be attached before loadData, because parseJson calls
        // getAdapter().notifyDataSetChanged() with no null check.
        listSales.setAdapter(new SaleAdapter());
        loadData();
    }

    /**
     * First page of the first-level team, as on the team screen.
     */
    private void loadData() {
        try {
            // The body is a JSON object with type 0, page 1 and num equal to pageSize, sent as a
            // UTF-8 string entity.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 0);
            jsonObject.put("page", 1);
            jsonObject.put("num", pageSize);
            // parseJson hides this loading indicator in its team branch.
            showLoading(this);
            postNetwork(URL_CHILDREN, new StringEntity(jsonObject.toString(), "UTF-8"), URL_CHILDREN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void tvCopy() {
        Global.copy(this, MyApp.sUserObject.invite_code);
        showMiddleToast("邀请码已复制到剪贴板");
    }

    /**
     * Shares the invite code as text through the system chooser.
     */
    @Click
    void btn_share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我的邀请码：" + MyApp.sUserObject.invite_code);
        startActivity(Intent.createChooser(intent, "分享邀请码"));
    }

    /**
     * Seller application page.
     */
    @Click
    void btn_seller() {
        SubscribeActivity_.intent(this).start();
    }

    @Click
    void btnRetry() {
        // Retry repeats the same page-1 request.
        loadData();
    }

    @Override
    public void parseJson(int code, JSONObject json, String url, int requestCode, Object extra) throws JSONException {
        // The base class sees every reply first; only the team URL is handled here.
        super.parseJson(code, json, url, requestCode, extra);
        if (url.equals(URL_CHILDREN)) {
            hideLoading();
            // Clearing first means a failed reply empties the list and brings up the placeholder
            // instead of keeping stale rows.
            members.clear();
            if (code == 0) {
                // A missing data object throws JSONException, while a missing list is tolerated
                // and leaves members empty.
                JSONArray list = json.getJSONObject("data").optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        members.add(new SaleMember(list.optJSONObject(i)));
                    }
                }
            } else if (code != NetworkImpl.CODE_NO_NETWORK) {
                showErrorMsg(code, json);
            }
            listSales.getAdapter().notifyDataSetChanged();
            // The placeholder replaces the list when it is empty or could not be loaded; the retry
            // button is offered only for a failed load.
            listSales.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
            empty_view.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
            // For example, code 0 with an empty list shows the default team icon and the
            // no-members text with retry hidden. No network shows the no-network icon and text
            // with retry visible. Any other code shows the error message, the load-failed text and
            // retry.
            icon.setImageResource(code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.default_team);
            message.setText(code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : code == 0 ? "你目前还没有团队成员哦，快去发展团队吧~" : "加载失败");
            // The retry view is looked up by id and null-checked, so a layout without it just
            // skips this step.
            View retry = findViewById(R.id.btnRetry);
            if (retry != null) {
                retry.setVisibility(code == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    class SaleHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView textView1;
        TextView textView2;

        SaleHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
        }
    }

    class SaleAdapter extends RecyclerView.Adapter<SaleHolder> {

        @NonNull
        @Override
        public SaleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SaleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale_member, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SaleHolder holder, int position) {
            SaleMember member = members.get(position);
            // An empty avatar clears the image, so a recycled holder does not keep the previous
            // member's picture.
            if (!UtilsToolApproach.isEmpty(member.avatar)) {
                iconfromNetwork(holder.iv_head, member.avatar);
            } else {
                holder.iv_head.setImageDrawable(null);
            }
            holder.textView1.setText(member.name);
            // The number is shown with the suffix "人" appended.
            holder.textView2.setText(member.number + "人");
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
