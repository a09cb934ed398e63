/*
 * Shows a swipeable, zoomable full-screen viewer for a list of image URLs passed in the intent.
 * Each page loads its image as a bitmap through a cache-busting URL and records it in pageBitmaps
 * under its position. Destroying the page removes that entry again. The save button writes the
 * current page's bitmap as a JPEG into the public Pictures/shopapp folder, then broadcasts a media
 * scan so the gallery sees it. A tap on an image closes the viewer, a load failure closes it, and
 * a page counter follows the selected page.
 */
package com.prinevo.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prinevo.customer.R;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InvoiceImageActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key that start writes and onCreate reads the URL list from.
     */
    private static final String EXTRA_IMG_URL = "KEY_IMG_URL";
    @BindView(R.id.hvp_photo)
    HackyViewPager mHackyViewPager;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.iv_action)
    ImageView mIv_action;
    @BindView(R.id.tv_pager)
    TextView mTv_pager;
    private String TAG = getClass().getSimpleName();

    private ArrayList<String> imgUrls;
    private String currentImgUrl;  //当前加载的图片 url
    /**
     * saveImage compresses this field; the save click sets it from pageBitmaps for the current
     * page just before saving.
     */
    private Bitmap currentBitmap;  //当前加载的图片 bitmap
    /**
     * Keyed by page position. A page's entry is added when its bitmap loads and removed in
     * destroyItem, so it covers only pages that are alive and loaded.
     */
    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    /**
     * Suffix such as " / 3", built once in onCreate and joined to the 1-based page number.
     */
    private String pageCountText;
    private Unbinder unbinder;

    /**
     * 页面添加统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen, and onPause pairs with it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void start(Activity activity, ArrayList<String> imageUrls) {
        Intent intent = new Intent(activity, InvoiceImageActivity.class);
        intent.putExtra(InvoiceImageActivity.EXTRA_IMG_URL, imageUrls);
        activity.startActivity(intent);
        // Zero resource ids turn off the open animation, matching the tap-to-close exit.
        activity.overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_image);
        unbinder = ButterKnife.bind(this);
        mIv_action.setImageResource(R.drawable.save_image);
        // Unchecked cast of the serializable extra; it is null when the extra is missing.
        imgUrls = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMG_URL);
        if (imgUrls != null && imgUrls.size() > 0) {
            // Keeps up to two pages on each side alive, so their bitmaps stay in pageBitmaps; on
            // page 0, for example, pages 1 and 2 are kept.
            mHackyViewPager.setOffscreenPageLimit(2);
            mHackyViewPager.setAdapter(new PhotoPagerAdapter());
            mHackyViewPager.addOnPageChangeListener(this);
            //保存图片
            mIv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current page's own bitmap, because nearby pages loading offscreen
                    // also overwrite currentBitmap.
                    int position = mHackyViewPager.getCurrentItem();
                    currentImgUrl = imgUrls.get(position);
                    currentBitmap = pageBitmaps.get(position);
                    // The button does nothing until the current page's bitmap has arrived.
                    if (!TextUtils.isEmpty(currentImgUrl) && currentBitmap != null) {
                        saveImage(currentImgUrl);
                    }
                }
            });
            pageCountText = " / " + imgUrls.size();
            // The first page is shown first, for example "1 / 3" for three URLs.
            mTv_pager.setText("1" + pageCountText);
        } else {
            ToastUtils.showToast("加载图片失败，请重试");
            // A missing or empty list closes the screen at once, because the adapter would have
            // nothing to show.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 将图片保存到本地
     *
     * @param path 图片的网络地址
     */
    public void saveImage(String path) {
        // The URL only names the file. Its hashCode, which may be negative, gives names such as
        // "-123.jpeg", and saving the same URL again reuses the same file.
        String name = String.valueOf(path.hashCode());
        String filePath = name + ".jpeg";
        String parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + "shopapp";
        // Writes currentBitmap, not the image at path, so the caller must set currentBitmap first.
        File file = saveBitmap(currentBitmap, filePath, parentPath);
        if (file != null) {
            ToastUtils.showToast("图片已保存到/Pictures/shopapp");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent); //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
        } else {
            ToastUtils.showToast("图片保存失败");
        }
    }

    /**
     * 保存图片
     */
    public File saveBitmap(Bitmap bitmap, String filePath, String parentPath) {
        // Returns the written file, or null after an IOException so the caller shows the failure
        // toast.
        File file = null;
        try {
            File parent = new File(parentPath);
            if (!parent.exists()) {
                // The result of mkdirs is not checked; if the folder is missing, the file creation
                // or the stream below throws an IOException instead.
                parent.mkdirs();
            }
            File f = new File(parent, filePath);
            file = f;
            if (!f.exists()) {
                f.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a repeat save replaces the old
            // image.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            try {
                // JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The finally block closes the stream even when compress or flush throws.
                bos.close();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(f.getPath()))));
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int postion) {
        // The position is zero-based, and the int addition happens before string concatenation:
        // position 2 with " / 5" shows "3 / 5".
        mTv_pager.setText(postion + 1 + pageCountText);
    }

    /**
     * Builds one PhotoView per URL and adds it straight to the ViewPager.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            // imgUrls is non-empty here, because onCreate only sets the adapter after that check.
            return imgUrls.size();
        }

        public View createPhotoView(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            currentImgUrl = imgUrls.get(position); //图片的网络地址
            String noCacheImgUrl = "https://images.example/" + currentImgUrl + "?t=" + ServerTimeUtils.getServerTime(true); // 这个是避免拿缓存展示，往地址后加个参数保证每次加载都是图片新地址
            final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
            LogUtils.verbose(TAG, "noCacheImgUrl: " + noCacheImgUrl);

            // The spinner and save button are shared by all pages, so an offscreen page starting
            // to load also hides the button until a bitmap arrives.
            if (mPbLoading != null) {
                mPbLoading.setVisibility(View.VISIBLE);
            }
            if (mIv_action != null) {
                mIv_action.setVisibility(View.INVISIBLE);
            }

            Glide.with(InvoiceImageActivity.this)
                    .load(noCacheImgUrl)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            ToastUtils.showToast("加载图片失败，请重试");
                            // A failure on any page, even an offscreen one, closes the whole
                            // viewer.
                            finish();
                            // Returning false leaves the failure to Glide's normal handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (mPbLoading != null) {
                                mPbLoading.setVisibility(View.GONE);
                            }
                            if (attacher != null) {
                                attacher.update();
                            }
                            if (mIv_action != null) {
                                mIv_action.setVisibility(View.VISIBLE);
                            }
                            currentBitmap = resource;
                            // Stores the bitmap under this page's position, so the save click can
                            // find it.
                            pageBitmaps.put(position, resource);
                            return false;
                        }
                    })
                    .into(photoView);

            attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap closes the viewer without an exit animation.
                    finish();
                    InvoiceImageActivity.this.overridePendingTransition(0, 0);
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removing the bitmap keeps pageBitmaps in step with the live pages and lets the save
            // check fail for pages that are gone.
            pageBitmaps.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is enough to match them.
            return view == object;
        }
    }

}
