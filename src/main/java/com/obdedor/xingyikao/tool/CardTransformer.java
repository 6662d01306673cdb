/*
 * Page transformer for ViewPager2 that shows neighbouring pages as shrunken, faded cards beside
 * the centred one, and hides pages more than one step away.
 */
package com.obdedor.xingyikao.tool;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class CardTransformer implements ViewPager2.PageTransformer {

    // 最小缩放
    private static final float MIN_SCALE = 0.9f;
    //最小透明度
    private static final float MIN_ALPHA = 0.6f;
    private static float defaultScale = MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        final int pageWidth = view.getWidth();
        final int pageHeight = view.getHeight();

        //position 当前页面的起始状态为0，前一页为 -1，下一页为 1，之后的依次向负正方向增加
        if (position < -1.0f) { // [-Infinity, -1)
            view.setAlpha(0f);
        } else if (position <= 1.0f) { // [-1, 1]
            // 缩放
            final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // 计算视差偏移量
            final float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            final float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Side pages are shifted back toward the centre: with width 1000, height 1600 and
            // scale 0.9 the margins are 50 and 80, so the left page moves by +10 and the right
            // page by -10.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // 缩放
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // 透明
            view.setAlpha((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA);
        } else { // (1, +Infinity]
            view.setAlpha(0f);
        }
    }
}
