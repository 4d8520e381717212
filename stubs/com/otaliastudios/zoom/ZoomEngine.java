// Stand-in for com.otaliastudios.zoom.ZoomEngine (ZoomLayout is an AAR): only its type is named.
package com.otaliastudios.zoom;

public class ZoomEngine {
}
