/*
 * Immutable record of a tip or recipe, holding seven text fields. Equality, hashing and the string
 * form all cover the same seven fields, in declaration order, so two objects that are equal always
 * produce the same hash.
 */
package app.mosquito.ui;

import app.text.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class TipsAndRecipes {
    public final String title;
    public final String ingredients;
    public final String instructions;
    public final String notes;
    public final String type;
    public final String image;
    public final String imageCopy;

    public TipsAndRecipes(String title, String ingredients, String instructions, String notes, String type, String image, String imageCopy) {
        this.title = title;
        this.ingredients = ingredients;
        this.instructions = instructions;
        this.notes = notes;
        this.type = type;
        this.image = image;
        this.imageCopy = imageCopy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TipsAndRecipes)) {
            return false;
        }
        TipsAndRecipes other = (TipsAndRecipes) obj;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts null fields. The title
        // is compared first, and any mismatch returns false before the other fields are checked.
        if (Intrinsics.areEqual(this.ingredients, other.ingredients) && Intrinsics.areEqual(this.instructions, other.instructions) && Intrinsics.areEqual(this.notes, other.notes) && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.image, other.image) && Intrinsics.areEqual(this.imageCopy, other.imageCopy)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hashCode is called directly, so hashing throws on a null field even though
        // equals would accept it. The result is ((((((title·31 + ingredients)·31 +
        // instructions)·31 + notes)·31 + type)·31 + image)·31 + imageCopy), computed in int
        // arithmetic that wraps on overflow.
        int result = this.title.hashCode() * 31;
        result = (this.ingredients.hashCode() + result) * 31;
        result = (this.instructions.hashCode() + result) * 31;
        result = (this.notes.hashCode() + result) * 31;
        result = (this.type.hashCode() + result) * 31;
        result = (this.image.hashCode() + result) * 31;
        return this.imageCopy.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TipsAndRecipes(title=");
        sb.append(this.title);
        sb.append(", ingredients=");
        sb.append(this.ingredients);
        sb.append(", instructions=");
        sb.append(this.instructions);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", imageCopy=");
        // The last field and the closing parenthesis are handed to
        // StringBuilders.appendWithSuffix, whose return value becomes the method's result.
        return StringBuilders.appendWithSuffix(sb, this.imageCopy, ")");
    }
}
