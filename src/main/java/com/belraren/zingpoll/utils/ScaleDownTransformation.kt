/*
 * Shrinks a Glide bitmap so that it fits inside maxWidth by maxHeight, keeping its aspect ratio.
 */
package com.belraren.zingpoll.utils

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class ScaleDownTransformation(private val maxWidth: Int, private val maxHeight: Int) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Putting both bounds in the key keeps results cached for different bounds apart.
        messageDigest.update("${ScaleDownTransformation::class.java.name}_${maxWidth}_$maxHeight".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var result = toTransform
        if (result.width >= maxWidth || result.height >= maxHeight) {
            // The smaller ratio controls the scale, so 4000x3000 inside 1000x1000 uses 0.25 and
            // becomes 1000x750. The requested outWidth and outHeight are not used.
            val scale = minOf(maxWidth.toDouble() / result.width, maxHeight.toDouble() / result.height)
            result = Bitmap.createScaledBitmap(result, (result.width * scale).toInt(), (result.height * scale).toInt(), true)
        }
        return result
    }
}
