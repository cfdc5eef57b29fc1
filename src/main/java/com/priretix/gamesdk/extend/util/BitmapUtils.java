/*
 * Bitmap helpers for thumbnails, recycle checks, in-game screenshots, file reads and writes,
 * bounded decoding, tiled view backgrounds and MediaStore lookups. A screenshot flows from
 * sceenShot into save2file, which keeps a single screenshot folder under the SDK image directory
 * and returns the saved JPEG's absolute path or null. makeThumb, createBitmap and getBitmapRect
 * all work out sizes before scaling or decoding, the last two reading only the image header first.
 * The class keeps no state beyond its log tag, and several methods report failure by returning
 * null, false or an empty value instead of throwing.
 */
package com.priretix.gamesdk.extend.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class  BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static Bitmap makeThumb(Bitmap bitmap) {
        return makeThumb(bitmap, 120, 120);
    }

    /**
     * Shrinks to fit within maxWidth by maxHeight while keeping the aspect ratio, and never
     * enlarges. The width is fitted first, then the height is checked against the already-scaled
     * size. For 400x300 into 120x120 the width gives 120x90, which already fits. For 100x300 the
     * width is unchanged, then the height gives 40x120.
     */
    public static Bitmap makeThumb(Bitmap bitmap, int maxWidth, int maxHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int outW = w;
        int outH = h;
        if (w > maxWidth) {
            outH = h * maxWidth / w;
            outW = maxWidth;
        }
        if (outH > maxHeight) {
            outW = outW * maxHeight / outH;
            outH = maxHeight;
        }
        LogDebugger.info(TAG, " thumb end " + outW + " " + outH);
        return Bitmap.createScaledBitmap(bitmap, outW, outH, true);
    }

    public static void recycle(Bitmap bm) {
        try {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-null bitmap that has not been recycled, and returns false if the
     * check itself throws.
     */
    public static boolean valid(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 游戏内截屏
     *
     * @param activity
     */
    public static String sceenShot(Activity activity) {
        // Renders the decor view through its drawing cache, crops off the top strip up to the
        // visible frame's top edge (the status bar), and saves the result as a file. The crop uses
        // the default display's width and height, so the returned value is the saved path or null.
        View viewRoot = activity.getWindow().getDecorView();
        viewRoot.setDrawingCacheEnabled(true);
        viewRoot.buildDrawingCache();
        Bitmap bitmap = viewRoot.getDrawingCache();
        Rect outRect = new Rect();
        // 获取状态栏的高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = outRect.top;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        // 根据状态栏的大小，调整裁剪的尺寸
        viewRoot.destroyDrawingCache();

        String path = save2file(bitmap2);
        // The drawing cache stays enabled until save2file has finished writing the cropped copy.
        viewRoot.setDrawingCacheEnabled(false);
        return path;

    }

    //从本地读取bitmap
    public static Bitmap readFromFile(String path) {
        // Returns null for an empty path or a missing file; otherwise the result is whatever
        // BitmapFactory decodes, which may itself be null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }


    public static String save2file(Bitmap bitmap) {
        // Only one screenshot is kept. A plain file with the folder's name is deleted, an existing
        // folder is emptied, and a missing folder is created before the new image is written.
        File f = new File(FYExtendSDKConfig.FILE_IMAGES_FILES, "/sceenshot");
        // 如果f是一个文件，则先删除
        if (f.isFile()) {
            f.delete();
        }
        // 是一个目录，那么先清空目录中的文件
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File delFile : files) {
                    if (delFile.exists()) {
                        delFile.delete();
                    }
                }
            }
        } else {
            // 目录不存在则创建
            f.mkdirs();
        }

        // The current time in milliseconds names the file, saved as JPEG at quality 75; an
        // IOException leads to null.
        File filepath = new File(f, System.currentTimeMillis() + ".jpg");

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filepath, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
            LogDebugger.info(TAG, "save sceenshot at " + filepath.getAbsolutePath());
            return filepath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /***
     * 获取图片矩形
     * @param context
     * @param resId
     */
    public static Rect getBitmapRect(Context context, int resId) {
        // Reads only the resource's header, so no pixels are loaded, and returns a rectangle from
        // (0,0) to its width and height. A null context or a failed decode leaves the rectangle
        // empty.
        Rect rect = new Rect();
        if (context == null) {
            return rect;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            rect.right = options.outWidth;
            rect.bottom = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rect;
    }


    /**
     * 通过文件路径创建缩放后的bitmap
     *
     * @param imgPath 文件路径
     * @param width   限定宽度
     * @param height  限定高度
     * @return 返回创建好的 bitmap
     */
    public static Bitmap createBitmap(String imgPath, int width, int height) {
        try {
            if (!new File(imgPath).exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            int bw = options.outWidth;
            int bh = options.outHeight;

            double beWidth = 0;
            double beHeight = 0;
            // If the image is smaller than the limit on either side, both ratios stay zero and it
            // decodes at full size. Otherwise the longer side sets the ratio: 4000x3000 into
            // 1000x1000 gives a ratio of 4.0 and a sample size of 5; 3000x4000 into 1000x800 gives
            // 5.0 and a sample size of 6.
            if (bw < width || bh < height) {
                beWidth = 0;
                beHeight = 0;
                width = bw;
                height = bh;
            } else if (bw > bh) {

                beWidth = (double) bw / (double) width;
                height = (int) (bh / beWidth);
                beHeight = 0;
            } else {
                beHeight = (double) bh / (double) height;
                width = (int) (bw / beHeight);
                beWidth = 0;
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            // 只有一个缩放比例不为0
            option.inSampleSize = (int) Math.max(beWidth, beHeight) + 1;
            option.inJustDecodeBounds = false;
            option.outHeight = height;
            option.outWidth = width;

            return BitmapFactory.decodeFile(imgPath, option);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only a BitmapDrawable background is tiled horizontally; any other background is left
     * unchanged.
     */
    public static void fixBackgroundRepeatX(final View view) {
        Drawable background = view.getBackground();
        if (background == null || !(background instanceof BitmapDrawable)) {
            return;
        }
        try {
            BitmapDrawable b = (BitmapDrawable) background;
            // mutate gives this view's drawable its own state, so changing the tile mode does not
            // affect other drawables loaded from the same resource.
            b.mutate(); // Make sure that we don't modify the original
            // Drawable.
            b.setTileModeX(Shader.TileMode.REPEAT);
        } catch (Exception e) {
        }
    }

    /**
     * Same as fixBackgroundRepeatX, but the bitmap background repeats both horizontally and
     * vertically.
     */
    public static void fixBackgroundRepeatXY(final View view) {
        Drawable background = view.getBackground();
        if (background == null || !(background instanceof BitmapDrawable)) {
            return;
        }
        try {
            BitmapDrawable b = (BitmapDrawable) background;
            b.mutate(); // Make sure that we don't modify the original
            // Drawable.
            b.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } catch (Exception e) {
        }
    }

    public static Uri getImageContentUri(Context context, String imagePath) {
        // Looks up the MediaStore row whose DATA column equals the path and builds its content URI
        // from the row id. If there is no such row and the path is not empty, it inserts a new row
        // for the path and returns the URI of that insert. The cursor is closed on both branches.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (!StringUtils.isNull(imagePath)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
