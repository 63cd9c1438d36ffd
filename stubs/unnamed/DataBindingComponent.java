// Stand-in for androidx.databinding.DataBindingComponent (data binding's runtime, not served): the
// component that the generated bindings receive; this app declares no binding adapters, so it has
// no members.
package unnamed;

public interface DataBindingComponent {
}
