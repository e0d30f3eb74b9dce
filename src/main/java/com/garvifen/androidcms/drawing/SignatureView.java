/*
 * Captures a hand-drawn signature: touches build a smoothed Path, each finished stroke is painted
 * into an off-screen bitmap, and onDraw shows white, then that bitmap, then the stroke in
 * progress. The bitmap and its canvas come from onSizeChanged, so it must run before any stroke
 * ends or the view draws. getBitmap and getBytes export the result.
 */
package com.garvifen.androidcms.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class SignatureView extends View {

	private float lastX;
	private float lastY;

	private float tolerance = 4;
	private float strokeWidth = 4;

	private Path path = new Path();

	private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
	private Paint paint = new Paint();

	private Bitmap bitmap;
	private Canvas canvas;

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setAntiAlias(true);
		paint.setDither(true);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Commits the stroke to the off-screen bitmap. A tap with no movement leaves only a moveTo,
	 * which Path.isEmpty counts as empty, so a dot is drawn instead; otherwise the final line to
	 * the last point covers the gap left by curves that end at midpoints.
	 */
	private void finishStroke() {
		if (!path.isEmpty()) {
			path.lineTo(lastX, lastY);
			canvas.drawPath(path, paint);
		} else {
			canvas.drawPoint(lastX, lastY, paint);
		}

		path.reset();
	}

	private void startStroke(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void extendStroke(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);

		// Moves under tolerance on both axes are ignored: from (10,10), a touch at (12,13) is
		// dropped, while (15,11) adds a curve with control (10,10) ending at (12.5,10.5).
		if (dx >= tolerance || dy >= tolerance) {
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * Renders the parent view, not only this one, into a new bitmap of the parent's size.
	 */
	public Bitmap getBitmap() {
		View view = (View) getParent();

		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		view.layout(view.getLeft(), view.getTop(), view.getRight(),
				view.getBottom());
		view.draw(canvas);

		return returnedBitmap;
	}

	public byte[] getBytes() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		if (height <= 0) {
			View v = (View) getParent();
			height = v.getHeight();
		}

		// Replaces the bitmap, so strokes drawn before a resize are lost.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			extendStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			finishStroke();
			invalidate();
			break;
		}

		// Returning true keeps MOVE and UP events coming after DOWN.
		return true;
	}
}
