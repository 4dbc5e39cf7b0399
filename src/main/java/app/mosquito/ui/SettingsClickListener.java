/*
 * Click handler for a Settings screen whose kind selects the target: kinds 0, 1 and 2 open fixed
 * web pages for the privacy policy, the terms and conditions and the home page, and any other kind
 * opens a store rating page chosen from the device manufacturer. Every branch opens its address
 * through UiUtils.openLink, passing the Settings instance.
 */
package app.mosquito.ui;

import android.os.Build;
import android.view.View;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import ro.priravik.mosquitorepeller.Settings;

public final class SettingsClickListener implements View.OnClickListener {
   public final int kind;
   public final Settings settings;

   public SettingsClickListener(Settings settings, int kind) {
      this.kind = kind;
      this.settings = settings;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Settings settings = this.settings;
      switch(kind) {
      case 0: {
         Intrinsics.checkNotNullParameter(settings, "this$0");
         UiUtils.openLink(settings, "https://apps.repellerapp.example/android/mosquitorepeller/terms.php#privacy_policy");
         return;
      }
      case 1: {
         Intrinsics.checkNotNullParameter(settings, "this$0");
         UiUtils.openLink(settings, "https://apps.repellerapp.example/android/mosquitorepeller/terms.php#terms-and-conditions");
         return;
      }
      case 2: {
         Intrinsics.checkNotNullParameter(settings, "this$0");
         UiUtils.openLink(settings, "https://apps.repellerapp.example/android/mosquitorepeller/index.php");
         return;
      }
      default: {
         Intrinsics.checkNotNullParameter(settings, "this$0");
         String manufacturer = Build.MANUFACTURER;
         Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
         Locale locale = Locale.getDefault();
         Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
         // Lowercasing uses the default locale, so a maker value "ACME" becomes "acme" before the
         // exact string comparisons below.
         String lowerManufacturer = manufacturer.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerManufacturer, "this as java.lang.String).toLowerCase(locale)");
         // Open the rating page of the store that matches the device maker.
         if(Intrinsics.areEqual(lowerManufacturer, "samsung")) {
            UiUtils.openLink(settings, "https://apps.samsung.com/appquery/AppRating.as?appId=com.example.mosquitorepeller");
         } else if(Intrinsics.areEqual(lowerManufacturer, "huawei")) {
            UiUtils.openLink(settings, "appmarket://details?id=com.example.mosquitorepeller");
         } else {
            // Any maker not equal to one of the two names above gets this default store page.
            UiUtils.openLink(settings, "http://play.google.com/store/apps/details?id=com.example.mosquitorepeller");
         }
         return;
      }
      }
   }
}
