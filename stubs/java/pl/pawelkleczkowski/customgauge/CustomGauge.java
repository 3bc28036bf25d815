// Stand-in for the CustomGauge library (not served here): a View that draws a ring gauge as
// arcs: the value's share of the range from startValue to endValue, coloured from pointStartColor
// to pointEndColor, with divider ticks at each whole step.
package pl.pawelkleczkowski.customgauge;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {
    /**
     * The sweep is always a full circle here, whereas the library takes it from XML.
     */
    private static final float SWEEP_ANGLE = 360f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startValue = 0;
    private int endValue = 100;
    private int value = 0;
    private int startAngle = 0;
    private int pointStartColor = Color.WHITE;
    private int pointEndColor = Color.WHITE;
    private int dividerColor = Color.WHITE;

    public CustomGauge(Context context) {
        this(context, null);
    }

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // XML attributes are ignored and the stroke is a fixed 6 dp here; the library reads width,
        // range, angles and colours from the layout.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
        invalidate();
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setPointStartColor(int color) {
        this.pointStartColor = color;
        invalidate();
    }

    public void setPointEndColor(int color) {
        this.pointEndColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        int steps = endValue - startValue;
        if (steps <= 0) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (value - startValue) / (float) steps));
        paint.setColor((Integer) new ArgbEvaluator().evaluate(fraction, pointStartColor, pointEndColor));
        canvas.drawArc(rect, startAngle, SWEEP_ANGLE * fraction, false, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < steps; i++) {
            canvas.drawArc(rect, startAngle + SWEEP_ANGLE * i / steps - 0.5f, 1f, false, paint);
        }
    }
}
