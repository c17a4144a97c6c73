/*
 * Decodes image files into bitmaps bounded by a requested size and turned upright by their EXIF
 * orientation. readImageInfo reads the orientation and bounds without decoding pixels and computes
 * a target size. decodeBitmapFitted passes that size, or one computed from a cached ImageInfo, to
 * decodeSampledBitmap, which subsamples by powers of two, scales down when both sides exceed the
 * target, and rotates through rotateBitmap. The class also loads asset bitmaps, resolves a content
 * URI to a file path and hands a file to the media scanner.
 */
package com.quamera.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public final class ImageDecoder 
{
    /**
     * Maps the EXIF rotate tags to 90, 180 or 270 degrees. A null path, an unreadable file, a
     * missing tag or any other value, flips included, gives 0.
     */
    private static int readExifOrientation(String path) {
        int orientation = 0;
        if(path != null) {
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                return orientation;
            }
            int value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if(value != -1) {
                switch (value) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        break;
                }
            }
        }

        return orientation;
    }
    
    
    /*
     * asset에서 비트맵 읽기
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        if(path != null) {
            InputStream istr = null;
            try {
                // An open failure is only printed, and decodeStream then receives a null stream.
                istr = context.getResources().getAssets().open(path);
            } catch(IOException e) {
                e.printStackTrace();
            }

            bitmap = BitmapFactory.decodeStream(istr);
            if(istr != null) {
                try {
                    istr.close();
                } catch(IOException e) {
                }
            }
        }
        
        return bitmap;
    }
    
    
    /*
     * 비트맵 회전하기
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Orientation 0 or a null bitmap returns the input as it is. Otherwise the input is
        // recycled and a new bitmap is returned, so callers must drop their reference to the
        // original.
        if (orientation != 0) {
            if (bitmap != null) {
                // Compute final oriented width/height we have before and after.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int newW = w;
                int newH = h;
                if (orientation == 90 || orientation == 270) {
                    newW = h;
                    newH = w;
                }

                // Basic setup.
                Bitmap rotated = Bitmap.createBitmap(newW, newH, bitmap.getConfig());
                // For a 400x300 bitmap at 90 degrees, the 300x400 canvas rotates about (150,200)
                // and the source is drawn at (-50,50), so after rotation it fills the canvas
                // exactly.
                Canvas canvas = new Canvas(rotated);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setAntiAlias(true);

                // Rotate the canvas as needed.
                canvas.rotate(orientation, newW / 2, newH / 2);

                // Draw the original bitmap centered on the rotated canvas.
                canvas.drawBitmap(bitmap, (newW - w) / 2, (newH - h) / 2, paint);
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        return bitmap;
    }

    
    public static Bitmap decodeSampledBitmap(String path, ImageInfo imgInfo, int maxW, int maxH, Bitmap.Config config)
    {
        int w, h, orientation;
        // Without an ImageInfo the orientation and bounds come from the file itself. With one, its
        // cached values are used and the file header is not read.
        if(imgInfo == null) {
            orientation = readExifOrientation(path);

            Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            w = options.outWidth;
            h = options.outHeight;
        } else {
            orientation = imgInfo.orientation;
            w = imgInfo.width;
            h = imgInfo.height;
        }

        // Unreadable bounds give null. A non-positive limit decodes at full size and only rotates.
        if (w <= 0 || h <= 0) return null;
        if (maxW <= 0 || maxH <= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return rotateBitmap(bitmap, orientation);
        }
        
        Bitmap bitmap = null;
        // maxW limits the raw width when the image is upright or upside down, and maxH limits it
        // when the image lies on its side.
        int maxLen = (orientation == 0 || orientation == 180) ? maxW : maxH;
        
        // Decode bitmap with inSampleSize set
        int sampleSize = 1;
        int scaledW = w;
        // Halves while the half still reaches maxLen. With w 4000 and maxLen 1000 this gives 2000,
        // then 1000, so sampleSize is 4 and the raw width is near 1000.
        while (scaledW / 2 >= maxLen)
        {
            scaledW /= 2;
            sampleSize *= 2;
        }
        
        // No halving fit, but the image is over 1.5 times too wide, so it is halved anyway: w 1600
        // and maxLen 1000 give an 800-wide decode.
        if(sampleSize == 1 && w / (float)maxLen > 1.5) {
            sampleSize = 2;
        }

        
        System.out.printf("readImage : (%s), (%d, %d, %d)->(%d, %d), sampleSize=%d\n",
                path, w, h, orientation, maxW, maxH, sampleSize);

        Options options = new Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if(decoded == null) {
            return null;
        }

        // Rotate if needed
        if (orientation != 0 && orientation != 180) {
            // maxW and maxH describe the upright result, while decoded still has its raw
            // orientation. For 90 or 270 the limits are therefore swapped to match.
            int tt = maxH; maxH = maxW; maxW = tt;
        }

        int bitmapW = decoded.getWidth(),
            bitmapH = decoded.getHeight();

        // Only when both sides exceed the limits is the bitmap drawn, stretched, into exactly maxW
        // x maxH. Otherwise the subsampled decode is kept.
        if(bitmapW > maxW && bitmapH > maxH) {
            bitmap = Bitmap.createBitmap(maxW, maxH, config);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            Rect src = null, dst = new Rect(0, 0, maxW, maxH);
            canvas.drawBitmap(decoded, src, dst, paint);
            decoded.recycle();
        } else {
            bitmap = decoded;
        }

        return rotateBitmap(bitmap, orientation);
    }

    public static Bitmap decodeBitmapFitted(String path, ImageInfo imgInfo, int maxSize, Bitmap.Config config) {
        Point outSize = new Point();
        if(imgInfo == null) {
            // Also fills outSize. If the bounds are unreadable this returns null and outSize stays
            // 0x0, so decodeSampledBitmap rereads the file and returns null.
            imgInfo = readImageInfo(path, maxSize, outSize);
        } else {
            computeScaledSize(maxSize, imgInfo.rotatedHeight, imgInfo.rotatedWidth, outSize);
        }

        return decodeSampledBitmap(path, imgInfo, outSize.x, outSize.y, config);
    }

    public static ImageInfo readImageInfo(String path, int maxSize, Point outSize)
    {
        int orientation = readExifOrientation(path);

        // 매 이미지에 대한 크기와 해상도를 얻는다
        Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        if (options.outWidth <= 0 || options.outHeight <= 0) return null;

        // Rotated image bounds
        int imageHeight = options.outHeight, imageWidth = options.outWidth;
        // For 0 or 180 the raw sides are swapped, so imageHeight holds the upright width. A
        // 4000x3000 photo at 0 degrees gives imageHeight 4000 and imageWidth 3000, and maxSize
        // 1000 then yields outSize 1000x750.
        if (orientation == 0 || orientation == 180) {
            int tt = imageHeight; imageHeight = imageWidth; imageWidth = tt;
        }

        if(outSize != null) {
            if (imageHeight > imageWidth) {
                outSize.x = maxSize;
                outSize.y = maxSize * imageWidth / imageHeight;
            } else {
                outSize.y = maxSize;
                outSize.x = maxSize * imageHeight / imageWidth;
            }
        }
        
        ImageInfo imgInfo = new ImageInfo();
        imgInfo.orientation = orientation;
        imgInfo.width = options.outWidth; 
        imgInfo.height = options.outHeight;
        imgInfo.rotatedHeight = imageHeight;
        imgInfo.rotatedWidth = imageWidth;
        
        return imgInfo;
    }

    
    public static String getFilePath(Activity activity, Uri data) {
        String path = null;
        
        // For content URIs the path is read from the DATA column of the first row, and a failed
        // query leaves null. Other schemes use the URI's path directly.
        if ("content".equals(data.getScheme())) {
            try {
                @SuppressWarnings("deprecation")
                Cursor cursor = activity.managedQuery(data,
                        new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);

                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else {
            path = data.getPath();
        }

        return path;
    }
    
    /**
     * Uses the same formula as readImageInfo, so callers pass the swapped rotatedHeight and
     * rotatedWidth from ImageInfo in that order. Integer division truncates the shorter side.
     */
    public static void computeScaledSize(int maxLen, int imageHeight, int imageWidth, Point size) {
        if (imageHeight > imageWidth) {
            size.x = maxLen;
            size.y = maxLen * imageWidth / imageHeight;
        } else {
            size.y = maxLen;
            size.x = maxLen * imageHeight / imageWidth;
        }
    }
    
    public static void scanMediaFile(Context context, String filePath) {
        MediaScanHelper helper = new MediaScanHelper(filePath);
        // scanner is assigned before connect because the helper's connected callback uses it to
        // start the scan.
        helper.scanner = new MediaScannerConnection(context, helper);
        helper.scanner.connect();
    }
}
