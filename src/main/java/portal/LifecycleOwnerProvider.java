package portal;

public final class LifecycleOwnerProvider implements nb.a_2 {

    public static androidx.lifecycle.j_2 provide(PortalModule instance) {
        return sa.b_2.d(instance.getLifecycleOwner());
    }
}
