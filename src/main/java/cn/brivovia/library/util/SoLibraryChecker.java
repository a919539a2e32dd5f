/*
 * Scans the installed package file as a zip for native libraries of the device's first ABI. A
 * library counts as missing when neither the system's native library folder nor the app's
 * files/lib folder holds a file of the same name. isSoMissing runs that scan on the calling
 * thread; repairSo runs it again on a new thread and copies each missing entry into files/lib.
 * Because the repair folder is part of the check, a library that has been copied once is not
 * reported again.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.brivovia.library.env.AppEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Checks that the native libraries packed in the app's package were installed, and copies the
 * missing ones out of the package (into files/lib) when the installer left some out.
 */
public final class SoLibraryChecker {

    private SoLibraryChecker() {
    }

    /** Whether a native library of the device's ABI is in the package but not installed. */
    public static boolean isSoMissing() {
        // Opens and walks the whole package zip on the calling thread, so each call costs disk
        // I/O.
        return !findMissing(AppEnv.getInstance().getContext()).isEmpty();
    }

    /** Copies the missing libraries out of the package, in the background. */
    public static void repairSo() {
        final Context context = AppEnv.getInstance().getContext();
        // Starts a new thread on each call. The missing list is worked out again on that thread
        // rather than passed in, so it reflects the files present when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                extract(context, findMissing(context));
            }
        }, "SoLibraryChecker").start();
    }

    private static File repairDir(Context context) {
        return new File(context.getFilesDir(), "lib");
    }

    /** The package entries ("lib/abi/name.so") whose library is neither installed nor repaired. */
    private static List<String> findMissing(Context context) {
        List<String> missing = new ArrayList<>();
        ApplicationInfo info = context.getApplicationInfo();
        // Without a readable package file or a known ABI nothing can be compared, and the empty
        // list that is returned reads as "nothing missing".
        if (info.sourceDir == null || !new File(info.sourceDir).isFile() || Build.SUPPORTED_ABIS.length == 0) {
            return missing;
        }
        // Only the preferred ABI is checked. On a device whose SUPPORTED_ABIS starts with
        // arm64-v8a, "lib/arm64-v8a/libx.so" is checked and "lib/armeabi-v7a/libx.so" is skipped.
        String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
        ZipFile apk = null;
        try {
            apk = new ZipFile(info.sourceDir);
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!name.startsWith(prefix) || !name.endsWith(".so")) {
                    continue;
                }
                // For "lib/arm64-v8a/libx.so" this gives "libx.so", the name that is looked up in
                // both folders.
                String fileName = name.substring(prefix.length());
                boolean installed = info.nativeLibraryDir != null && new File(info.nativeLibraryDir, fileName).exists();
                if (!installed && !new File(repairDir(context), fileName).exists()) {
                    missing.add(name);
                }
            }
        } catch (IOException e) {
            // an unreadable package: nothing can be checked
        } finally {
            // The zip is closed whether or not the scan finished.
            IoUtil.closeQuietly(apk);
        }
        return missing;
    }

    private static void extract(Context context, List<String> entries) {
        if (entries.isEmpty()) {
            return;
        }
        File dir = repairDir(context);
        // The result of mkdirs is not checked; a folder that could not be made shows up as an
        // IOException when the output file is opened.
        dir.mkdirs();
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getApplicationInfo().sourceDir);
            for (String name : entries) {
                ZipEntry entry = apk.getEntry(name);
                // An entry that has disappeared since the scan is skipped.
                if (entry == null) {
                    continue;
                }
                InputStream in = apk.getInputStream(entry);
                FileOutputStream out = null;
                // The file is named by the part after the last '/', the same name findMissing
                // looks for, so a copied library stops being reported.
                File target = new File(dir, name.substring(name.lastIndexOf('/') + 1));
                boolean copied = false;
                try {
                    out = new FileOutputStream(target);
                    IoUtil.copy(in, out);
                    copied = true;
                } finally {
                    IoUtil.closeQuietly(in);
                    IoUtil.closeQuietly(out);
                    // A partly written file is deleted, so the next check finds the library
                    // missing again instead of counting a truncated copy as repaired.
                    if (!copied) {
                        target.delete();
                    }
                }
            }
        } catch (IOException e) {
            // left missing; the next start checks again
        } finally {
            // An IOException ends the loop, leaving later entries uncopied; the zip is still
            // closed.
            IoUtil.closeQuietly(apk);
        }
    }
}
