package gnss;

/**
 * Handed to an ad bar by its creator.
 */
public interface AdBarListener {
}
