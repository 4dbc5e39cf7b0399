/*
 * A widget whose children sit in an array, with childCount giving how many are in use.
 * updateChildren adds each child to the group's widgets, skipping ones already there, and then
 * collects each child's dependents through Grouping.findDependents.
 */
package layout.constraint;

import java.util.ArrayList;

public abstract class ConstraintContainer extends ConstraintWidget implements Solvable {
	public ConstraintWidget[] children;
	public int childCount;

	{
		// The array starts with room for four; only the first childCount slots are read.
		children = new ConstraintWidget[4];
		childCount = 0;
	}

	@Override
	public void resetLayout() {
	}

	public final void updateChildren(int orientation, WidgetGroup widgetGroup, ArrayList group) {
		for (int i = 0; i < childCount; i++) {
			ConstraintWidget child = children[i];
			ArrayList widgets = widgetGroup.widgets;
			if (!widgets.contains(child)) widgets.add(child);
		}
		for (int i = 0; i < childCount; i++) Grouping.findDependents(children[i], orientation, group, widgetGroup);
	}
}
