/*
 * Immutable value type for one mosquito entry, built from the parsed JSON by MosquitoInfoFragment,
 * with seven string fields and field-by-field equals, hashCode and toString. Equality compares all
 * seven fields in declaration order, hashCode folds the same seven hashes with multiplier 31, and
 * toString prints each field in a Mosquito(name=value, ...) form.
 */
package app.mosquito.ui;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringBuilders;

public final class Mosquito {
   public final String scientificName;
   public final String commonName;
   public final String areaOfDistribution;
   public final String summary;
   public final String diseasesTransmitted;
   /**
    * image names a drawable resource and imageCopy holds credit text of the form "link|credit";
    * SliderPagerAdapter reads both when it builds a page.
    */
   public final String image;
   public final String imageCopy;

   public Mosquito(String scientificName, String commonName, String areaOfDistribution, String summary, String diseasesTransmitted, String image, String imageCopy) {
      this.scientificName = scientificName;
      this.commonName = commonName;
      this.areaOfDistribution = areaOfDistribution;
      this.summary = summary;
      this.diseasesTransmitted = diseasesTransmitted;
      this.image = image;
      this.imageCopy = imageCopy;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Mosquito)) {
         return false;
      } else {
         Mosquito mosquito = (Mosquito)other;
         // Intrinsics.areEqual treats two nulls as equal, so fields are compared null-tolerantly,
         // stopping at the first difference.
         if(!Intrinsics.areEqual(this.scientificName, mosquito.scientificName)) {
            return false;
         } else if(!Intrinsics.areEqual(this.commonName, mosquito.commonName)) {
            return false;
         } else if(!Intrinsics.areEqual(this.areaOfDistribution, mosquito.areaOfDistribution)) {
            return false;
         } else if(!Intrinsics.areEqual(this.summary, mosquito.summary)) {
            return false;
         } else if(!Intrinsics.areEqual(this.diseasesTransmitted, mosquito.diseasesTransmitted)) {
            return false;
         } else if(!Intrinsics.areEqual(this.image, mosquito.image)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.imageCopy, mosquito.imageCopy);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field's hashCode is called directly, so a null field throws NullPointerException here
      // even though equals accepts nulls.
      int scientificNameHash = this.scientificName.hashCode();
      int commonNameHash = this.commonName.hashCode();
      int areaHash = this.areaOfDistribution.hashCode();
      int summaryHash = this.summary.hashCode();
      int diseasesHash = this.diseasesTransmitted.hashCode();
      int imageHash = this.image.hashCode();
      int imageCopyHash = this.imageCopy.hashCode();
      // Polynomial fold: with hashes h1..h7 the result is h1*31^6 + h2*31^5 + ... + h7, with int
      // overflow wrapping silently.
      return ((((((scientificNameHash * 31 + commonNameHash) * 31 + areaHash) * 31 + summaryHash) * 31 + diseasesHash) * 31 + imageHash) * 31 + imageCopyHash);
   }

   @Override
   public final String toString() {
      String scientificName = this.scientificName;
      String commonName = this.commonName;
      String areaOfDistribution = this.areaOfDistribution;
      String summary = this.summary;
      String diseasesTransmitted = this.diseasesTransmitted;
      String image = this.image;
      String imageCopy = this.imageCopy;
      // Builds text like Mosquito(scientificName=A, commonName=B, ..., imageCopy=; the last field
      // and ")" are passed to StringBuilders.appendWithSuffix, whose result is returned.
      StringBuilder builder = new StringBuilder("Mosquito(scientificName=");
      builder.append(scientificName).append(", commonName=").append(commonName).append(", areaOfDistribution=").append(areaOfDistribution).append(", summary=").append(summary).append(", diseasesTransmitted=").append(diseasesTransmitted).append(", image=").append(image).append(", imageCopy=");
      return StringBuilders.appendWithSuffix(builder, imageCopy, ")");
   }
}
