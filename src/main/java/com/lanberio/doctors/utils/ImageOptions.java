/*
 * Builds Universal Image Loader options that cache in memory and on disk and honour EXIF
 * orientation.
 */
package com.lanberio.doctors.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示设置，加载中、地址为空和加载失败时都显示同一张默认图
 */
public class ImageOptions {

    public static DisplayImageOptions getDisplayImageOptions(int drawableId) {
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableId)
                .showImageForEmptyUri(drawableId)
                .showImageOnFail(drawableId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
