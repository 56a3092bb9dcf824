/*
 * Draws a progress ball. A circle is clipped out of the view and filled from its bottom edge up to
 * a height set by the progress fraction. It is then ringed in white and labelled with the rounded
 * percentage. setProgress stores the fraction as given and asks for a redraw.
 */
package cn.pelvolix.search.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A white ball filled from the bottom up to the progress (0..1), with the percentage in its middle. */
public class SongWhiteBallProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ball = new Path();
    private float progress;

    public SongWhiteBallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring stays inside the view bounds. A view too
        // small for that leaves nothing to draw.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        ball.reset();
        ball.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(ball);
        // The top of the fill is the ball's bottom minus progress times the diameter. With radius
        // 50 and centre 60, progress 0.3 gives 110 - 30 = 80, and the clip trims the rectangle to
        // the circle.
        canvas.drawRect(0, cy + radius - 2 * radius * progress, getWidth(), getHeight(), fillPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // The baseline is shifted by half of ascent plus descent so the text sits centred on the
        // ball's centre.
        canvas.drawText(Math.round(progress * 100) + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
