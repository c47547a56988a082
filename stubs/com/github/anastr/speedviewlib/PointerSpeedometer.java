// Stand-in for the speedviewlib PointerSpeedometer: a dial (arc 0..100) with a pointer at the current
// speed and the speed in "Km/h" in the centre.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View {
    private static final float START_ANGLE = 135f, SWEEP = 270f;
    /**
     * Fixed at 100 in this stub, with the minimum at 0; the library's gauge lets both the minimum
     * and maximum speed be set.
     */
    private final float maxSpeed = 100f;
    private float speed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public PointerSpeedometer(Context context) {
        this(context, null);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Moves the pointer to the speed at once; getSpeed() returns it straight away. */
    public void speedTo(float speed) {
        this.speed = Float.isNaN(speed) ? 0f : speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(250 * density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float size = Math.min(w, h), stroke = size / 14f;
        float cx = w / 2f, cy = h / 2f, r = size / 2f - stroke;
        if (r <= 0) return;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFD6E4F0);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, paint);

        float fraction = Math.max(0f, Math.min(1f, speed / maxSpeed));
        paint.setColor(0xFF3978DD);
        if (fraction > 0) canvas.drawArc(oval, START_ANGLE, SWEEP * fraction, false, paint);

        double angle = Math.toRadians(START_ANGLE + SWEEP * fraction);
        paint.setStrokeWidth(stroke / 2f);
        paint.setColor(0xFFE53935);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * r * 0.8), cy + (float) (Math.sin(angle) * r * 0.8), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, stroke / 2f, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF222222);
        paint.setTextSize(size / 6f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + r * 0.55f, paint);
        paint.setTextSize(size / 14f);
        // The unit text is fixed here; the library's gauge takes its unit from setUnit.
        canvas.drawText("Km/h", cx, cy + r * 0.75f, paint);
    }
}
