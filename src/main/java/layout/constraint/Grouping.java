package layout.constraint;

import java.util.ArrayList;

public final class Grouping {
	/**
	 * Adds widget to group and follows every widget that depends on it; a widget already in the
	 * group is not visited again.
	 */
	public static void findDependents(ConstraintWidget widget, int orientation, ArrayList groups, WidgetGroup group) {
		if (group.widgets.contains(widget)) return;
		group.widgets.add(widget);
		widget.left.updateDependents(orientation, group, groups);
		widget.top.updateDependents(orientation, group, groups);
		widget.right.updateDependents(orientation, group, groups);
		widget.bottom.updateDependents(orientation, group, groups);
		if (widget instanceof ConstraintContainer) ((ConstraintContainer) widget).updateChildren(orientation, group, groups);
	}
}
