package app;

import c4.a_2;

/**
 * Adds no members of its own, so its behaviour is entirely that of its superclass.
 */
public class AppBase extends a_2 {
}
