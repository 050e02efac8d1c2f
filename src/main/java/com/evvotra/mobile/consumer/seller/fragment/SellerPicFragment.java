/*
 * Fragment that shows a list of picture strings in a two-column grid, with a blank-state view when
 * the list is empty. newInstance stores the list in the arguments bundle under "list", and
 * onCreate copies it into the list field. onViewCreated then sizes grid cells from the hosting
 * SellerPictureActivity's window width and hands the list and cell size to SellerPicAdapter.
 */
package com.evvotra.mobile.consumer.seller.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.seller.SellerPictureActivity;
import com.evvotra.mobile.consumer.seller.adapter.SellerPicAdapter;

import java.util.ArrayList;

public class SellerPicFragment extends BaseFragment {

    /**
     * Filled only in onCreate from the arguments; the adapter and the blank-state check both read
     * this same list.
     */
    private ArrayList<String> list = new ArrayList<>();
    private RecyclerView rcv;

    private View blankLayout;

    /**
     * Use this factory rather than the constructor, so the list travels in the arguments bundle
     * and onCreate can read it back under the same "list" key.
     */
    public static SellerPicFragment newInstance(ArrayList<String> list){
        SellerPicFragment f = new SellerPicFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list",list);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Clearing first leaves the field holding only the argument entries; a missing bundle or
        // key leaves it empty, and the blank view then shows.
        list.clear();

        if (bundle != null && bundle.getStringArrayList("list") !=null){
            list.addAll(bundle.getStringArrayList("list"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seller_pic,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays 0 if the context is not a SellerPictureActivity, because the failed cast is caught
        // and ignored.
        int screenWidth = 0;
        try{
            screenWidth = ((SellerPictureActivity)getContext()).getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }catch (Exception e){
        }
        rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Cell width is half of what is left after 48dp is taken from the screen width; for
        // example, 1080 px at density 3 gives (1080 - 144) / 2 = 468 px.
        rcv.setAdapter(new SellerPicAdapter(getContext(),list,(screenWidth - DensityUtil.dip2px(getContext(),48))/2));


        blankLayout = view.findViewById(R.id.blankLayout);
        // Visible only when the list is empty; otherwise the grid shows alone.
        blankLayout.setVisibility(list.size() == 0?View.VISIBLE:View.GONE);

        // The image and message depend on connectivity at view creation: the no-network pair when
        // offline, the generic empty pair otherwise. The click listener does nothing.
        BlankViewDisplay.setBlank(list.size(), true, blankLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, !CheckNetInfo.isNetConnect(getContext()) ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
        !CheckNetInfo.isNetConnect(getContext()) ? "咦？咋木有网了呢~" : "暂无数据..");
    }
}
