/*
 * Pairs a raw-type support check with converting a value to a generic target Type.
 */
package com.evdador.timemanager;

import java.lang.reflect.Type;

public interface ValueConverter {
    public boolean supports(Class<?> rawType);

    public Object convert(Object srcValue, Type targetType);
}
