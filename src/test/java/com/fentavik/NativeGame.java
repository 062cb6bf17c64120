/*
 * count reads state() as space-separated name=value pairs: for "coins=3 active=0", count("coins")
 * is 3; an absent name throws IllegalArgumentException.
 */
package com.fentavik;

/** For tests: reads the state that the native game stand-in keeps (stubs/native/game.c). */
class NativeGame {
    static native String state();

    static int count(String name) {
        for (String part : state().split(" ")) {
            if (part.startsWith(name + "=")) {
                return Integer.parseInt(part.substring(name.length() + 1));
            }
        }
        throw new IllegalArgumentException(name);
    }
}
