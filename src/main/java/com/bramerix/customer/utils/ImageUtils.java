/*
 * Bitmap helpers for preparing photos for upload. They cover sampled decoding that bounds memory,
 * EXIF rotation lookup, and compressImageFile, which decodes a file near a target size, applies
 * EXIF rotation and writes a JPEG into a file from StorageUtils.createUploadFile. Each decode runs
 * in two passes on one Options object, first for bounds only and then for pixels.
 * saveCompressedBitmap chooses the JPEG quality from the image's measured full-quality size and
 * recycles the bitmap it is given.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.bramerix.common.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片Helper
 */
public class ImageUtils {
    /**
     * 计算压缩比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while both halved dimensions still exceed the request. A 4000x3000 image
            // with 1000x1000 requested leaves the loop at 2, because 1500 / 2 = 750 is not above
            // 1000.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            // One more doubling follows, so that example returns 4 and decodes to 1000x750. An
            // image within both limits never gets here and returns 1.
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static int getExifRotation(String imagepath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imagepath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Normal, mirrored and transposed
            // orientations, a missing tag, and an unreadable file all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    /****
     * 评估JPEG图片的字节数
     *
     * @param bitmap
     * @return 字节数
     */
    private static long getJpegSize(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the whole bitmap at full quality in memory only to count the bytes, so each call
        // costs a full JPEG encode.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray().length;
    }

