package portal;

/**
 * Single-method source of presenters, implemented by PortalComponent.
 */
public interface PortalFactory {

    PortalPresenter get();
}
