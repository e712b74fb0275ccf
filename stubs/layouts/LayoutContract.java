// Stand-in for the constraint-layout marker interface that view.BaseConstraintView implements; it has no members.
package layouts;

public interface LayoutContract {
}
