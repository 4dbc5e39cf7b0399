/*
 * Click handler whose behaviour is picked by kind: kinds 0 and 1 open the first element of a split
 * image credit using the owning SliderPagerAdapter's context, and any other kind saves the two
 * frequency fields of a settings layout and then opens MosquitoRepeller. owner and payload are
 * cast to the types each kind expects, so a mismatched pair fails with ClassCastException only
 * when clicked.
 */
package app.mosquito.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import databinding.SettingsLayout;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import ro.priravik.mosquitorepeller.MosquitoRepeller;
import ro.priravik.mosquitorepeller.Settings;

public final class MultiClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object payload;

   public MultiClickListener(Object owner, int kind, Object payload) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object payload = this.payload;
      Object owner = this.owner;
      switch(kind) {
      case 0: {
         SliderPagerAdapter adapter = (SliderPagerAdapter)owner;
         // payload is the image_copy text split on "|": for "link|credit" element 0 is the link;
         // text without "|" gives one element, which is then used as the link.
         List imageCopy = (List)payload;
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(imageCopy, "$imageCopy");
         String link = (String)imageCopy.get(0);
         UiUtils.openLink(adapter.context, link);
         return;
      }
      case 1: {
         SliderPagerAdapter adapter = (SliderPagerAdapter)owner;
         List imageCopy = (List)payload;
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(imageCopy, "$imageCopy");
         String link = (String)imageCopy.get(0);
         UiUtils.openLink(adapter.context, link);
         return;
      }
      default: {
         Settings settings = (Settings)owner;
         SettingsLayout layout = (SettingsLayout)payload;
         Intrinsics.checkNotNullParameter(settings, "this$0");
         Intrinsics.checkNotNullParameter(layout, "$layout");
         // appPref must be set on the Settings screen before this click, or an
         // uninitialized-property exception is thrown.
         SharedPreferences prefs = settings.appPref;
         if(prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPref");
            throw null;
         }

         // toIntOrNull gives null for empty or non-numeric text, which becomes 15000; "17000" is
         // stored as 17000.
         Integer minValue = StringsKt.toIntOrNull(layout.setMinFreq.getText().toString());
         int minFrequency = minValue != null ? minValue.intValue() : 15000;
         prefs.edit().putInt("APP_MIN_FREQUENCY", minFrequency).apply();
         SharedPreferences maxPrefs = settings.appPref;
         if(maxPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPref");
            throw null;
         }

         Integer maxValue = StringsKt.toIntOrNull(layout.setMaxFreq.getText().toString());
         // Same parsing for the maximum, falling back to 20000 when the text is not a number.
         int maxFrequency = maxValue != null ? maxValue.intValue() : 20000;
         maxPrefs.edit().putInt("APP_MAX_FREQUENCY", maxFrequency).apply();
         // Both edits are queued with apply, which writes asynchronously, before the activity
         // switch.
         settings.openActivity(MosquitoRepeller.class);
         return;
      }
      }
   }
}
