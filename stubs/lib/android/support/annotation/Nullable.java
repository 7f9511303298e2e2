// Stand-in for the Android support library's Nullable annotation.
package android.support.annotation;

public @interface Nullable {
}
