package androidx.databinding;

/**
 * The binding component the data-binding runtime passes to bindings. The layouts use no binding
 * adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
