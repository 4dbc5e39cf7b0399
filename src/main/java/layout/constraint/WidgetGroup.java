/*
 * Holds the widgets that Grouping.findDependents gathers into one group.
 */
package layout.constraint;

import java.util.ArrayList;

public class WidgetGroup {
	public ArrayList widgets = new ArrayList();
}
