/*
 * Shows a centered confirmation dialog naming a located city and hands that city to a
 * caller-supplied callback when the user accepts. The callback is given at construction and the
 * city through injectData. The yes button only acts once both are present, while the no button
 * just closes the dialog.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.home.bean.CityBean;

public class SpecialDialogLocation extends CenterDialog {

    private TextView title;
    private CityBean.DataBean mnode;
    private CityClickHelper clickHelper;

    public SpecialDialogLocation(Context context,CityClickHelper clickHelper) {
        super(context);
        this.clickHelper = clickHelper;

    }

    @Override
    public void inflateView(View v, Context context) {
        title = (TextView) v.findViewById(R.id.title);


        v.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        v.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both must be set: if injectData was never called, or no helper was passed,
                // tapping yes does nothing and the dialog stays open.
                if(clickHelper != null && mnode != null){
                    clickHelper.clickIt(mnode);
                    dismiss();
                }
            }
        });
    }

    /**
     * Needs title already assigned by inflateView; stores the city for the yes button and shows
     * its name in brackets inside the fixed prompt.
     */
    public void injectData(CityBean.DataBean mnode) {
       this.mnode = mnode;
        title.setText("定位到您的当前城市在【"+ mnode.getName()+"】");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_special_location;
    }

    public interface CityClickHelper{
        void clickIt(CityBean.DataBean mnode);
    }
}
