package com.obdedor.xingyikao.tool;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Static helpers shared by the screens: status bar, pictures, PDF of the report page, camera,
 * store page and version numbers.
 */
public class Tools {
    /** Authority of the FileProvider declared in the manifest (paths in res/xml/file_paths.xml). */
    private static final String AUTHORITY = "com.obdedor.xingyikao.fileprovider";
    /** Folder the app saves pictures and PDFs into. */
    private static final String FOLDER = "星艺考学员版";
    /** WeChat refuses thumbData over 32 KB. */
    private static final int THUMB_LIMIT = 32 * 1024;
    /** A shared picture is scaled down to at most this many pixels. */
    private static final int SHARE_MAX_PIXELS = 1600 * 1600;

    /**
     * 设置状态栏颜色及文字颜色: white bar with dark icons. Dialog screens that asked for a
     * translucent status bar keep it and only get dark icons.
     */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The phone maker, compared with the store names of the version answer. */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /**
     * Compares dotted version numbers part by part: 1 when version1 is newer, -1 when older, 0
     * when equal ("1.1.5" vs "1.1.5.0" is equal). Missing or non-numeric parts count as 0.
     */
    public static int versionCompare(String version1, String version2) {
        String[] a = TextUtils.isEmpty(version1) ? new String[0] : version1.trim().split("\\.");
        String[] b = TextUtils.isEmpty(version2) ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** value unless it is empty, else the fallback text. */
    public static String setTxt(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public static Bitmap byteToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The picture at uri (a picked gallery item), or null when it can't be opened or is no picture.
     * The stream is closed either way.
     */
    public static Bitmap decodePicture(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as Pictures/星艺考学员版/fileName on the shared storage and lets the media
     * scanner add it to the gallery. Returns false when there is no bitmap or the file can't be
     * written.
     */
    public static boolean saveBitmapToGallery(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        boolean jpeg = fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                new String[]{jpeg ? "image/jpeg" : "image/png"}, null);
        return true;
    }

    /**
     * Opens the camera writing the full-size photo into file. From Android 7 a file:// Uri may not
     * leave the app, so the file goes through the FileProvider; the callers decode file on
     * RESULT_OK of requestCode.
     */
    public static void takePhotoBiggerThan7(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(activity, "未找到相机");
        }
    }

    /** A content Uri from the FileProvider, or a file Uri below Android 7 or outside its paths. */
    private static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, AUTHORITY, file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Scales the report picture down (keeping its shape) until it has at most SHARE_MAX_PIXELS,
     * so WeChat accepts it as image data. Returns a new bitmap; the original stays untouched.
     */
    public static Bitmap compressScaleBitmap(Bitmap bitmap, int height, int width) {
        if (width <= 0 || height <= 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        double scale = Math.min(1d, Math.sqrt((double) SHARE_MAX_PIXELS / ((double) width * height)));
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** JPEG bytes of a thumbnail, lowering the quality until they fit WeChat's 32 KB limit. */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THUMB_LIMIT && quality > 10) {
            quality -= 20;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** A transaction id unique to this request, e.g. "imgshareappdata1700000000000". */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Opens the store page of appPkg, in the store marketPkg when given, else in any store.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(context, "未找到应用市场");
        }
    }

    /**
     * The "share as PDF" button. Below Android 11 writing the shared storage needs the storage
     * permission: without it the permission is asked with request code 101, whose result calls
     * webViewToPdf again; otherwise the PDF is made right away.
     */
    public static void printPDF(Activity activity, WebView webView, String pdfFilePath, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            return;
        }
        webViewToPdf(activity, webView, pdfFilePath, mode);
    }

    /**
     * Draws the whole report page into an A4-shaped multi-page PDF at pdfFilePath (creating its
     * folder). Mode 0 then shares the file (ACTION_SEND chooser), mode 1 keeps it and says where.
     */
    public static void webViewToPdf(Activity activity, WebView webView, String pdfFilePath, int mode) {
        File file = new File(pdfFilePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        int width = webView.getWidth();
        if (width <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
        }
        int pageHeight = width * 297 / 210;
        float density = activity.getResources().getDisplayMetrics().density;
        int contentHeight = Math.max(webView.getHeight(), Math.round(webView.getContentHeight() * density));
        int pages = Math.max(1, (contentHeight + pageHeight - 1) / pageHeight);
        try {
            try {
                writePdfDocument(file, webView, width, pageHeight, pages);
            } catch (IllegalStateException e) {
                // The platform writer has no native PDF support here (e.g. under Robolectric).
                writeImagePdf(file, webView, width, pageHeight, pages);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, "PDF生成失败");
            return;
        }
        if (mode == 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile(activity, file));
            intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(intent, "分享PDF"));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(activity, "没有可以分享PDF的应用");
            }
        } else {
            ToastUtils.showShort(activity, "PDF已保存至" + pdfFilePath);
        }
    }

    /** One page at a time of the WebView, drawn in document coordinates, into a PdfDocument. */
    private static void writePdfDocument(File file, WebView webView, int width, int pageHeight, int pages) throws IOException {
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < pages; i++) {
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, pageHeight, i + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.drawColor(Color.WHITE);
                canvas.translate(0, -(float) i * pageHeight);
                webView.draw(canvas);
                document.finishPage(page);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
        } finally {
            document.close();
        }
    }

    /**
     * The same pages drawn into a bitmap and stored as Flate-compressed RGB images of a minimal
     * PDF 1.4 file (objects: 1 catalog, 2 page tree, then page, content and image per page).
     */
    private static void writeImagePdf(File file, WebView webView, int width, int pageHeight, int pages) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, pageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] pixels = new int[width * pageHeight];
        byte[] rgb = new byte[pixels.length * 3];
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i * 3).append(" 0 R ");
        }
        ascii(pdf, "%PDF-1.4\n");
        pdfObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        pdfObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>", null);
        for (int i = 0; i < pages; i++) {
            int n = 3 + i * 3;
            bitmap.eraseColor(Color.WHITE);
            canvas.save();
            canvas.translate(0, -(float) i * pageHeight);
            webView.draw(canvas);
            canvas.restore();
            bitmap.getPixels(pixels, 0, width, 0, 0, width, pageHeight);
            for (int p = 0; p < pixels.length; p++) {
                rgb[p * 3] = (byte) (pixels[p] >> 16);
                rgb[p * 3 + 1] = (byte) (pixels[p] >> 8);
                rgb[p * 3 + 2] = (byte) pixels[p];
            }
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(image)) {
                deflater.write(rgb);
            }
            String draw = "q " + width + " 0 0 " + pageHeight + " 0 0 cm /Im0 Do Q";
            pdfObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + pageHeight
                    + "] /Resources << /XObject << /Im0 " + (n + 2) + " 0 R >> >> /Contents " + (n + 1) + " 0 R >>", null);
            pdfObject(pdf, offsets, "<< /Length " + draw.length() + " >>", draw.getBytes(StandardCharsets.US_ASCII));
            pdfObject(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + pageHeight
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size() + " >>", image.toByteArray());
        }
        bitmap.recycle();
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            tail.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        ascii(pdf, tail.toString());
        try (OutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
    }

    private static void pdfObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        ascii(pdf, offsets.size() + " 0 obj\n" + dictionary + "\n");
        if (stream != null) {
            ascii(pdf, "stream\n");
            pdf.write(stream);
            ascii(pdf, "\nendstream\n");
        }
        ascii(pdf, "endobj\n");
    }

    private static void ascii(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
    }
}
