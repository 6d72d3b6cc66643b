/*
 * A Glide transformation that turns each loaded bitmap by one fixed angle in degrees.
 */
package com.belraren.zingpoll.utils

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RotateTransformation(private val rotateRotationAngle: Float) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The angle is part of the key, so each rotation is cached on its own.
        messageDigest.update("${RotateTransformation::class.java.name}_$rotateRotationAngle".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotateRotationAngle)
        // Bitmap.createBitmap enlarges the result to the rotated bounds, so a 6 x 4 bitmap at 90
        // degrees comes back 4 x 6; outWidth, outHeight and the pool go unused.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }
}
