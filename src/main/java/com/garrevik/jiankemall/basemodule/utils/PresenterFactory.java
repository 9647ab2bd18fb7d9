/*
 * Starting at the owner's runtime class, climbs superclasses until one whose generic superclass
 * has a concrete Class at position index, then calls that class's no-arg constructor. For class A
 * extends Base<P> and index 0 the result is new P(); null comes back when no such argument exists
 * or construction fails.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建实例：取 owner 的（最近一个带泛型参数的）父类的第 index 个类型参数，用无参构造创建。
 */
public class PresenterFactory {

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object owner, int index) {
        if (owner == null) {
            return null;
        }
        Class<?> cls = owner.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // A type variable or parameterized argument is not a Class, so the search keeps
                // climbing; a negative index passes this check and throws outside the try.
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[index]).newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
