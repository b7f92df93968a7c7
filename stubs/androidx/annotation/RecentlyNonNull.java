// Stand-in for androidx.annotation.RecentlyNonNull, which no served artifact holds: the
// annotation alone, with no checks behind it.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
