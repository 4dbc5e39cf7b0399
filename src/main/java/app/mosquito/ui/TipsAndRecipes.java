package app.mosquito.ui;

import text.StringBuilders;

/**
 * Holds one tip or recipe as seven strings. Equality and hashing cover all seven.
 */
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
        if (!v4.a_2.b(this.title, other.title)) {
            return false;
        }
        // Every field takes part, matching hashCode, so equal objects hash equally.
        if (v4.a_2.b(this.ingredients, other.ingredients) && v4.a_2.b(this.instructions, other.instructions) && v4.a_2.b(this.notes, other.notes) && v4.a_2.b(this.type, other.type) && v4.a_2.b(this.image, other.image) && v4.a_2.b(this.imageCopy, other.imageCopy)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hashCode is called directly, so every field must be non-null here or this
        // throws NullPointerException.
        int result = this.title.hashCode() * 31;
        // Fields are folded in order with the multiplier 31. For example, if the title and
        // ingredients hash to 1, the result is (1*31+1)*31 = 992 before instructions is added.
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
        return StringBuilders.appendAndBuild(sb, this.imageCopy, ")");
    }
}
