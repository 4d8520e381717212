// Stand-in for esafirm's image picker com.esafirm.imagepicker.features.IpCons: the pick modes.
package com.esafirm.imagepicker.features;

public class IpCons {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MAX_LIMIT = 999;
}
