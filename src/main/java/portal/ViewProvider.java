package portal;

import app.fennonex.MyPageRequest;

public final class ViewProvider implements nb.a_2 {

    public static MyPageRequest provide(PortalModule instance) {
        return sa.b_2.d(instance.createView());
    }
}
