package app.mosquito.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.util.Intrinsics;
import pager.BasePagerAdapter;

/**
 * Pager adapter used by both sliders: the mosquito slider passes type 0, and the tips slider
 * passes type 1. Both branches behave the same.
 */
public final class SliderPagerAdapter extends BasePagerAdapter {
   public final int type;
   public final Context context;
   public final List items;

   public SliderPagerAdapter(int type, Context context, List items) {
      this.type = type;
      this.context = context;
      this.items = items;
   }

   @Override
   public final void destroyItem(ViewGroup container, View obj) {
      switch(this.type) {
      case 0:
         Intrinsics.checkNotNullParameter(container, "container");
         Intrinsics.checkNotNullParameter(obj, "obj");
         // Removes the page view that the pager discards.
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
         // The page count equals the item count, so an empty list gives zero pages.
         return this.items.size();
      default:
         return this.items.size();
      }
   }
}
