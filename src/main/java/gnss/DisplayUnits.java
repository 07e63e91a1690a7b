package gnss;

/**
 * Its dpToPx is UiUtil's.
 */
public class DisplayUnits extends UiUtil {
}
