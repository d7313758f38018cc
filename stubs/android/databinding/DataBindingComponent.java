/*
 * Stand-in for the data binding runtime's android.databinding.DataBindingComponent (AGP 3.2+ form).
 * The app declares no binding adapters that need a component, so this is an empty marker interface.
 */
package android.databinding;

public interface DataBindingComponent {
}
