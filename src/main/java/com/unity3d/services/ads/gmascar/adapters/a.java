/*
 * Builds a map of install and device details, runs null checks that throw on behalf of callers,
 * and forwards ad signal results and errors as events. a() fills the map from c0.a with the
 * platform, fixed SDK version values, an idfi, a timestamp and the game id; the idfi is created
 * and written to private preferences when the lookup returns none. Every null-check helper builds
 * its exception, passes it through m so the trace starts at the caller, and throws it. Signal
 * callbacks go through c and error callbacks go through d.
 */
package com.unity3d.services.ads.gmascar.adapters;

import Jni.StringConcat;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.sdk.internal.c0;
import com.unity3d.scar.adapter.common.GMAEvent;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IUnityAdsError;
import com.unity3d.scar.adapter.common.WebViewAdsError;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.services.core.device.reader.g;
import com.unity3d.services.core.properties.c;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.UninitializedPropertyAccessException;

public class a implements ISignalCollectionListener, IAdsErrorHandler , g {
   @Override
   public Map<String, Object> a() {
      HashMap deviceInfoData = c0.a("platform", "android");
      String versionName = c.a_4;
      deviceInfoData.put("sdkVersion", 4300);
      deviceInfoData.put("sdkVersionName", "4.3.0");

      String idfi = com.unity3d.services.core.preferences.a.a("unityads-installinfo", "unityads-idfi");

      // A null lookup result gets a random UUID, committed under the same preferences file name
      // and key the lookup was given; if getSharedPreferences returns null, the new id is still
      // put in the map but not saved.
      if (idfi == null) {
         idfi = UUID.randomUUID().toString();


         SharedPreferences sharedPref = com.unity3d.services.core.properties.a.c.getSharedPreferences("unityads-installinfo", Context.MODE_PRIVATE);

         if (sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("unityads-idfi", idfi);
            editor.commit();
         }
      }
      deviceInfoData.put("idfi", idfi);
      deviceInfoData.put("ts", System.currentTimeMillis());

      deviceInfoData.put("gameId", com.unity3d.services.core.properties.a.e);
      return deviceInfoData;
   }

   /**
    * Fixed at construction; b() treats 1 specially and every other value alike.
    */
   public final int a_4;

   public a(int mode) {
      this.a_4 = mode;
   }

   /**
    * Two nulls count as equal and a null never equals a non-null; otherwise equals decides.
    */
   public static boolean e(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }

   /**
    * Same check as i, but it throws IllegalStateException.
    */
   public static void f(Object value, String name) {
      if (value == null) {
         IllegalStateException exception = new IllegalStateException(StringConcat.concat(name, " must not be null"));
         m(exception, a.class.getName());
         throw exception;
      }
   }

   public static void g(Object value) {
      if (value == null) {
         NullPointerException exception = new NullPointerException();
         m(exception, a.class.getName());
         throw exception;
      }
   }

   public static void h(Object value, String message) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(message);
         m(exception, a.class.getName());
         throw exception;
      }
   }

   public static void i(Object value, String name) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(StringConcat.concat(name, " must not be null"));
         m(exception, a.class.getName());
         throw exception;
      }
   }

   /**
    * The message from l also names the calling method; k is the same check but throws
    * IllegalArgumentException.
    */
   public static void j(Object value, String parameterName) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(l(parameterName));
         m(exception, a.class.getName());
         throw exception;
      }
   }

   public static void k(Object value, String parameterName) {
      if (value == null) {
         IllegalArgumentException exception = new IllegalArgumentException(l(parameterName));
         m(exception, a.class.getName());
         throw exception;
      }
   }

   // Names the first method on the stack that lies outside this class
   public static String l(String parameterName) {
      // The first loop skips the frames of the stack-reading calls up to the first frame of this
      // class, and the second skips every frame of this class in a row. Example: frames ..., l, j,
      // Foo.bar, ... give Foo.bar.
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      String className = a.class.getName();
      int index;
      for (index = 0; !stackTrace[index].getClassName().equals(className); index++) {}
      for (; stackTrace[index].getClassName().equals(className); index++) {}
      StackTraceElement element = stackTrace[index];
      return "Parameter specified as non-null is null: method " + element.getClassName() + "."
            + element.getMethodName() + ", parameter " + parameterName;
   }

   // Drops all stack frames up to and including the last one of the given class
   public static <T extends Throwable> T m(T throwable, String className) {
      // Example: a trace f, Caller.run, Main.main has its last match at 0, so copying starts at 1
      // and keeps Caller.run and Main.main. With no match, -1 becomes 0 and the whole trace stays.
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      int length = stackTrace.length;
      int lastIndex = -1;
      for (int index = 0; index < length; index++) {
         if (className.equals(stackTrace[index].getClassName())) {
            lastIndex = index;
         }
      }
      lastIndex++;
      throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
      return throwable;
   }

   public static void n() {
      kotlin.KotlinNullPointerException exception = new kotlin.KotlinNullPointerException();
      m(exception, a.class.getName());
      throw exception;
   }

   public static void o(String propertyName) {
      String message = VideoHandle.TextJoiner.join("lateinit property ", propertyName, " has not been initialized");
      UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
      m(exception, a.class.getName());
      throw exception;
   }

   public String b() {
      // Any mode other than 1 returns the a_4 field of the object from
      // com.unity3d.services.core.device.a.a().
      switch (a_4) {
         case 1:
            return "com.google.android.gms.ads.initialization.AdapterStatus$State";
         default:
            return com.unity3d.services.core.device.a.a().a_4;
      }

   }

   public void c(GMAEvent event, Object... args) {
      com.unity3d.services.core.webview.a.e.c(com.unity3d.services.core.webview.c.GMA, event, args);
   }

   public void d(WebViewAdsError webViewError) {
      // valueOf throws IllegalArgumentException unless the domain string exactly matches a
      // constant name of the category enum.
      com.unity3d.services.core.webview.c gameFlowErrorCategory = com.unity3d.services.core.webview.c.valueOf(webViewError.getDomain());
      com.unity3d.services.core.webview.a.e.c(gameFlowErrorCategory, webViewError.getErrorCategory(), webViewError.getErrorArguments());
   }

   @Override
   public void handleError(IUnityAdsError adsError) {
      // Throws ClassCastException for any IUnityAdsError that is not a WebViewAdsError.
      d((WebViewAdsError) adsError);
   }

   @Override
   public void onSignalsCollected(String signals) {
      // Success and failure both go out under the GMA category, told apart by the SIGNALS and
      // SIGNALS_ERROR events.
      c(GMAEvent.SIGNALS, signals);
   }

   @Override
   public void onSignalsCollectionFailed(String errorMessage) {
      c(GMAEvent.SIGNALS_ERROR, errorMessage);
   }
}
