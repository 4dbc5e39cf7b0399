/*
 * PagerAdapter shared by both slider fragments: type 0 treats items as Mosquito objects and
 * inflates the mosquito slide, any other type treats them as TipsAndRecipes and inflates the tips
 * slide. instantiateItem inflates a page, fills it, attaches it to the container and returns the
 * page view itself as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes that same view. The page count is the item list size for every type.
 */
package app.mosquito.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ro.priravik.mosquitorepeller.R;

public final class SliderPagerAdapter extends PagerAdapter {
   /**
    * Selects the layout and is also the kind given to each credit MultiClickListener; it must
    * match the element type of items, or instantiateItem throws ClassCastException.
    */
   public final int type;
   public final Context context;
   public final List items;

   public SliderPagerAdapter(int type, Context context, List items) {
      this.type = type;
      this.context = context;
      this.items = items;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object page) {
      View obj = (View)page;
      switch(this.type) {
      case 0:
         Intrinsics.checkNotNullParameter(container, "container");
         Intrinsics.checkNotNullParameter(obj, "obj");
         container.removeView(obj);
         break;
      default:
         Intrinsics.checkNotNullParameter(container, "container");
         Intrinsics.checkNotNullParameter(obj, "obj");
         container.removeView(obj);
      }

   }

   @Override
   public final int getCount() {
      switch(this.type) {
      case 0:
         return this.items.size();
      default:
         return this.items.size();
      }
   }

   @Override
   public final boolean isViewFromObject(View view, Object page) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(page, "page");
      return view == page;
   }

   /**
    * Builds the page of items.get(position): its texts, the drawable named by image, and the
    * picture credit from image_copy ("link|credit"), which opens the link when tapped.
    */
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      LayoutInflater inflater = LayoutInflater.from(this.context);
      View page;
      String image;
      String imageCopy;
      switch(this.type) {
      case 0: {
         Mosquito mosquito = (Mosquito)this.items.get(position);
         page = inflater.inflate(R.layout.slide_mosquito, container, false);
         ((TextView)page.findViewById(R.id.scientificName)).setText(mosquito.scientificName);
         ((TextView)page.findViewById(R.id.commonName)).setText(mosquito.commonName);
         ((TextView)page.findViewById(R.id.areaOfDistribution)).setText(mosquito.areaOfDistribution);
         ((TextView)page.findViewById(R.id.summary)).setText(mosquito.summary);
         ((TextView)page.findViewById(R.id.diseasesTransmitted)).setText(mosquito.diseasesTransmitted);
         image = mosquito.image;
         imageCopy = mosquito.imageCopy;
         break;
      }
      default: {
         TipsAndRecipes tip = (TipsAndRecipes)this.items.get(position);
         page = inflater.inflate(R.layout.slide_tips, container, false);
         ((TextView)page.findViewById(R.id.title)).setText(tip.title);
         ((TextView)page.findViewById(R.id.type)).setText(tip.type);
         ((TextView)page.findViewById(R.id.ingredients)).setText(tip.ingredients);
         ((TextView)page.findViewById(R.id.instructions)).setText(tip.instructions);
         ((TextView)page.findViewById(R.id.notes)).setText(tip.notes);
         image = tip.image;
         imageCopy = tip.imageCopy;
      }
      }

      // Resolves the drawable by name at runtime; getIdentifier returns 0 when no drawable has
      // that name.
      int imageId = this.context.getResources().getIdentifier(image, "drawable", this.context.getPackageName());
      ((ImageView)page.findViewById(R.id.slideImage)).setImageResource(imageId);
      // For "link|Photo credit" parts is [link, Photo credit]: the last element becomes the
      // visible credit and the whole list goes to the listener, which opens element 0; text
      // without "|" shows and opens the same single string.
      List parts = StringsKt.split(imageCopy, new String[]{"|"}, false, 0);
      TextView credit = (TextView)page.findViewById(R.id.imageCopy);
      credit.setText((String)parts.get(parts.size() - 1));
      // The listener kind equals type, and MultiClickListener treats kinds 0 and 1 the same way.
      credit.setOnClickListener(new MultiClickListener(this, this.type, parts));
      // Needed because inflate was called with attachToRoot false; destroyItem later removes this
      // same view.
      container.addView(page);
      return page;
   }
}
