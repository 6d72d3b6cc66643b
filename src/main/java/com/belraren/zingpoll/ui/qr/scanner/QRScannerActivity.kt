/*
 * Shows the barcode scanner full screen with a banner ad. The scanner view comes from the app's
 * own layout through initializeContent, and onCreate then hides the system bars and loads an ad
 * into that layout's ad view.
 */
package com.belraren.zingpoll.ui.qr.scanner

import android.os.Bundle
import android.view.View

import com.belraren.zingpoll.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class QRScannerActivity : CaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status and navigation bars in immersive mode; the layout flags keep content
        // sized as if the bars were gone.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // The ad view exists only once the scanner layout has been set during super.onCreate.
        findViewById<AdView>(R.id.ad_view).loadAd(
            AdRequest.Builder().build()
        )
    }

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_qr_scanner)
        return findViewById(R.id.barcode_view)
    }
}
