package com.belraren.zingpoll.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class ImageUtils {
    /**
     * The bytes behind uri (content://, file:// or android.resource://) in Base64, NO_WRAP.
     * Throws when they cannot be read.
     */
    public static String toBase64String(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /**
     * Loads the image at uri, scaled down to fit maxWidth x maxHeight with its aspect ratio kept.
     * Blocks, so it must not run on the main thread.
     */
    public static Bitmap scaleDownBitmap(Context context, Uri uri, int maxWidth, int maxHeight)
            throws ExecutionException, InterruptedException {
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .transform(new ScaleDownTransformation(maxWidth, maxHeight))
                .submit(maxWidth, maxHeight)
                .get();
    }

    /**
     * Runs scaleDownBitmap off the main thread and hands the bitmap, or null on failure, to the
     * callback on the main thread.
     */
    public static class ScaleDownBitmapAsyncTask extends AsyncTask<Uri, Void, Bitmap> {
        public interface Callback {
            void onBitmapLoaded(Bitmap bitmap);
        }

        private final Context mContext;
        private final int mMaxWidth;
        private final int mMaxHeight;
        private final Callback mCallback;

        public ScaleDownBitmapAsyncTask(Context context, int maxWidth, int maxHeight, Callback callback) {
            mContext = context;
            mMaxWidth = maxWidth;
            mMaxHeight = maxHeight;
            mCallback = callback;
        }

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            try {
                return scaleDownBitmap(mContext, uris[0], mMaxWidth, mMaxHeight);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mCallback.onBitmapLoaded(bitmap);
        }
    }
}
