package androidx.databinding;

/**
 * The component that generated bindings receive and hand on to instance binding adapters. No
 * module here declares a non-static @BindingAdapter, so the interface has no getters.
 */
public interface DataBindingComponent {
}
