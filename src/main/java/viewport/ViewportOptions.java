/*
 * Describes one requested viewport change: a zoom and a pan with their relative and over-bounds
 * flags, an optional pivot, and a notify flag. Callers configure a mutable Builder inside a
 * function passed to Factory.build. build copies the builder's fields into an immutable
 * ViewportOptions, whose constructor rejects having both an absolute and a scaled pan.
 */
package viewport;

import com.otaliastudios.zoom.AbsolutePoint;
import com.otaliastudios.zoom.ScaledPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ViewportOptions {
    public final float zoom;
    public final boolean isZoomRelative;
    public final boolean canOverZoom;
    public final AbsolutePoint pan;
    public final ScaledPoint scaledPan;
    public final boolean hasPan;
    public final boolean isPanRelative;
    public final boolean canOverPan;
    /**
     * Pivot coordinates are nullable, and they stay null when the builder leaves them unset.
     */
    public final Float pivotX;
    public final Float pivotY;
    public final boolean notify;
    /**
     * Shared entry point for build; its constructor ignores the marker argument, so null is
     * passed.
     */
    public static final ViewportOptions.Factory factory = new ViewportOptions.Factory(null);

    public ViewportOptions(float zoom, boolean isZoomRelative, boolean canOverZoom, AbsolutePoint pan, ScaledPoint scaledPan, boolean isPanRelative, boolean canOverPan, Float pivotX, Float pivotY, boolean notify, DefaultConstructorMarker marker) {
        super();
        this.zoom = zoom;
        this.isZoomRelative = isZoomRelative;
        this.canOverZoom = canOverZoom;
        this.pan = pan;
        this.scaledPan = scaledPan;
        this.isPanRelative = isPanRelative;
        this.canOverPan = canOverPan;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.notify = notify;
        // Setting both pan forms is an error; hasPan is true when exactly one of them is given.
        if (this.pan != null && this.scaledPan != null) {
            throw new IllegalStateException("Can only use either pan or scaledPan");
        } else {
            this.hasPan = this.pan != null || this.scaledPan != null;
        }
    }

    /**
     * NaN marks an unset zoom, which is the builder's default.
     */
    public final boolean hasZoom() {
        return !Float.isNaN(this.zoom);
    }

    static {
        // Checks that the simple class name is non-null and throws NullPointerException otherwise;
        // the name is not kept.
        Intrinsics.checkNotNullExpressionValue(ViewportOptions.class.getSimpleName(), "tag");
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            super();
        }

        /**
         * Runs block against a fresh builder, so any unset field keeps its builder default: NaN
         * zoom, null pans and pivots, notify on. Because builder fields are public, a block that
         * assigns both pan and scaledPan directly, bypassing the setters, makes the constructor
         * throw IllegalStateException.
         */
        public final ViewportOptions build(Function1<? super Builder, Unit> block) {
            Builder builder = new Builder();
            block.invoke(builder);
            // isZoomRelative is always false here because the builder has no field for it.
            return new ViewportOptions(builder.zoom, false, builder.canOverZoom, builder.pan, builder.scaledPan, builder.isPanRelative, builder.canOverPan, builder.pivotX, builder.pivotY, builder.notify, null);
        }
    }

    public static final class Builder {
        public float zoom;
        public boolean canOverZoom;
        public AbsolutePoint pan;
        public ScaledPoint scaledPan;
        public boolean isPanRelative;
        public boolean canOverPan;
        public Float pivotX;
        public Float pivotY;
        public boolean notify;

        /**
         * Setting pan clears scaledPan so the constructor check cannot fail. isPanRelative is always
         * reset to false.
         */
        public final void setPan(AbsolutePoint value, boolean canOverPan) {
            this.pan = value;
            this.scaledPan = null;
            this.isPanRelative = false;
            this.canOverPan = canOverPan;
        }

        /**
         * Mirror of setPan: clears the absolute pan, so only the scaled one remains.
         */
        public final void setScaledPan(ScaledPoint value, boolean canOverPan) {
            this.scaledPan = value;
            this.pan = null;
            this.isPanRelative = false;
            this.canOverPan = canOverPan;
        }

        /**
         * Overwrites any earlier zoom; passing NaN returns the options to the no-zoom state, for
         * which hasZoom reports false.
         */
        public final void setZoom(float value, boolean canOverZoom) {
            this.zoom = value;
            this.canOverZoom = canOverZoom;
        }

        public Builder() {
            super();
            // NaN means no zoom, and notify is on unless turned off.
            this.zoom = Float.NaN;
            this.notify = true;
        }
    }
}
