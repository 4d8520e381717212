// Stand-in for com.bumptech.glide.Priority (Glide is an AAR): the priority of a load.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
}
