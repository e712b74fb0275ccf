// Stand-in for Material's ExpandableTransformationWidget: the marker interface a FloatingActionButton implements.
package expandable;

public interface ExpandableTransformationWidget {
}
