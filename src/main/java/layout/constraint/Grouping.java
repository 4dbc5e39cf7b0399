/*
 * Walks the dependency graph of constraint widgets to gather every widget reachable from a start
 * widget into one WidgetGroup for one orientation. Each of the four anchors hands on its
 * dependents, and a container also hands on its children.
 */
package layout.constraint;

import java.util.ArrayList;

public final class Grouping {
	/**
	 * Adds widget to group once and follows every widget that depends on it. A widget already
	 * visited for this group is not visited again, so a cycle ends; one only listed in the group
	 * (a container lists its children before visiting them) is still followed.
	 */
	public static void findDependents(ConstraintWidget widget, int orientation, ArrayList groups, WidgetGroup group) {
		// The mark is kept per orientation, so a widget can belong to one horizontal group and one
		// vertical group at the same time.
		if (widget.groups[orientation] == group) return;
		widget.groups[orientation] = group;
		if (!group.widgets.contains(widget)) group.widgets.add(widget);
		widget.left.updateDependents(orientation, group, groups);
		widget.top.updateDependents(orientation, group, groups);
		widget.right.updateDependents(orientation, group, groups);
		widget.bottom.updateDependents(orientation, group, groups);
		if (widget instanceof ConstraintContainer) ((ConstraintContainer) widget).updateChildren(orientation, group, groups);
	}
}
