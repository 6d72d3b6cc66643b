/*
 * Shows long-duration toasts centred vertically, from either literal text or a string resource id,
 * and from a Context or an Activity. All four overloads create, position and show the toast in the
 * same way.
 */
package com.belraren.zingpoll.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
     public static void showCenterToast(Context context, CharSequence text) {
          Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
          // CENTER_VERTICAL with zero x and y offsets places the toast at mid-height.
          toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
          toast.show();
     }

     /**
      * An Activity is a Context, so this does exactly what the Context overload does.
      */
     public static void showCenterToast(Activity activity, CharSequence text) {
          Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
          toast.show();
     }

     /**
      * textId is a string resource id that Toast.makeText resolves.
      */
     public static void showCenterToast(Context context, int textId) {
          Toast toast = Toast.makeText(context, textId, Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
          toast.show();
     }

     public static void showCenterToast(Activity activity, int textId) {
          Toast toast = Toast.makeText(activity, textId, Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
          toast.show();
     }
}
