package viewport;

import com.otaliastudios.zoom.AbsolutePoint;
import com.otaliastudios.zoom.ScaledPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable viewport settings. At most one of pan and scaledPan may be set; the constructor
 * rejects both.
 */
public final class ViewportOptions {
    public final float angle;
    public final boolean mirrorX;
    public final boolean mirrorY;
    public final AbsolutePoint pan;
    public final ScaledPoint scaledPan;
    public final boolean usesPan;
    public final boolean clampPan;
    public final boolean clampScale;
    public final Float minZoom;
    public final Float maxZoom;
    public final boolean smooth;
    public static final ViewportOptions.Factory factory = new ViewportOptions.Factory(null);

    public ViewportOptions(float angle, boolean mirrorX, boolean mirrorY, AbsolutePoint pan, ScaledPoint scaledPan, boolean clampPan, boolean clampScale, Float minZoom, Float maxZoom, boolean smooth, DefaultConstructorMarker marker) {
        super();
        this.angle = angle;
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
        this.pan = pan;
        this.scaledPan = scaledPan;
        this.clampPan = clampPan;
        this.clampScale = clampScale;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.smooth = smooth;
        // Setting both pan forms is an error; usesPan is true when exactly one of them is given.
        if (this.pan != null && this.scaledPan != null) {
            throw new IllegalStateException("Can only use either pan or scaledPan");
        } else {
            this.usesPan = this.pan != null || this.scaledPan != null;
        }
    }

    /**
     * NaN marks an unset angle, which is the builder's default.
     */
    public final boolean hasAngle() {
        return !Float.isNaN(this.angle);
    }

    static {
        Intrinsics.checkNotNullExpressionValue(ViewportOptions.class.getSimpleName(), "tag");
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            super();
        }

        public final ViewportOptions build(Function1<? super Builder, Unit> block) {
            Builder builder = new Builder();
            block.invoke(builder);
            // mirrorX is always false here because the builder has no field for it.
            return new ViewportOptions(builder.angle, false, builder.mirrorY, builder.pan, builder.scaledPan, builder.clampPan, builder.clampScale, builder.minZoom, builder.maxZoom, builder.smooth, null);
        }
    }

    public static final class Builder {
        public float angle;
        public boolean mirrorY;
        public AbsolutePoint pan;
        public ScaledPoint scaledPan;
        public boolean clampPan;
        public boolean clampScale;
        public Float minZoom;
        public Float maxZoom;
        public boolean smooth;

        /**
         * Setting pan clears scaledPan so the constructor check cannot fail. clampPan is always
         * reset to false.
         */
        public final void setPan(AbsolutePoint value, boolean clamp) {
            this.pan = value;
            this.scaledPan = null;
            this.clampPan = false;
            this.clampScale = clamp;
        }

        /**
         * Mirrors setPan: clears pan, so only scaledPan stays set.
         */
        public final void setScaledPan(ScaledPoint value, boolean clamp) {
            this.scaledPan = value;
            this.pan = null;
            this.clampPan = false;
            this.clampScale = clamp;
        }

        public final void setAngle(float value, boolean mirrorY) {
            this.angle = value;
            this.mirrorY = mirrorY;
        }

        public Builder() {
            super();
            // NaN means no angle, and smoothing is on unless turned off.
            this.angle = Float.NaN;
            this.smooth = true;
        }
    }
}
