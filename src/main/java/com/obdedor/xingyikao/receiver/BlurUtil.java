package com.obdedor.xingyikao.receiver;

import android.graphics.Bitmap;

/**
 * Blurred backgrounds of the child cards: the picture is shrunk, then box-blurred three times
 * (close to a Gaussian blur). The source bitmap is left as it is.
 */
public class BlurUtil {

    /**
     * @param scaleRatio the picture is shrunk by this factor first (10 = a tenth of the size)
     * @param blurRadius box radius in pixels of the shrunk picture
     * @return a new blurred bitmap, or null for no picture
     */
    public static Bitmap doBlur(Bitmap origin, int scaleRatio, int blurRadius) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }
        int ratio = Math.max(1, scaleRatio);
        int w = Math.max(1, origin.getWidth() / ratio);
        int h = Math.max(1, origin.getHeight() / ratio);
        Bitmap bitmap = Bitmap.createScaledBitmap(origin, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (blurRadius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, blurRadius, true);
            boxBlur(temp, pixels, w, h, blurRadius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns, with a running sum per channel. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (int) (a / div) << 24 | (int) (red / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
                int add = in[start + clamp(i + r + 1, len) * step];
                int sub = in[start + clamp(i - r, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
