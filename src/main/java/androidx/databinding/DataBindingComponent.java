package androidx.databinding;

/**
 * The component the binding classes hand to their binding adapters, generated next to the merged
 * mapper in a data-binding build. Every binding adapter of this app is static, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
