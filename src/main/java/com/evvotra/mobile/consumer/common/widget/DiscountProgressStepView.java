/*
 * Draws a tiered progress bar for a sales amount measured against ascending target amounts, each
 * tier paired with a share percentage. Callers inject the tier lists, set the current amount and
 * base discount, then call validateNow. validateNow finds the highest reached tier, picks one of
 * three label layouts, fills and highlights the labels, and sets the bar value and drawable. It
 * uses setProgress and calculateProgress for the bar. resetState clears the labels and both
 * amounts.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DiscountProgressStepView extends ConstraintLayout {
    private ProgressBar progressBar;
    private TextView tv_a, tv_b, tv_c, tv_d, tv_final, money_a, money_b, money_c;

    /**
     * Read by index alongside targetMoneyList: the entry at a tier's index and the last entry are
     * both used.
     */
    private List<String> discountList;
    private List<Double> targetMoneyList;
    private String step_basicDiscount = "",
            step_a_other_discount = "",
            step_b_other_discount = "",
            step_c_other_discount = "";

    private double saleMoneyNow = 0;
    /**
     * Threshold of the next tier, set by validateNow and used by calculateProgress as the end of
     * the current segment.
     */
    private double saleMoneyNext = 0;

    private boolean isSimpleDisplay = false;

    public DiscountProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        resetState();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_new, this);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setProgress(0);
        tv_a = view.findViewById(R.id.tv_discount_a);
        tv_b = view.findViewById(R.id.tv_discount_b);
        tv_c = view.findViewById(R.id.tv_discount_c);
        tv_d = view.findViewById(R.id.tv_discount_d);
        tv_final = view.findViewById(R.id.tv_discount_final);
        money_a = view.findViewById(R.id.tv_money_a);
        money_b = view.findViewById(R.id.tv_money_b);
        money_c = view.findViewById(R.id.tv_money_c);
    }

    public void resetState() {
        resetColor(tv_a);
        resetColor(tv_b);
        resetColor(tv_c);
        resetColor(tv_d);
        saleMoneyNow = 0;
        saleMoneyNext = 0;
    }

    public void setSimpleDisplay(boolean simple) {
        this.isSimpleDisplay = simple;
    }

    private void resetColor(TextView tv) {
        tv.setSelected(false);
        tv.setText("");
    }

    public void injectSellerStepConfig(List<String> discountList, List<Double> targetMoneyList) {
        this.discountList = discountList;
        this.targetMoneyList = targetMoneyList;
    }

    public void setMoneyCountNow(double sales_count, double step_basicDiscount) {
        // A discount of 10 is stored as empty, and the empty string later selects the label text
        // without a discount.
        this.step_basicDiscount = step_basicDiscount == 10 ? "" : Global.priceFormat(step_basicDiscount, false, false);
        saleMoneyNow = sales_count;
    }

    /**
     * Scans from the highest target down and stops at the first one the sales reach. Example:
     * targets [0, 1000, 5000, 20000] and sales 6000 give queryIndex 2, next 20000, stepNow 3. If
     * nothing is reached, queryIndex and stepNow stay 0.
     */
    public void validateNow() {
        int queryIndex = 0, stepNow = 0;
        for (int i = targetMoneyList.size() - 1; i >= 0; i--) {
            if (saleMoneyNow >= targetMoneyList.get(i)) {
                queryIndex = i;
                if (i != targetMoneyList.size() - 1) {
                    saleMoneyNext = targetMoneyList.get(queryIndex + 1);
                }
                // Index 0 maps to step 0 and index i from 1 up maps to i + 1, so stepNow is never
                // 1.
                stepNow = i == 0 ? 0 : i + 1;
                break;
            }
        }
        // Left at 0 when the top tier is reached or nothing is reached, and then the first target
        // is used.
        if (saleMoneyNext == 0) {
            saleMoneyNext = targetMoneyList.get(0);
        }
        Log.e("vat", "saleMoneyNow = " + saleMoneyNow);
        Log.e("vat", "saleMoneyNext = " + saleMoneyNext);
        Log.e("vat", "stepNow = " + stepNow);
        Log.e("vat", "queryIndex = " + queryIndex);
        Log.e("vat", "size = " + targetMoneyList.size());

        // With four targets, stepNow 0 or 2 takes this branch, 4 (top tier) takes the second, and
        // 3 takes the last.
        if (stepNow <= targetMoneyList.size() - 2) {
            if (stepNow == 0) {
                try {
                    // A non-numeric percentage lands in the catch, which shows only the base
                    // discount.
                    boolean hasMileDis = Double.parseDouble(discountList.get(queryIndex)) > 0;
                    if (hasMileDis) {
                        if (isSimpleDisplay) {
                            tv_a.setText("享受" + discountList.get(queryIndex) + "%分红");
                        } else {
                            tv_a.setText(step_basicDiscount.equals("") ? "享受" + discountList.get(queryIndex) + "%分红" : String.format("享受%s折+%s分红", step_basicDiscount, discountList.get(queryIndex).equals("0") ? "" : discountList.get(queryIndex) + "%"));
                        }
                    } else {
                        if (isSimpleDisplay) {
                            tv_a.setText("");
                        } else {
                            tv_a.setText(step_basicDiscount.equals("") ? "" : String.format("享受%s折", step_basicDiscount));
                        }
                    }
                } catch (NumberFormatException e) {
                    tv_a.setText(step_basicDiscount.equals("") ? "" : String.format("享受%s折", step_basicDiscount));
                }
                // The next two tiers' percentages follow the current one.
                tv_b.setText(String.format("分%s", discountList.get(queryIndex + 1) + "%"));
                tv_c.setText(String.format("分%s", discountList.get(queryIndex + 2) + "%"));
            } else {
                tv_a.setText("");
                if (isSimpleDisplay) {
                    tv_b.setText(String.format("享受%s分红", discountList.get(queryIndex) + "%"));
                } else {
                    tv_b.setText(step_basicDiscount.equals("") ? String.format("享受%s分红", discountList.get(queryIndex) + "%") : String.format("享受%s折+%s分红", step_basicDiscount, discountList.get(queryIndex).equals("0") ? "" : discountList.get(queryIndex) + "%"));
                }
                tv_c.setText(String.format("分%s", discountList.get(queryIndex + 1) + "%"));
            }
            tv_d.setText(String.format("分%s", discountList.get(discountList.size() - 1) + "%"));
            tv_final.setText("");
            // Highlights tv_a while on the first tier and tv_b otherwise.
            int select_step = stepNow == 0 ? 1 : 2;
            selectTv(select_step);
            setProgress(select_step, queryIndex);
            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bg_step_1));
        } else if (stepNow == targetMoneyList.size()) {
            tv_b.setText("");
            tv_c.setText("");
            tv_d.setText("");
            if (isSimpleDisplay) {
                tv_final.setText(String.format("享受%s分红", discountList.get(discountList.size() - 1) + "%"));
            } else {
                tv_final.setText(step_basicDiscount.equals("") ? String.format("享受%s分红", discountList.get(discountList.size() - 1) + "%") : String.format("享受%s折+%s分红", step_basicDiscount, discountList.get(discountList.size() - 1) + "%"));
            }
            selectTv(4);
            setProgress(4, queryIndex);
            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bg_step_3));
        } else {
            tv_b.setText("");
            if (isSimpleDisplay) {
                tv_c.setText(String.format("享受%s分红", discountList.get(queryIndex) + "%"));
            } else {
                tv_c.setText(step_basicDiscount.equals("") ? String.format("享受%s分红", discountList.get(queryIndex) + "%") : String.format("享受%s折+%s分红", step_basicDiscount, discountList.get(queryIndex) + "%"));
            }
            tv_d.setText(String.format("分%s", discountList.get(discountList.size() - 1) + "%"));
            tv_final.setText("");
            selectTv(3);
            setProgress(3, queryIndex);
            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bg_step_2));
        }
        // Money labels show the thresholds around the current tier, and money_c always shows the
        // last one. Example: four targets with stepNow 3 and queryIndex 2 show targets 1, 2 and 3.
        if (stepNow <= targetMoneyList.size() - 2) {
            if (stepNow == 0) {
                money_a.setText(transformMoney(targetMoneyList.get(queryIndex + 1)));
                money_b.setText(transformMoney(targetMoneyList.get(queryIndex + 2)));
            } else {
                money_a.setText(transformMoney(targetMoneyList.get(queryIndex)));
                money_b.setText(transformMoney(targetMoneyList.get(queryIndex + 1)));
            }
        } else if (stepNow == targetMoneyList.size()) {
            money_a.setText(transformMoney(targetMoneyList.get(queryIndex - 2)));
            money_b.setText(transformMoney(targetMoneyList.get(queryIndex - 1)));
        } else {
            money_a.setText(transformMoney(targetMoneyList.get(queryIndex - 1)));
            money_b.setText(transformMoney(targetMoneyList.get(queryIndex)));
        }
        money_c.setText(transformMoney(targetMoneyList.get(targetMoneyList.size() - 1)));
    }

    private String transformMoney(double cal) {
        // Amounts of 10000 or more are divided by 10000 and suffixed, so 25000 is formatted from
        // 2.5.
        return cal >= 10000 ? (Global.priceFormat(cal / 10000, false, false) + "万") : Global.priceFormat(cal, false, true);
    }

    /**
     * tv_d is never highlighted; step 4 highlights tv_final.
     */
    private void selectTv(int step) {
        tv_a.setSelected(step == 1);
        tv_b.setSelected(step == 2);
        tv_c.setSelected(step == 3);
        tv_final.setSelected(step == 4);
    }

    /**
     * Steps 1 to 3 start at 0, 32 and 64 and each add up to 30 more from calculateProgress; step 4
     * is 100 once sales reach the last target, else 90.
     */
    private void setProgress(int stepNow, int i) {
        int progress;
        if (stepNow == 4) {
            boolean hasFull = saleMoneyNow >= targetMoneyList.get(targetMoneyList.size() - 1);
            progress = hasFull ? 100 : 90;
        } else if (stepNow == 3) {
            progress = calculateProgress(stepNow, 64, i);
        } else if (stepNow == 2) {
            progress = calculateProgress(stepNow, 32, i);
        } else {
            progress = calculateProgress(stepNow, 0, i);
        }

        Log.e("vat", "progress = " + progress);
        progressBar.setProgress(progress);
    }

    /**
     * Adds 30 × (now − base) / (next − base), truncated to two decimals and then to an integer, to
     * stepParam. The base is targetMoneyList[i], or 0 when i is 0. Example: now 6000, base 5000,
     * next 20000 gives 0.06 × 30 = 1.8, so 1 + 64 = 65. A zero divisor is caught and adds 0.
     */
    private int calculateProgress(int step, int stepParam, int i) {
        BigDecimal decimal;
        try {
            decimal = new BigDecimal("30").multiply(new BigDecimal("" + saleMoneyNow).subtract(new BigDecimal(i == 0 ? "0" : "" + targetMoneyList.get(i))).divide(new BigDecimal("" + saleMoneyNext).subtract(new BigDecimal(i == 0 ? "0" : "" + targetMoneyList.get(i))), 2, RoundingMode.DOWN));
        } catch (ArithmeticException e) {
            e.printStackTrace();
            decimal = new BigDecimal("0");
        }
        // On the first step, positive sales that round to 0 still return 1, so the bar is not
        // empty: sales 10 against 1000 give 0.3, which becomes 1.
        return step + stepParam == 1 ? (saleMoneyNow > 0 && decimal.setScale(0, RoundingMode.DOWN).intValue() == 0 ? 1 : decimal.setScale(0, RoundingMode.DOWN).intValue() + stepParam) : decimal.setScale(0, RoundingMode.DOWN).intValue() + stepParam;
    }
}
