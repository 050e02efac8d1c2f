/*
 * Lists city names in a RecyclerView and highlights rows matching the names stored under cityName
 * and cityName1 through SPUtils. Each bind reads both stored values again, so the highlight
 * follows whatever was saved last. Taps are passed by position to an optional OnClick listener,
 * which setOnClick can attach after construction.
 */
package com.evvotra.mobile.consumer.home.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.home.SPUtils;
import com.evvotra.mobile.consumer.home.bean.CityBean;

import java.util.List;

public class HomeCityAdapter extends RecyclerView.Adapter<HomeCityAdapter.ViewHolder> {
    private List<CityBean.DataBean> list;
    private Context context;
    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
    public HomeCityAdapter(List<CityBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_home_city_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cityName.setText(list.get(position).getName());
        // The literal stays only if reading the stored value throws. Otherwise it is replaced by
        // whatever SPUtils.getString returns.
        String cityName1 = "南京";
        try {
            cityName1 = SPUtils.getString(context,"cityName1");
        } catch (Exception e) {

        }
        String cityName = "南京";
        try {
            cityName = SPUtils.getString(context,"cityName");
        } catch (Exception e) {

        }

        // && binds tighter than ||. A row is highlighted when cityName is non-empty and equals the
        // row's name, or when cityName1 equals it, with no emptiness check on cityName1.
        if (!UtilsToolApproach.isEmpty(cityName) && cityName.equals(list.get(position).getName())
                || cityName1.equals(list.get(position).getName())) {
            holder.cityName.setBackgroundResource(R.drawable.home_city_shape);
            holder.cityName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.cityName.setBackgroundResource(R.drawable.home_city_adapter_shape);
            // Restoring the colors captured in the holder undoes a highlight left on a recycled
            // row.
            holder.cityName.setTextColor(holder.defaultTextColors);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing. The position passed is the index this row
                // was bound with.
                if (onClick != null) {
                    onClick.item1(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cityName;
        private ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.city_name);
            // Captured before any highlight is applied, so it holds the layout's original colors
            // for resetting.
            defaultTextColors = cityName.getTextColors();
        }
    }
    public interface  OnClick {
        void item1(int position);
    }

}
