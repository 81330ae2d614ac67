// Stands in for androidx.hilt:hilt-work's @HiltWorker (that library is not served here).
// It only marks the workers; no annotation processor runs, the app's WorkerFactory builds them.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
