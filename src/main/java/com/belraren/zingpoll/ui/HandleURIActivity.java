package com.belraren.zingpoll.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes the app's poll links (BuildConfig.ZING_POLL_URL + id, zingpoll://com.belraren.zingpoll/id;
 * the manifest filters them) and opens MainActivity on that poll, with the id under KEY_POLL_ID.
 */
public class HandleURIActivity extends AppCompatActivity {

    public static final String KEY_POLL_ID = "com.belraren.zingpoll.ui.HandleURIActivity.KEY_POLL_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        Uri uri = getIntent().getData();
        // The id is the last path segment: ".../abc123" gives "abc123". Without one, the home
        // screen opens.
        if (uri != null && uri.getLastPathSegment() != null) {
            intent.putExtra(KEY_POLL_ID, uri.getLastPathSegment());
        }
        // A running MainActivity (singleTop) gets the poll through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
