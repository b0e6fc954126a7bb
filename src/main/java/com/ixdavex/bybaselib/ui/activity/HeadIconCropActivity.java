/*
 * The picture is decoded once, downsampled by powers of two so neither side exceeds
 * MAX_DECODE_SIZE, and handed to CropView. CropView fits the picture into the view, keeps the
 * square frame in view coordinates and holds drags inside the drawn image. On confirm,
 * getCroppedBitmap maps the frame back to bitmap pixels; the square is scaled down to OUTPUT_SIZE
 * when larger, written to the app cache directory and returned. A failed decode shows a toast and
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.ixdavex.bybaselib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixdavex.bybaselib.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture given as the Uri extra "CROP_IMAGE_EXTRA_SOURCE" to a square: the largest
 * square that fits is shown over the picture and can be dragged along it. "确定" saves the square
 * (at most OUTPUT_SIZE pixels a side) as a JPEG file and returns RESULT_OK with the file's Uri as
 * the result's data and as its CropImage.CROP_IMAGE_EXTRA_RESULT extra.
 */
public class HeadIconCropActivity extends Activity {

	/**
	 * Decoding stops halving once both sides are at most 2048 px, which bounds the memory the
	 * whole picture takes.
	 */
	private static final int MAX_DECODE_SIZE = 2048;
	/**
	 * Output side in pixels; a smaller crop keeps its own size because only larger ones are
	 * scaled.
	 */
	private static final int OUTPUT_SIZE = 480;

	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_icon_crop);
		Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
		// A missing extra is treated like an unreadable picture.
		Bitmap bitmap = source == null ? null : decode(source);
		if (bitmap == null) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			// The return after finish keeps the rest of onCreate from using a null bitmap.
			finish();
			return;
		}
		// The view is added in code, so the layout only needs to supply the container and the two
		// buttons.
		cropView = new CropView(this, bitmap);
		((FrameLayout) findViewById(R.id.crop_container)).addView(cropView);
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndReturn();
			}
		});
	}

	/** Reads the picture, halving its size until neither side is over MAX_DECODE_SIZE. */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the size: no pixels are allocated and decodeStream returns
			// null.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Example: for 5000x3000, 5000/2 is 2500, still too large, while 5000/4 is 1250, so
			// sample is 4 and the decode is about 1250x750. Unreadable bounds leave outWidth at
			// -1, so the loop ends at once.
			while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
				sample *= 2;
			}
			// Fresh options clear inJustDecodeBounds, and the stream is opened again because the
			// first one was read to its end and closed.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			// Read errors map to null so that onCreate reports them with a toast.
			return null;
		}
	}

	private void saveAndReturn() {
		Bitmap cropped = cropView.getCroppedBitmap();
		// The crop is square, so the width alone decides whether to scale; for example a 1250 px
		// crop becomes 480x480.
		if (cropped.getWidth() > OUTPUT_SIZE) {
			cropped = Bitmap.createScaledBitmap(cropped, OUTPUT_SIZE, OUTPUT_SIZE, true);
		}
		// The timestamp gives every save a new file name.
		File file = new File(getCacheDir(), "head_icon_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Uri uri = Uri.fromFile(file);
		Intent data = new Intent();
		// The same Uri goes in both the data and the extra, so a caller can read either one.
		data.setData(uri);
		data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, uri);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows the bitmap fitted to the view, dimmed outside a square frame that a finger drags.
	 */
	static class CropView extends View {
		private final Bitmap bitmap;
		/**
		 * FILTER_BITMAP_FLAG smooths the bitmap when it is drawn scaled into imageRect.
		 */
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint maskPaint = new Paint();
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/** Where the bitmap is drawn, and the frame, both in view pixels. */
		private final RectF imageRect = new RectF();
		/**
		 * A square whose side equals the drawn image's shorter side; drags move it but never
		 * change its size.
		 */
		private final RectF frame = new RectF();
		private float lastX, lastY;

		CropView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			// Semi-transparent black for everything outside the frame.
			maskPaint.setColor(0x99000000);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setColor(Color.WHITE);
			// A 2 dp stroke in pixels.
			framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Fit-centre scale takes the smaller ratio so the whole bitmap fits; for example a
			// 1200x800 bitmap in a 600x1000 view gets min(0.5, 1.25) = 0.5 and is drawn at 600x400
			// with its top at 300.
			float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
			float dw = bitmap.getWidth() * scale;
			float dh = bitmap.getHeight() * scale;
			imageRect.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
			// The frame restarts as the centred largest square on every size change, so any drag
			// is lost; in the example above its side is 400, from x 100 to 500 and y 300 to 700.
			float side = Math.min(dw, dh);
			frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
					imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			// Four strips around the frame darken everything else, including the empty bands
			// beside the image.
			canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
			canvas.drawRect(frame, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getX();
					lastY = event.getY();
					// Returning true on DOWN is what makes the view receive the following MOVE
					// events.
					return true;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;
					// Each delta is limited to the room between the frame and image edges; with
					// the frame at x 100 to 500 over an image at 0 to 600, dx stays within -100 to
					// 100.
					dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
					dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
					frame.offset(dx, dy);
					// The raw finger position is stored even after a clamped move, so reversing
					// direction moves the frame at once instead of first catching up.
					lastX = event.getX();
					lastY = event.getY();
					invalidate();
					return true;
			}
			// Other actions, such as UP, get the default handling.
			return super.onTouchEvent(event);
		}

		/** The part of the bitmap under the frame (the centred square before the first layout). */
		Bitmap getCroppedBitmap() {
			// The side in bitmap pixels is the bitmap's shorter side, matching the frame, whose
			// side is the shorter side of the drawn image.
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			int x = (bitmap.getWidth() - side) / 2;
			int y = (bitmap.getHeight() - side) / 2;
			// imageRect stays empty until the first onSizeChanged, so before layout the centred
			// square is used.
			if (imageRect.width() > 0) {
				// One factor converts view pixels to bitmap pixels on both axes because fitting
				// keeps the aspect ratio; a 1200 px wide bitmap drawn 600 wide gives 2, so a frame
				// 150 px right of the image's left edge maps to x 300.
				float scale = bitmap.getWidth() / imageRect.width();
				x = Math.round((frame.left - imageRect.left) * scale);
				y = Math.round((frame.top - imageRect.top) * scale);
				// Rounding can push the square a pixel past the bitmap's edge; clamping keeps
				// createBitmap inside its bounds.
				x = Math.max(0, Math.min(x, bitmap.getWidth() - side));
				y = Math.max(0, Math.min(y, bitmap.getHeight() - side));
			}
			return Bitmap.createBitmap(bitmap, x, y, side, side);
		}
	}
}
