/*
 * Shows the terms and policy page by inflating the layout and loading a fixed web page into its
 * web view, and other screens open it through the static start helper.
 */
package com.belraren.zingpoll.ui.auth.termspolicy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.belraren.zingpoll.R

class TermsPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_policy)

        val wv: WebView = findViewById(R.id.wv_termsPolicy)
        wv.loadUrl("https://www.site.example/terms/")
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Builds an explicit intent with no extras, so the page shown never depends on the
            // caller.
            context.startActivity(Intent(context, TermsPolicyActivity::class.java))
        }
    }
}
