/*
 * RecyclerView adapter that draws a grid of image URIs, each with a checkbox, and tracks the
 * checked URIs in imagelist. Rows come from the list passed in, which the adapter keeps by
 * reference. imagelist is public and is read and rewritten by the owning screen when it shares.
 * Row taps call the OnClick callback with the position, and checkbox state is rebuilt from
 * imagelist on every bind.
 */
package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分享中的adapter
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder>{
    /**
     * Held by reference, not copied, so later changes by the caller show after a notify call.
     */
    public ArrayList<String> list;
    public Context context;
    public OnClick onClick;
    private SavePhoto savePhoto;
    /**
     * Checked URIs, in the order they were checked. It may also receive entries from outside, such
     * as the poster URI.
     */
    public ArrayList<String> imagelist = new ArrayList<>();

    public ShareAdapter(ArrayList<String> list, Context context){
        savePhoto = new SavePhoto(this.context);
        this.list = list;
        this.context = context;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
    public interface OnClick{
        void pictures(int i);
    }
    /**
     * Appends to the shared list, so the caller's list grows too, then redraws every row.
     */
    public  void Refresh(List<String> list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_pic_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position)).into(holder.image2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClick) {
                    // position is the value captured when this row was bound.
                    onClick.pictures(position);
                }
            }
        });
        // The listener is cleared before setChecked so that a recycled holder's old listener does
        // not fire and change imagelist for the wrong row.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The box is checked exactly when this row's URI is in imagelist.
        holder.checkBox.setChecked(imagelist.contains(list.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if(!b) {
                        // remove drops only the first matching entry, so unchecking a in [a, a]
                        // leaves [a].
                        imagelist.remove(list.get(position));
                    }else {
                        imagelist.add(list.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
          ImageView image2;
          CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image2 = itemView.findViewById(R.id.image2);
            checkBox = itemView.findViewById(R.id.image3);

        }
    }



}
