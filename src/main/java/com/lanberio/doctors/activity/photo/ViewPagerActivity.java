/*
 * Full-screen swipeable viewer for a list of image paths passed in through the launching intent.
 * onShow puts the list and the start index into extras. onCreate reads them before building the
 * pager, so the adapter and the first page can use them. A page-change listener keeps position in
 * step with the visible page. On finish, a result carrying the list is set only when hasDelete is
 * true.
 */
package com.lanberio.doctors.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.BaseActivityManager;
import com.lanberio.doctors.utils.ImageOptions;
import com.lanberio.doctors.views.widgets.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends BaseActivityManager {
    public static final int VIEWPAGERACTIVITY = 101;
    private static final String KEY_POSITION = "position";
    public static final String KEY_DATA = "data";

    private ViewPager mViewPager;
    /**
     * Starts at the index passed to onShow and is overwritten each time another page is selected.
     */
    private int position = 0;
    private ArrayList<String> dataList;
    private boolean hasDelete = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        getIntentData();
        initView();
        initLisenter();
    }

    @Override
    public void initView() {
        super.initView();
        initActionBarView("图片浏览");
        options = ImageOptions.getDisplayImageOptions(R.drawable.default_pic);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // setCurrentItem comes after setAdapter because the pager has no pages until the adapter
        // is attached.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewPagerActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public static void onShow(Activity activity, ArrayList<String> dataList, int position) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putStringArrayListExtra(KEY_DATA, dataList);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        dataList = bundle.getStringArrayList(KEY_DATA);
        // getInt returns 0 when the extra is absent, so the viewer then opens on the first image.
        position = bundle.getInt(KEY_POSITION);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (hasDelete) {
            // The result carries the list under KEY_DATA, the same key onShow uses, so the caller
            // can read the paths back.
            Intent data = new Intent().putStringArrayListExtra(KEY_DATA, dataList);
            setResult(RESULT_OK, data);
        }

    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // When a "camera_default" entry is present, the page count is one less than the list
            // size; for a list of four paths that includes it, three pages are shown, using
            // indexes 0 to 2.
            return dataList.contains("camera_default") ? dataList.size() - 1 : dataList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView that ImageLoader fills asynchronously from the path at
            // that index; the view itself is returned as the page key.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().displayImage(dataList.get(position), photoView);
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)

        {
            // This holds because instantiateItem returns the page view itself as its key object.
            return view == object;
        }


    }
}
