// Stand-in for ZoomLayout's AbsolutePoint (an AAR that Maven cannot put on a class path): only
// named, as a pan value in viewport.ViewportOptions.
package com.otaliastudios.zoom;

public final class AbsolutePoint {
}
