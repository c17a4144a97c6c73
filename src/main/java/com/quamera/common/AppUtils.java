/*
 * Static helpers that widen a rectangle to an aspect ratio, read the app's version and label, and
 * turn rectangles into text and back. They also read and write whole files as strings, escape XML,
 * release an ImageView's bitmap, and check the installed APK against a descriptor from native
 * code. The methods keep no state and do not call one another.
 */
package com.quamera.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quamera.photoshake.util.NativeEffector;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public final class AppUtils {
    /**
     * Keeps the center and grows one side until width/height equals destWidth/destHeight, so the
     * result covers the input and may reach past its edges. For example, (0,0,100,100) with a
     * 200x100 target gives width 200 and left -50, which is (-50,0,150,100).
     */
    public static RectF cropRectToAspect(RectF rect, float destWidth, float destHeight) {
        float aspect = rect.width() / rect.height();
        float destAspect = destWidth / destHeight;

        RectF adjusted = null;
        if (aspect < destAspect) {
            float width = rect.height() * destAspect;
            float left = rect.left - (width - rect.width()) / 2f;
            adjusted = new RectF(left, rect.top, left + width, rect.top + rect.height());
        } else {
            // Here the rect is at least as wide as the target ratio, so the height grows instead:
            // (0,0,200,100) with a 1x1 target gives height 200 and top -50.
            float height = rect.width() / destAspect;
            float top = rect.top - (height - rect.height()) / 2f;
            adjusted = new RectF(rect.left, top, rect.left + rect.width(), top + height);
        }

        return adjusted;
    }

    public static AppInfo getAppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        AppInfo info = new AppInfo();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            info.versionName = pi.versionName;

            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            info.appName = (String) pm.getApplicationLabel(ai);
        } catch(PackageManager.NameNotFoundException e) {
            // The package lookup failed, so fixed defaults are returned instead of nulls.
            info.versionName = "1.0";
            info.appName = "PhotoShake";
        }
        
        return info;
    }


    public static String rectToString(RectF rect) {
        // Locale.US keeps '.' as the decimal mark, which parseRect needs to read the text back.
        // Values keep three decimals, so 1.23456 comes back as 1.235.
        return String.format(Locale.US, "%.3f %.3f %.3f %.3f", 
                rect.left, rect.top, rect.right, rect.bottom);
    }

    public static String readFileToString(String fileName) throws IOException {
        File file = new File(fileName);
        // The buffer is sized from the file length, and the bytes are decoded with the platform
        // default charset. A failure to close is ignored.
        byte[] data = new byte[(int)file.length()];
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(fileName));
            is.read(data);
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                }
            }
        }
        return new String(data);
    }


    public static void recycleImageView(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Only bitmap drawables are handled. The view is cleared after recycling so it never draws
        // the recycled bitmap.
        if(drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            view.setImageBitmap(null);
        }
    }

    public static void parseRect(String src, RectF rect) {
        // Expects exactly four space-separated numbers, as rectToString writes them. Any other
        // count leaves rect unchanged, and a bad number throws NumberFormatException.
        String elements[] = src.split(" ");
        if(elements.length == 4) {
            rect.set(Float.parseFloat(elements[0]),  Float.parseFloat(elements[1]),
                    Float.parseFloat(elements[2]), Float.parseFloat(elements[3]));
        }
    }


    public static void writeStringToFile(String contents, String fileName) throws IOException {
        File file = new File(fileName);
        // FileWriter truncates an existing file and writes in the platform default charset.
        Writer writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write(contents);
        } finally {
            writer.close();
        }
    }

    public static String escapeXml(String src) {
        // '&' is replaced first so the ampersands of the entities added later are not escaped
        // again. Null yields an empty string, and apostrophes pass through.
        return src == null ? "" : src.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * "&amp;" goes last so that "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescapeXml(String src) {
        return src == null ? "" : src.replace("&quot;", "\"")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    
    public static boolean isApkIntact(Context context) {
        // Opens the installed APK and compares it with a comma-separated descriptor from
        // NativeEffector.initLib. Field 0 names an entry whose size must equal field 1, and fields
        // 4 to 6 name a manifest section, an attribute and its expected value.
        String apkName = context.getApplicationInfo().sourceDir;
        boolean valid = false;
        try {
            JarFile jarFile = new JarFile(apkName);
            String data = NativeEffector.initLib();
            String lines[] = data.split(",");

            String jarPath = lines[0];
            int size = Integer.parseInt(lines[1]);
            int crc = Integer.parseInt(lines[2], 16);
            int dexSize = Integer.parseInt(lines[3], 16);
            
            String section = lines[4];
            String attrName = lines[5];
            String attrValue = lines[6];

            ZipEntry entry = jarFile.getEntry(jarPath);
            // A size mismatch returns false without looking at the manifest. Each mismatch prints
            // a short code to standard output.
            if(entry.getSize() != size) {
                System.out.printf("1.%d, %d\n", (int) entry.getSize(), size);
            } else {
                Manifest manifest = jarFile.getManifest();
                Attributes attrs = manifest.getEntries().get(section);
                String realValue = attrs.getValue(attrName);

                if(!realValue.equals(attrValue)) {
                    System.out.printf("3.%s, %s\n", realValue, attrValue);
                } else {
                    valid = true;
                }
            }
        } catch(Exception e) {
        }

        // Any exception, such as a missing entry or section, too few fields or an unparsable
        // number, leaves valid false.
        return valid;
    }
}
