/*
 * Hosts a two-page ViewPager, with a visit child fragment and a consultation child fragment, plus
 * two radio buttons and a cursor image that slides under the selected page. onActivityCreated
 * builds the children, sets the adapter and click listeners, places the cursor, and registers a
 * page callback with HomeActivity. A page can be chosen by a radio click, a swipe, the
 * HomeActivity callback or setCurrentItem. In every case the pager's page listener checks the
 * matching radio button and animates the cursor. currIndex keeps the last selected page, which is
 * the start point of the next animation.
 */
package com.lanberio.doctors.fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.doctors.R;
import com.lanberio.doctors.activity.home.HomeActivity;

import java.lang.reflect.Field;

public class WorkFragment extends Fragment implements View.OnClickListener{

    @Bind(R.id.visit)
    RadioButton visit;
    @Bind(R.id.consultation)
    RadioButton consultation;
    @Bind(R.id.layout)
    RadioGroup radioGroup;
    @Bind(R.id.cut_line)
    ImageView cutLine;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The child fragment manager, set in initFragment. The adapter created in initView receives
     * it.
     */
    private FragmentManager fm = null;
    private Fragment fragment = null;

    private VisitFragment visitFragment;
    private ConsultationFragment consultationFragment;

    private View view;                         //碎片布局
    private ImageView cursor;                  //动画图片
    private int offset = 0;                    //动画图片偏移量
    private int bmpW;                          //动画图片宽度
    private int currIndex = 0;                 //当前页卡编号

    public WorkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_work, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. initFragment sets fm and the two children that the adapter uses, and
        // initImageView sets offset, bmpW and cursor, which the page listener reads.
        initFragment();
        initView();
        initImageView();
        setOnSelectedLisenter();
        viewpager.setCurrentItem(0);
    }

    /**
     * 初始化ViewPager和点击事件
     */
    private void initView(){
        viewpager.setAdapter(new MyFragmentAdapter(fm));
        viewpager.addOnPageChangeListener(changeListener);
        visit.setOnClickListener(this);
        consultation.setOnClickListener(this);

    }

    /**
     * 初始化动画图片位置
     */
    private void initImageView(){
        // cursor is the same view as the bound cutLine field, since both use the id cut_line.
        cursor = (ImageView) view.findViewById(R.id.cut_line);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取屏幕分辨率宽度
        // Example on a 1080-pixel-wide screen: bmpW is 540. The offset on the next line is (540 -
        // 540) / 2 = 0. Because bmpW is always half the screen width, offset always comes out 0.
        bmpW = screenW/2;//图片宽度
        offset = ((screenW/2 - bmpW)) / 2;//计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        // A new view's pager and cursor start on page 0, whatever page the old view was on.
        currIndex = 0;
    }

    /**
     * 初始化各个Fragment类
     */
    private void initFragment(){
        fm = getChildFragmentManager();
        // The child fragments are created once per onActivityCreated. The adapter hands out these
        // same instances rather than creating new ones.
        visitFragment = VisitFragment.newInstance("","");
        consultationFragment = ConsultationFragment.newInstance("", "");
    }

    /**
     * 设置监听事件
     */

    private void setOnSelectedLisenter(){
        ((HomeActivity) getActivity()).setOnClickLisenter(new HomeActivity.OnClickLisenter() {
            @Override
            public void onClick(int checkId) {
                // A checkId of 2 selects page 0. Any other value selects page 1.
                if(checkId==2){
                    viewpager.setCurrentItem(0);
                }else{
                    viewpager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * 设置内部类，实现FragmentStatePagerAdapter抽象类
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // The stored children are handed out through the shared fragment field: position 0
            // gives the visit page and position 1 the consultation page.
            switch (position){
                case 0:
                    fragment = visitFragment;
                    break;
                case 1:
                    fragment = consultationFragment;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 页卡改变监听
     */
    private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // With a 1080-pixel screen, one is 0 + 540 = 540, which is the cursor's x position
            // under the second radio button.
            int one = offset + bmpW;
            int two = offset + bmpW * 2;

            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        // Going from page 1 back to page 0 slides the cursor from 540 to 0.
                        // setFillAfter keeps it there after the animation ends.
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    }else if(currIndex == 2){
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    animation.setFillAfter(true);
                    visit.setChecked(true);
                    break;
                case 1:
                    if (currIndex == 0) {
                        // Going from page 0 to page 1 slides the cursor from offset (0) to one
                        // (540).
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    animation.setFillAfter(true);
                    consultation.setChecked(true);
                    break;
            }
            // currIndex is updated before the animation starts, so the next selection animates
            // from this page.
            currIndex = position;
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    };
    /**
     * Moving the pager this way also triggers the page listener, which syncs the radio button and
     * the cursor.
     */
    public void setCurrentItem(int current){
        viewpager.setCurrentItem(current);
    }

    /**
     * 通过反射清除子FragmentManager的引用
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // This uses reflection to null the support Fragment's private mChildFragmentManager
            // field, so a later attach builds a new child manager. If the field is not found or
            // cannot be set, a RuntimeException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // A radio click only moves the pager. The page listener then checks that same radio button
        // and moves the cursor.
        switch (v.getId()){
            case R.id.visit:
                viewpager.setCurrentItem(0);
                break;
            case R.id.consultation:
                viewpager.setCurrentItem(1);
                break;
        }
    }
}
