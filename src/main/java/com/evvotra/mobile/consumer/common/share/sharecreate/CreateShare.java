/*
 * Activity that shows a coupon's title, price, store address and thumbnails taken from intent
 * extras, fetches a poster from one of two playbill endpoints, and shares the selected images
 * together with a text blurb copied to the clipboard. onCreate must run init, data and initView in
 * that order: views are bound first, data fills imageString and sends the request, and initView
 * hands that same list to the ShareAdapter. The poster response arrives in parseJson, which adds
 * the poster URI to both list and the adapter's selection. The share button opens ShareDialogs,
 * whose two options call share or share1. Both set isShareImg so that onResume deletes the
 * temporary share folder afterwards.
 */
package com.evvotra.mobile.consumer.common.share.sharecreate;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.share.bean.PlayBillBean;
import com.evvotra.mobile.consumer.common.share.util.ShareManager1;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateShare extends BaseActivity implements View.OnClickListener{
    private TextView shareTitle;//标题
    private TextView sharePrice;//价格
    private TextView shareAddress;//地址
    /**
     * Created anew on each share() call.
     */
    private ShareManager shareManager;//图片分享
    /**
     * Created anew on each share1() call.
     */
    private ShareManager1 shareManager1;//图片分享

    private ImageView shareBigPicture;//预览图片
    private RecyclerView shareSmallPicture;//在列表中选择一张图片，这是一个对勾（选择多张图片）
    private ImageView share_back;
    private Button shareButton;


    private ShareAdapter adapter;
    private PlayBillBean playBillBean;
    private ShareDialogs shareDialogs;
    private SavePhoto savePhoto;
    private CheckBox shareCheck;
    /**
     * Thumbnail URIs from the picturelist extra. The adapter keeps this same list object as its
     * rows.
     */
    private ArrayList<String> imageString = new ArrayList<>();
    private ShareDialog shareDialog;
    /**
     * Set by share and share1, and consumed once by onResume to delete the temporary share folder.
     */
    private  boolean isShareImg = false;
    private  String description;
    private  String price;

    private  String address;
    /**
     * Poster link from the response, appended as the last line of the copied text. It stays null
     * until a successful response arrives.
     */
    private  String link;

    /**
     * Poster URIs only, one per successful playbill response. share1 uses it to tell the poster
     * apart from thumbnails, and tapping the preview opens it.
     */
    private ArrayList<String> list = new ArrayList<>();
    private  String title;
    /**
     * Selects the multiple-coupon endpoint instead of the product one. It defaults to false when
     * the extra is missing.
     */
    private boolean isMultiple = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_share);
        init();
        data();
        initView();
    }
    private  void init(){
        shareTitle = findViewById(R.id.share_title);
        sharePrice = findViewById(R.id.share_price);
        shareAddress = findViewById(R.id. share_address);
        shareBigPicture = findViewById(R.id.shareBigPicture);
        shareSmallPicture = findViewById(R.id.shareSmallPicture);
        shareButton = findViewById(R.id.shareButton);
        shareCheck = findViewById(R.id.shareCheck);
        share_back = findViewById(R.id.share_back);
        share_back.setOnClickListener(this);
        shareSmallPicture.setOnClickListener(this);
        shareBigPicture.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareDialogs = new ShareDialogs(this);
        // Shown at the end of the ShareManager1 branch of share1.
        shareDialog = new ShareDialog(this);

    }
    @SuppressLint("SetTextI18n")
    private void data() {
        description = getIntent().getStringExtra("describe");
        price = getIntent().getStringExtra("getPrice");
        String getCounty = getIntent().getStringExtra ("getCounty");
        address = getIntent().getStringExtra("getAddress");
        String getId = getIntent().getStringExtra("ID");
        String getPicture = getIntent().getStringExtra("picturelist");
        title = getIntent().getStringExtra ("getNamea");
        isMultiple = getIntent().getBooleanExtra("isMultiple", false);
        // Without this extra the grid stays empty. The value is comma-separated: a.jpg,b.jpg gives
        // two rows, and an empty string gives one empty entry.
        if (getPicture != null) {
            String[] split = getPicture.split(",");
            List<String> blist = Arrays.asList(split);
            injectBanner(blist);
        }
        // A missing extra is concatenated as the text null.
        shareTitle.setText("【" + title + "】" + description);
        sharePrice.setText("【现价】 " + price);
        shareAddress.setText("【门店地址】" + address);

        // The second argument is the same string that parseJson compares the response tag against.
        // The first argument adds the couponId query value.
        if(isMultiple){
            getNetwork("https://api.shop.example/api/portal/na/coupon/multiple/playbill?couponId="+getId, "https://api.shop.example/api/portal/na/coupon/multiple/playbill?");
        }else {
            getNetwork("https://api.shop.example/api/portal/na/coupon/product/playbill?couponId="+getId, "https://api.shop.example/api/portal/na/coupon/product/playbill?");

        }
    }
    /**
     * Appends to imageString in order. It is called only from data(), before the adapter exists.
     */
    private void injectBanner(List<String> list) {
        for (String aList : list) {
            imageString.add(aList);
        }
    }
    private  void initView(){
        shareSmallPicture.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new ShareAdapter(imageString,this);
        shareSmallPicture.setAdapter(adapter);
        savePhoto = new SavePhoto(this);
        // Tapping a thumbnail opens the pager over all thumbnails, starting at the tapped index.
        adapter.setOnClick(new ShareAdapter.OnClick() {
            @Override
            public void pictures(int i) {
                ImagePagerActivity_.intent(context).mArrayUri(imageString).mPagerPosition(i).start();
            }
        });
        // This listener replaces the activity-level one set in init. Preview taps therefore open
        // the pager over the poster URIs at the first one and never reach onClick.
        shareBigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePagerActivity_.intent(context).mArrayUri(list).mPagerPosition(0).start();
            }
        });
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, int requestCode, Object obj) throws JSONException {
        super.parseJson(code, response, tag, requestCode, obj);
        // Code 0 is treated as success. Other codes show the server's message, but only for the
        // two playbill tags.
        if (code == 0) {
            String url = "https://api.shop.example/api/portal/na/coupon/product/playbill?";
            String urlAssemble = "https://api.shop.example/api/portal/na/coupon/multiple/playbill?";
            if(tag.equals(url) || tag.equals(urlAssemble)){
                playBillBean = new Gson().fromJson(response.toString(), PlayBillBean.class);
                // Adding the poster to imagelist as well makes it selected by default. A repeated
                // response adds it again, and the de-duplication in share and share1 removes the
                // copy.
                list.add(playBillBean.getData().getUri());
                adapter.imagelist.add(playBillBean.getData ().getUri ());
                link = playBillBean.getData().getLink();
                Glide.with(this).load(playBillBean.getData().getUri()).into(shareBigPicture);
                // The checkbox is revealed only after a poster has been received.
                shareCheck.setVisibility(View.VISIBLE);
            }
        } else {
            if(tag.equals("https://api.shop.example/api/portal/na/coupon/product/playbill?") || tag.equals("https://api.shop.example/api/portal/na/coupon/multiple/playbill?")){
                showButtomToast(response.getString("message"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_back://后退
                finish();
                break;
            case R.id.shareButton:
                // A new dialog is built on each tap. The friend option shares through
                // ShareManager, and the circle option runs share1.
                shareDialogs.dialogSet(new ShareDialogs.ArticleMenuOnClickListener() {

                    public void btn_friend(){
                        try {
                            // Type 0, an empty id and this string are passed unchanged to
                            // ShareManager.setShareImage.
                            share(0,"","wchat");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    public void btn_Circle(){
                        share1();
                    }
                });
                break;
        }
    }


private  void share(int type,String id,String url){

        isShareImg = true;

    // LinkedHashSet drops repeated URIs while keeping first-seen order, so [poster, a, poster]
    // becomes [poster, a]. The list is refilled in place because the adapter reads the same object
    // for its checkbox state.
    Set<String> set = new LinkedHashSet<> ();
    set.addAll(adapter.imagelist);

adapter.imagelist.clear();
adapter.imagelist.addAll (set);
    shareManager = new ShareManager(this);
    shareManager.setShareImage(type,adapter.imagelist,id,url);


    // The clipboard text is the bracketed title plus the description, followed by price, store
    // address and link on separate lines.
    Global.copy (getBaseContext(),"【"+title+"】" + description+"\n"+"【现价】 " + price + "\n"+"【门店地址】" + address + "\n"+link );
    Toast.makeText(getBaseContext(), "分享文案已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
}
    private void share1() {
        isShareImg = true;

        shareManager1 = new ShareManager1(this);
        // This is the same de-duplication as in share. It runs before the single-poster check, so
        // [poster, poster] becomes [poster] and still takes the poster branch.
        Set<String> set = new LinkedHashSet<> ();
        set.addAll(adapter.imagelist);

        adapter.imagelist.clear();
        adapter.imagelist.addAll (set);

    // The poster alone is sent straight to the WeChat timeline. Any other selection goes through
    // ShareManager1, and none only shows a toast.
    if (adapter.imagelist.size () == 1 && list.contains(adapter.imagelist.get(0))) {
        Intent intent = new Intent();

            // path stays null if saving throws or the media store insert returns null. It is empty
            // when the insert throws FileNotFoundException. Both cases end in the toast below.
            String path = null;
            try {
                // This shares a 200x200 rendering of the poster preview, not the poster URL
                // itself.
                path = saveImageToGallery(this, getBitmapFromView(shareBigPicture, 200, 200));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (path == null || path.isEmpty()) {
                Toast.makeText(context, "没有图片可分享", Toast.LENGTH_SHORT).show();
                return;
            }
            ComponentName comp;

            // The intent targets one explicit activity instead of offering a chooser.
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT," ");
            intent.putExtra(Intent.EXTRA_TITLE,"");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // path is the content URI string returned by saveImageToGallery, not a file system
            // path.
            Uri uri = Uri.parse(path);
            intent.setAction(Intent.ACTION_SEND); //"android.intent.action.SEND"
            intent.setType("image/*");  //纯文本则用text/plain
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);

            // Unlike the other two share paths, this text leaves out the bracketed title.
            Global.copy (getBaseContext(),description+"\n"+"【现价】 " + price + "\n"+"【门店地址】" + address + "\n"+link );
            Toast.makeText(getBaseContext(), "分享文案已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
        else if (!adapter.imagelist.isEmpty()) {

        // Several images, or a single image that is not the poster, go to ShareManager1 together.
        // ShareDialog is shown after the text has been copied.
        shareManager1.ShareManager1(adapter.imagelist);
        Global.copy (getBaseContext(),"【"+title+"】" + description+"\n"+"【现价】 " + price + "\n"+"【门店地址】" + address + "\n"+link );
        Toast.makeText(getBaseContext(), "分享文案已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
        shareDialog.show();


    } else {
            Toast.makeText(context, "没有图片可分享", Toast.LENGTH_SHORT).show();
        }

}


    /**
     * Writes bmp as a quality-100 JPEG, named by the current time in milliseconds, into a fixed
     * folder at the external storage root. It then registers the file with MediaStore and returns
     * the content URI string from insertImage. A compression or write failure is rethrown after
     * the stream is closed. An insert that throws FileNotFoundException yields an empty string.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) throws IOException {
        // 首先保存图片
        File envDirectory = Environment.getExternalStorageDirectory();
        File appDirectory = new File(envDirectory, "Boohee");
        if (!appDirectory.exists()) {
            // mkdir creates only this last level, so the external storage root must already exist.
            appDirectory.mkdir();
        }
        String f = System.currentTimeMillis() + ".jpg";
        File file = new File(appDirectory, f);
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 通过io流的方式来压缩保存图片
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("JPEG compression failed");
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        // 保存图片后发送广播通知更新数据库

        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), f, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast points at the whole folder rather than the single file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse(Environment.getExternalStorageDirectory().toString() + "/Boohee")));

        return url;
    }
    /**
     * Re-measures and lays out the view itself at exactly displayWidth by displayHeight, then
     * draws it into a new ARGB_8888 bitmap. At 200 by 200 the bitmap takes 200*200*4 = 160000
     * bytes.
     */
    private Bitmap getBitmapFromView(View v, int displayWidth, int displayHeight) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(displayWidth,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(displayHeight,
                View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, displayWidth, displayHeight);

        Bitmap bmp = Bitmap.createBitmap(displayWidth, displayHeight,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The transparent fill leaves uncovered pixels clear. The draw filter turns on
        // anti-aliasing and bitmap filtering for the drawn view.
        c.drawColor(Color.TRANSPARENT);

        c.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        v.draw(c);

        return bmp;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per share: the flag is reset before the shareImg folder is deleted through
        // Tools.deletePic.
        if (isShareImg) {
            isShareImg = false;
// 删除分享临时文件
            File shareImg = new File(Environment.getExternalStorageDirectory() + "/shareImg/");
            Tools.deletePic(shareImg);
        }

    }

}
