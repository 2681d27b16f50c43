// Stand-in for JavaStruct (not served; the app names its package javastruct.java.struct): marks a
// class whose @StructField fields JavaStruct fills.
package javastruct.java.struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StructClass {
}
