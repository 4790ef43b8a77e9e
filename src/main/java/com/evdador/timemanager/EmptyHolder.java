/*
 * Declares a final class with no members, state or behavior.
 */
package com.evdador.timemanager;

public final class EmptyHolder {
}