    /**
     * 解析图片
     *
     * @param file 被解析的文件
     * @param w    最大宽度
     * @param h    最大高度
     * @return 压缩后的图片
     */
    public static Bitmap decodeSampledBitmap(File file, int w, int h) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, w, h);

        options.inJustDecodeBounds = false;

        DebugLog.log("-- insample=" +options.inSampleSize + " --");

        // Returns null when the file cannot be decoded.
        Bitmap bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return bp;
    }

    /**
     * 保存经过压缩的图片
     * 根据品质尽力压缩
     *
     * @param bitmap
     * @return
     */
    private static File saveCompressedBitmap(Context context, Bitmap bitmap, int quantity) {
        File file = null;

        // A quality of exactly 100 is kept. Any other value only triggers automatic selection from
        // the full-quality size in KB: up to 200 keeps 100, up to 500 uses 60, and above that 40.
        // A 350 KB image is therefore saved at 60.
        if (quantity != 100) {
            long len = getJpegSize(bitmap) / 1024;

            if (len <= 200) {
                quantity = 100;
            } else if (len > 200 && len <= 500) {
                quantity = 60;
            } else if (len > 500) {
                quantity = 40;
            }
        }

        FileOutputStream fos = null;
        try {
            file = StorageUtils.createUploadFile(context);
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, quantity, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is recycled here, so callers must not use it after this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return file;
    }

    /**
     * 解析图片
     *
     * @param file 被解析的文件
     * @param w    最大宽度
     * @param h    最大高度
     * @return 压缩后的图片
     */
    public static File compressImageFile(Context context, File file, int w, int h, int quality) {
        File uploadFile = null;
        // A null or missing file returns null and writes nothing.
        if (file != null && file.exists()) {
            String imgPath = file.getAbsolutePath();

            // maxRes caps the long side, and minTemp is the smaller requested dimension.
            float maxRes = Math.max(w, h);
            float minTemp = Math.min(w, h);

            //获得图片旋转度数
            int rotate = getExifRotation(imgPath);

            //第一次扫描，获得长宽
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);

            //原始图片宽度和高度
            int picWidth = options.outWidth;
            int picHeight = options.outHeight;

            //原始图片长边
            final int bw = Math.max(picWidth, picHeight);
            //原始图片短边
            final int bh = Math.min(picWidth, picHeight);

            // In effect the scale is 1 when the long side is at most maxRes, otherwise maxRes
            // over the long side. It never exceeds 1: a 1000x800 image with 1280x720 requested
            // keeps its size.
            float scale;
            //长边小于最小边，不缩放
            if (Math.max(picWidth, picHeight) < minTemp) {
                scale = 1;
            } else if (Math.min(picWidth, picHeight) > maxRes) {
                scale = maxRes / Math.max(bw, bh);
            } else if (Math.max(picWidth, picHeight) > minTemp) {
                scale = Math.min(1, maxRes / Math.max(bw, bh));
            } else if (Math.min(picWidth, picHeight) > minTemp) {
                scale = minTemp / Math.min(bw, bh);
            } else {
                scale = minTemp / Math.max(bw, bh);
            }

            //压缩后实际长宽
            int destWidth = (int) Math.floor(picWidth * scale);
            // Example: a 4000x3000 photo with 1280x720 requested. The short side 3000 exceeds
            // 1280, so scale = 1280 / 4000 = 0.32 and the target is 1280x960. The sample size
            // below is then ceil(1 / 0.32) = 4.
            int destHeight = (int) Math.floor(picHeight * scale);

            //判断采样率
            options.inSampleSize = (int) Math.ceil(1 / scale);

            //将options.inJustDecodeBounds设置为false，才会让解码器解码图片
            options.inJustDecodeBounds = false;

            options.inDither = false;
            //解码器将试图返回高品质图片，而不是通常默认的针对配备有限内存或速度更快而调整过的图片。
            //不考虑速度
            options.inPreferQualityOverSpeed = true;
            //缓存空间
            options.inTempStorage = new byte[16 * 1024];

            // Null means the file is not a decodable image, and nothing is written. After a
            // successful decode, options.outWidth and outHeight hold the sampled size, and the
            // rotation branch scales from that size.
            Bitmap tempBitmap = BitmapFactory.decodeFile(imgPath, options);
            if (tempBitmap == null) {
                return null;
            }

            Bitmap destBitmap;

            //获取压缩后图片
            if (rotate != 0) {
                //1、创建新的高度和宽度的Bitmap  2、将Bitmap渲染到画布上 3、旋转 4、保存文件 5、回收Bitmap
                //1
                destBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
                //2
                float sx = ((float) destWidth) / options.outWidth;
                float sy = ((float) destHeight) / options.outHeight;
                float px = (float) destWidth / 2;
                float py = (float) destHeight / 2;

                // sx and sy stretch the sampled bitmap, drawn centred, so it exactly fills the
                // target, scaling about the centre point.
                Matrix matrix = new Matrix();
                matrix.setScale(sx, sy, px, py);

                Canvas canvas = new Canvas(destBitmap);
                canvas.setMatrix(matrix);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas.drawBitmap(tempBitmap, px - tempBitmap.getWidth() / 2, py - tempBitmap.getHeight() / 2, paint);
                //3
                matrix = new Matrix();
                // A rotation of 90 or 270 degrees swaps the width and height of the saved image.
                matrix.postRotate(rotate);
                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);

                //5
                if (!tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }

                //4
                uploadFile = saveCompressedBitmap(context, destBitmap, quality);
            } else {
                // Without rotation the sampled decode is scaled to destWidth and destHeight.
                destBitmap = Bitmap.createScaledBitmap(tempBitmap, destWidth, destHeight, true);
                // createScaledBitmap can return the same instance when the size already matches,
                // and that instance must survive to be saved.
                if (destBitmap != tempBitmap && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
                uploadFile = saveCompressedBitmap(context, destBitmap, quality);
            }

        }

        return uploadFile;
    }

    /**
     * 保存Bitmap
     * @param bitmap
     * @param file
     * @return
     */
    public static File saveBitmap(Bitmap bitmap, File file, int quality) {
        FileOutputStream fos = null;
        try {
            // Writes at the given quality and returns the file, or null when the stream cannot be
            // opened. Unlike saveCompressedBitmap, it does not recycle the bitmap.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }
}
