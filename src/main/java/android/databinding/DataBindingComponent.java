package android.databinding;

/**
 * The app's binding component. Every binding adapter of the app (ui.base.DataBindingConverters) is
 * static, so no instance adapter has to be handed in and the interface has no getters.
 */
public interface DataBindingComponent {
}
