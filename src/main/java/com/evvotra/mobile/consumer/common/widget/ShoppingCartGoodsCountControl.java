/*
 * A plus/minus control that steps a quantity up to a maximum and reports each requested change
 * through CountChangeCallBack. The inflated layout supplies the two buttons and the number text.
 * setNum and setMaxNum push values in from outside, while the click handlers change num and
 * refresh the text and the buttons' selected state. A callback must be set before the first click.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

/**
 * 购物车加减控制器
 */
public class ShoppingCartGoodsCountControl extends ConstraintLayout {
    private ImageView des, add;
    private TextView tv_num;
    private CountChangeCallBack countChangeCallBack;
    /**
     * With both defaults at 1, plus starts unselected and minus unselected until setMaxNum is
     * called.
     */
    private int num = 1;
    private int maxNum = 1;

    public ShoppingCartGoodsCountControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        addListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_goods_count_control, this);
        des = view.findViewById(R.id.img_des);
        add = view.findViewById(R.id.img_add);
        tv_num = view.findViewById(R.id.goods_count);
    }

    private void addListener() {
        des.setOnClickListener(view -> {
            // At quantity 1 or less, minus leaves num unchanged and reports 0, leaving removal to
            // the owner. At 3 it reports 2 and shows 2.
            if (num >= 2) {
                num--;
                countChangeCallBack.changeResult(num);
                resetShowCount();
            } else {
                countChangeCallBack.changeResult(0);
            }
            resetButtonState();
        });
        add.setOnClickListener(view -> {
            // Plus stops at maxNum: with num 4 and maxNum 5 a tap reports 5, and the next tap
            // reports nothing.
            if (num < maxNum) {
                num++;
                countChangeCallBack.changeResult(num);
                resetShowCount();
            }
            resetButtonState();
        });
    }

    @SuppressLint("SetTextI18n")
    private void resetShowCount() {
        tv_num.setText(Integer.toString(num));
    }

    private void resetButtonState() {
        // The selected state marks which buttons can act: minus whenever num is not 1, and plus
        // while num is below maxNum.
        des.setSelected(num == 1 ? false : true);
        add.setSelected(num < maxNum);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Only the text is updated here; the button states refresh on the next setMaxNum or click,
        // which is why binding calls setMaxNum after this.
        this.num = num;
        resetShowCount();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        resetButtonState();
    }

    public void setCountChangeCallBack(CountChangeCallBack countChangeCallBack) {
        this.countChangeCallBack = countChangeCallBack;
    }

    public interface CountChangeCallBack {
        void changeResult(int result);
    }
}
