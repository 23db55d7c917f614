package base;

/**
 * Base of the app's plain state models.
 */
public abstract class BaseModel {
}
