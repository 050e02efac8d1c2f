/*
 * Finds each child view of a seller list item once, when the holder is built, and keeps them in
 * public fields so binding code can set text, images and visibility without repeating
 * findViewById. The constructor needs a view whose layout declares all these ids. Each result is
 * cast straight to its widget type, so a wrong widget class throws ClassCastException during
 * construction, and a missing id leaves that field null.
 */
package com.evvotra.mobile.consumer.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewSellerHolder extends ViewHolder {
    public ImageView imageView1;
    public TextView textView1,  textView2, percentText;
    public RelativeLayout linearLayout1;
    public LinearLayout p1;
    public LinearLayout p2;
    public TextView cardText;
    public View hasVv;
    public TextView status_text;
    public TextView card_status_text;
    public TextView textDistance;

    /**
     * The avatar fields are cast to CircleImageView, so the layout must declare these four ids
     * with that widget class.
     */
    public CircleImageView avatar1;
    public CircleImageView avatar2;
    public CircleImageView avatar3;
    public CircleImageView avatar4;

    public ViewSellerHolder(View view) {
        super(view);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        textView1 = (TextView) view.findViewById(R.id.textView1);
        textView2 = (TextView) view.findViewById(R.id.textView2);
        // linearLayout1 is the only looked-up view used inside the constructor, so its id must
        // exist or the next line throws NullPointerException.
        linearLayout1 = (RelativeLayout) view.findViewById(R.id.linearLayout1);
        linearLayout1.setOnClickListener(v -> {

        });
        p1 = (LinearLayout) view.findViewById(R.id.p1);
        p2 = (LinearLayout) view.findViewById(R.id.p2);

        cardText = (TextView) view.findViewById(R.id.cardText);
        percentText = (TextView) view.findViewById(R.id.percentText);

        hasVv = view.findViewById(R.id.hasVv);

        status_text = (TextView) view.findViewById(R.id.status_text);
        card_status_text = (TextView) view.findViewById(R.id.card_status_text);


        avatar1 = (CircleImageView) view.findViewById(R.id.avatar1);
        avatar2 = (CircleImageView) view.findViewById(R.id.avatar2);
        avatar3 = (CircleImageView) view.findViewById(R.id.avatar3);
        avatar4 = (CircleImageView) view.findViewById(R.id.avatar4);


        textDistance = (TextView) view.findViewById(R.id.textDistance);


    }

}
