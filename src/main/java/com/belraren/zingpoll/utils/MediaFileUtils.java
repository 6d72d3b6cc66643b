package com.belraren.zingpoll.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.belraren.zingpoll.BuildConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MediaFileUtils {
    private static final String FILE_PROVIDER_AUTHORITY = BuildConfig.APPLICATION_ID + ".fileprovider";

    /**
     * A new IMG_yyyyMMdd_HHmmss.jpg for the camera to write, in the folder that
     * CreatePollActivity.getMediaDir cleans (Pictures/Zingpoll, else the app's files/ZingPoll),
     * as a FileProvider Uri for EXTRA_OUTPUT. Null if the folder cannot be created.
     */
    public static Uri getOutputImageFile(Context context) {
        File mediaDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Zingpoll");
        } else {
            mediaDir = new File(context.getFilesDir(), "ZingPoll");
        }
        if (!mediaDir.exists() && !mediaDir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        File mediaFile = new File(mediaDir, "IMG_" + timeStamp + ".jpg");
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, mediaFile);
    }
}
