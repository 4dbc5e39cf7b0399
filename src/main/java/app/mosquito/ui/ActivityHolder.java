/*
 * Holds a single MosquitoRepeller activity reference in a final public field.
 */
package app.mosquito.ui;

import ro.priravik.mosquitorepeller.MosquitoRepeller;

public final class ActivityHolder {
   public final MosquitoRepeller activity;

   public ActivityHolder(MosquitoRepeller activity) {
      this.activity = activity;
   }
}
