/*
 * Fragment that shows mosquito profiles as swipeable pages. onCreateView reads the saved language,
 * keeps its part before the first underscore, loads the matching JSON asset or the default one,
 * parses each array entry into a Mosquito, and hands the list to a type 0 SliderPagerAdapter on
 * the inflated ViewPager. The mosquitoes and viewPager fields are null until that call fills them.
 * Checked IO and JSON exceptions leave onCreateView without being wrapped.
 */
package app.mosquito.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import androidx.constraintlayout.widget.ConstraintLayout;
import ro.priravik.mosquitorepeller.R;

public final class MosquitoInfoFragment extends Fragment {
   public static final int INITIAL_PAGE;
   public ViewPager viewPager;
   /**
    * Raw list of Mosquito, replaced by a freshly parsed list on each onCreateView and given to the
    * adapter as the same reference.
    */
   public ArrayList mosquitoes;
   /**
    * Language prefix used in the asset name; "en" until onCreateView reads the preference.
    */
   public String language = "en";

   static {
      INITIAL_PAGE = 0;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      try {
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Context hostContext = this.getActivity();

         SharedPreferences preferences;
         String savedLanguage;
         // APP_LANGUAGE comes from the private "mosquitoRepeller" preferences, "en" when unset;
         // with no host activity the value stays null.
         if(hostContext != null && (preferences = hostContext.getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE)) != null) {
            savedLanguage = preferences.getString("APP_LANGUAGE", "en");
         } else {
            savedLanguage = null;
         }

         // Throws NullPointerException when the fragment has no activity, since savedLanguage is
         // then null.
         Intrinsics.checkNotNull(savedLanguage);
         // Keeps only the text before the first underscore, so "pt_BR" becomes "pt" and "en" stays
         // "en".
         this.language = StringsKt.split(savedLanguage, new String[]{"_"}, false, 0).get(0);
         View view = inflater.inflate(R.layout.f_mosquito_info_slider, container, false);
         View pagerView = view.findViewById(R.id.viewPager);
         Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(...)");
         this.viewPager = (ViewPager)pagerView;
         AssetManager assets = this.requireContext().getAssets();
         Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
         ArrayList list = new ArrayList();

         InputStream stream;
         try {
            // For "pt" this opens mosquitoes_pt.json; if that open fails, mosquitoes.json is
            // opened instead, and a failure there too propagates out of onCreateView.
            stream = assets.open("mosquitoes_" + this.language + ".json");
         } catch (IOException e) {
            // No file for this language: fall back to the default one.
            stream = assets.open("mosquitoes.json");
            // The fallback is logged at error level together with the stack trace of the first
            // failure.
            String message = "No translate for lang " + this.language + ".";
            Intrinsics.checkNotNullParameter(message, "msg");
            Log.e("M:>>>>", message);
            e.printStackTrace();
         }

         if(stream != null) {
            String message = "Limba: " + this.language;
            Intrinsics.checkNotNullParameter(message, "msg");
            Log.e("M:>>>>", message);
            Charset charset = Charsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(stream, charset);
            // Reads the whole asset into one UTF-8 string through an 8192-char buffer before any
            // parsing starts.
            String json = TextStreamsKt.readText(new BufferedReader(reader, 8192));
            // The root must be an object holding a "mosquitoes" array; malformed text or a missing
            // key throws JSONException and aborts view creation.
            JSONArray jsonArray = (new JSONObject(json)).getJSONArray("mosquitoes");
            int length = jsonArray.length();

            // Each entry needs all seven string keys; getString throws on a missing one, so a
            // single incomplete entry fails the whole load instead of being skipped, while an
            // empty array gives a pager with no pages.
            for(int index = 0; index < length; ++index) {
               String scientificName = jsonArray.getJSONObject(index).getString("scientific_name");
               Intrinsics.checkNotNullExpressionValue(scientificName, "getString(...)");
               String commonName = jsonArray.getJSONObject(index).getString("common_name");
               Intrinsics.checkNotNullExpressionValue(commonName, "getString(...)");
               String areaOfDistribution = jsonArray.getJSONObject(index).getString("area_of_distribution");
               Intrinsics.checkNotNullExpressionValue(areaOfDistribution, "getString(...)");
               String summary = jsonArray.getJSONObject(index).getString("summary");
               Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
               String diseasesTransmitted = jsonArray.getJSONObject(index).getString("diseases_transmitted");
               Intrinsics.checkNotNullExpressionValue(diseasesTransmitted, "getString(...)");
               String image = jsonArray.getJSONObject(index).getString("image");
               Intrinsics.checkNotNullExpressionValue(image, "getString(...)");
               String imageCopy = jsonArray.getJSONObject(index).getString("image_copy");
               Intrinsics.checkNotNullExpressionValue(imageCopy, "getString(...)");
               list.add(new Mosquito(scientificName, commonName, areaOfDistribution, summary, diseasesTransmitted, image, imageCopy));
            }
         }

         this.mosquitoes = list;
         // Makes the inflated root fill its parent in both directions.
         view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
         Context context = this.getContext();
         SliderPagerAdapter adapter;
         // Without an attached context no adapter is built and the pager is given null, so it
         // shows no pages.
         if(context != null) {
            ArrayList mosquitoes = this.mosquitoes;
            if(mosquitoes == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mosquitoData");
               throw null;
            }

            // Type 0 makes the adapter cast items to Mosquito and inflate the mosquito slide
            // layout.
            adapter = new SliderPagerAdapter(0, context, mosquitoes);
         } else {
            adapter = null;
         }

         ViewPager viewPager = this.viewPager;
         if(viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
         }

         // The back button below gets a CloseClickListener built with kind 5 and this fragment.
         viewPager.setAdapter(adapter);
         ((ImageView)view.findViewById(R.id.btnBack)).setOnClickListener(new CloseClickListener(5, this));
         return view;
      } catch (Throwable thrown) {
         // Every throwable, including runtime exceptions and errors, goes through this rethrow.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked asset and JSON exceptions unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at runtime, so the throwable is thrown as is; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
