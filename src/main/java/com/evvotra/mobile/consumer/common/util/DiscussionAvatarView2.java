/*
 * Lays out avatar images as a horizontal row of overlapping squares, sized from a radius
 * attribute. initView reads the size, the overlap fraction, the count cap and the stacking
 * direction from the styleable attributes. initDatas or initSitDatas then rebuild the children
 * from a member list and load one image per entry. onMeasure forces every child to a square of
 * twice the radius and sums a row width in which each image after the first adds only a fraction
 * of its width, and onLayout places the children with that same step.
 */
package com.evvotra.mobile.consumer.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.newsite.frament.bean.SellerCircleSit;

import java.util.List;

public class DiscussionAvatarView2 extends ViewGroup {
    private Context mContext;
    private LayoutInflater mInflater;
    private float mSpace;               // 每个图片所占的空间（默认是图片宽度的百分比）
    private int   mMaxCount;            // 头像最大数量
    private int   mRadius;              // 头像半径
    /**
     * When true, children are positioned in index order, so each later child overlaps the one
     * before it and the last is fully visible. When false, the order is reversed and the leftmost
     * child is the one on top.
     */
    private boolean mIsLastComplete = false;


    public DiscussionAvatarView2(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // Values are read by index from the styleable array. Missing attributes fall back to a
        // size of 13 dp, an overlap fraction of 0.5, a cap of 5 and last-on-top stacking.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DiscussionAvatarView);
        if (array != null) {
            int defaultSize = array.getInteger(5, 13);
            mSpace = array.getFloat(6, 0.5f);
            mMaxCount = array.getInteger(4, 5);
            mIsLastComplete = array.getBoolean(1, true);
            // The size attribute is treated as dp and converted to pixels for the radius, so each
            // child's side is 2 * mRadius pixels.
            mRadius = DensityUtil.dip2px(context,defaultSize);
            array.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int wrapContentWidth = 0;
        int wrapConentHeight = 0;
        int childCount = getChildCount();

        for (int i=0;i<childCount;i++){
            View childView = getChildAt(i);
            ViewGroup.LayoutParams params = childView.getLayoutParams();
            // Each child's layout params are overwritten with a square of diameter 2 * mRadius,
            // whatever the item layout declares.
            params.width = mRadius * 2;
            params.height = params.width;
            childView.setLayoutParams(params);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();


            // Only the first mMaxCount children widen the wrap size. After the first, each child
            // adds childWidth * mSpace, truncated to int. Example: five 52 px children with mSpace
            // 0.5 give 52 + 4 * 26 = 156.
            if (i < mMaxCount){
                if(i == 0){
                    wrapContentWidth = wrapContentWidth + childWidth;
                }else {
                    wrapContentWidth = (int) (wrapContentWidth + childWidth * mSpace);
                }
            }
            wrapConentHeight = Math.max(wrapConentHeight,childHeight);
        }

        // An EXACTLY spec wins. Any other mode takes the computed content size as it is, even past
        // an AT_MOST limit.
        int realWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : wrapContentWidth;
        int realHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : wrapConentHeight;

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();

        int topOffset = 0;
        int leftOffset = 0;
        int rightOffset = 0;
        int viewWidth;
        int viewHeight;

        for (int i=0;i<childCount;i++){
            View childView;
            // The reversed order puts the last child at the left. Because initDatas also loads the
            // data reversed, entries still read left to right in list order and only the overlap
            // direction flips.
            if (mIsLastComplete){
                childView = getChildAt(i);
            }else {
                childView = getChildAt((childCount - i) - 1);
            }

            viewWidth = childView.getMeasuredWidth();
            viewHeight = childView.getMeasuredHeight();

            // rightOffset grows by the full width once and then by width * mSpace, which keeps it
            // one width ahead of leftOffset. With 52 px children and 0.5, child 0 sits at 0..52,
            // child 1 at 26..78 and child 2 at 52..104.
            if (i == 0){
                rightOffset = rightOffset + viewWidth;
            }else {
                rightOffset = (int) (rightOffset + viewWidth * mSpace);
            }

            // Every child is placed at top 0, and every child is positioned, not only the first
            // mMaxCount.
            childView.layout(leftOffset,topOffset,rightOffset,topOffset + viewHeight);
            leftOffset = (int) (leftOffset + viewWidth * mSpace);
        }
    }

    /**
     * Rebuilds the children from whichever list is non-null, preferring datas. If both lists are
     * null, nothing changes. mMaxCount is reset to the list size, so every new avatar counts
     * toward the measured width.
     */
    public void initDatas(List<Seller.SellerCircleMember> datas, List<CircleDetails.DataBean.sellerCircleMembersBean> sellerCircleMembersBeans) {
        if (datas == null&&sellerCircleMembersBeans==null) return;

        removeAllViews();
        int size;
        if (datas == null){
            size = sellerCircleMembersBeans.size();
        }else {
            size = datas.size();
        }

        mMaxCount = size;

        for (int i=0;i<size;i++){
            // Inflating with this view as root but without attaching gives the item layout params
            // from this group; addView attaches it afterwards.
            ImageView imageView = ((ImageView) mInflater.inflate(R.layout.item_headpic, this, false));
            if (mIsLastComplete){
                if (datas == null){
                    GlideLoader.loadImage(mContext, sellerCircleMembersBeans.get(i).getPictures(),imageView);
                }else {
                    GlideLoader.loadImage(mContext,datas.get(i).pictures,imageView);
                }
            }else {
                // In reversed mode, child i shows entry size - 1 - i, so with 3 entries child 0
                // shows entry 2. onLayout then reverses the positions again.
                if (datas == null){
                    GlideLoader.loadImage(mContext,sellerCircleMembersBeans.get((size- i) -1).getPictures(),imageView);
                }else {
                    GlideLoader.loadImage(mContext,datas.get((size- i) -1).pictures,imageView);
                }
            }
            addView(imageView);
        }
    }

    /**
     * Same rebuild as initDatas, but the primary list holds SellerCircleSit members instead of
     * Seller members.
     */
    public void initSitDatas(List<SellerCircleSit.SellerCircleMember> datas, List<CircleDetails.DataBean.sellerCircleMembersBean> sellerCircleMembersBeans) {
        if (datas == null&&sellerCircleMembersBeans==null) return;

        removeAllViews();
        int size;
        if (datas == null){
            size = sellerCircleMembersBeans.size();
        }else {
            size = datas.size();
        }

        mMaxCount = size;

        for (int i=0;i<size;i++){
            ImageView imageView = ((ImageView) mInflater.inflate(R.layout.item_headpic, this, false));
            if (mIsLastComplete){
                if (datas == null){
                    GlideLoader.loadImage(mContext, sellerCircleMembersBeans.get(i).getPictures(),imageView);
                }else {
                    GlideLoader.loadImage(mContext,datas.get(i).pictures,imageView);
                }
            }else {
                if (datas == null){
                    GlideLoader.loadImage(mContext,sellerCircleMembersBeans.get((size- i) -1).getPictures(),imageView);
                }else {
                    GlideLoader.loadImage(mContext,datas.get((size- i) -1).pictures,imageView);
                }
            }
            addView(imageView);
        }
    }
}
