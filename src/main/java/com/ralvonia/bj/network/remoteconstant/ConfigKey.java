/*
 * Runtime-retained method annotation naming the config key whose value RemoteConstantFactory's
 * proxy returns for that method.
 */
package com.ralvonia.bj.network.remoteconstant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigKey {
    String value();
}
