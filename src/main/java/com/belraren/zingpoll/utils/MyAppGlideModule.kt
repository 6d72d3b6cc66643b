/*
 * Registers the app's Glide module so Glide can generate its API.
 */
package com.belraren.zingpoll.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()
