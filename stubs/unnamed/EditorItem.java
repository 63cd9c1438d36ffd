// Stand-in for a data type of the ad service's binder interfaces (Google Mobile Ads, not served here); the
// interfaces only name it.
package unnamed;

public final class EditorItem {
}
