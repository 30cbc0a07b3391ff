/*
 * Marker annotation for types, retained at runtime so reflection can find it.
 */
package weldevex.storagenetwork.legacy.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StorageNetworkPlugin { }
