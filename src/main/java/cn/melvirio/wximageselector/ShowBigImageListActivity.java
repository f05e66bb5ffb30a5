/*
 * Full-screen image viewer activity. initIntent reads the image address list and start index, and
 * initView finds the pager and index label and builds a gesture detector. initData installs an
 * adapter that makes one ImageView per page, plus a listener that keeps the "n/total" label in
 * step. Every touch passes first through the detector in dispatchTouchEvent, which closes the
 * screen on a single tap and turns a mainly horizontal fling into a page step.
 */
package cn.melvirio.wximageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.R;
import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.app.AfApplication;

import java.util.ArrayList;

/**
 * 查看大图：黑底全屏显示 "images" 中的图片，从第 "page" 张开始，左右滑动翻页，点击关闭
 */
public class ShowBigImageListActivity extends AfActivity {

    private ArrayList<String> images;
    private int page;
    private ViewPager vp_big_image;
    private TextView tv_big_image_index;
    private GestureDetector gestureDetector;

    @Override
    public void initIntent(Intent intent) {
        images = intent.getStringArrayListExtra("images");
        if (images == null) {
            // A missing extra becomes an empty list, so the adapter count and the label never deal
            // with null.
            images = new ArrayList<String>();
        }
        page = intent.getIntExtra("page", 0);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.af_activity_show_big_image_list);
    }

    @Override
    public void bindButterKnife() {
    }

    @Override
    public void unBindButterKnife() {
    }

    @Override
    public void initView() {
        vp_big_image = (ViewPager) findViewById(R.id.af_vp_big_image);
        tv_big_image_index = (TextView) findViewById(R.id.af_tv_big_image_index);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true after finish consumes the tap, so it is not passed on to the
                // pager.
                finish();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling at least as fast vertically as horizontally is not handled, so the event
                // continues to the pager.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // 向左滑看下一张，向右滑看上一张
                vp_big_image.setCurrentItem(vp_big_image.getCurrentItem() + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    @Override
    public void initData() {
        vp_big_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // With no loader set on AfApplication, the page stays blank.
                if (AfApplication.imageLoader != null) {
                    AfApplication.imageLoader.loadImage(images.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not reused: each one is dropped here, and a new ImageView is made when
                // the page comes back.
                container.removeView((View) object);
            }
        });
        vp_big_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Item 0 is already the pager's default, and an index outside the list is ignored, leaving
        // the first image shown.
        if (page > 0 && page < images.size()) {
            vp_big_image.setCurrentItem(page);
        }
        // Called directly so the label is right even when the pager stays on item 0 and no
        // selection callback runs; for example, page 2 of 5 images shows "3/5".
        showIndex(vp_big_image.getCurrentItem());
    }

    private void showIndex(int position) {
        tv_big_image_index.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a tap or horizontal fling as handled, the event stops here;
        // other events, such as drags, reach the pager as usual.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
