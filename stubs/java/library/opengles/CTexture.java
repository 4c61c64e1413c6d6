package library.opengles;

// Stand-in for the renderer library library.opengles (not in the tree). An atlas here is a
// placeholder text file, one sprite a line ("id width height #RRGGBB"); each draw call paints its
// sprite's colour as a solid rectangle on one offscreen frame bitmap of the screen size.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class CTexture {
	private static final int ATLAS_WIDTH = 1024;
	private static Bitmap sFrame;
	private static Canvas sCanvas;
	private static final Paint sPaint = new Paint();

	/** sprite colour by its place in this atlas (x << 16 | y) */
	private final HashMap<Integer, Integer> mColor = new HashMap<Integer, Integer>();

	public static void setAliasParameters() {
	}

	public static void setAntiAliasParameters() {
	}

	/** Lays the atlas's sprites out in rows and registers their rectangles with ResManager. */
	public void initWithBBM(GL10 gl, String assetPath) {
		int x = 0, y = 0, rowHeight = 0;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					FileManager.getContext().getAssets().open(assetPath), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 4)
					continue;
				int w = Integer.parseInt(f[1]), h = Integer.parseInt(f[2]);
				if (x + w > ATLAS_WIDTH) {
					x = 0;
					y += rowHeight;
					rowHeight = 0;
				}
				mColor.put(x << 16 | y, Color.parseColor(f[3]));
				ResManager.Instance().put(Integer.parseInt(f[0]), this, new int[] { x, y, w, h });
				x += w;
				rowHeight = Math.max(rowHeight, h);
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("atlas " + assetPath, e);
		}
	}

	public void removeTexture() {
		ResManager.Instance().remove(this);
		mColor.clear();
	}

	public void drawInRect(int x, int y, int w, int h, int rot, int sx, int sy, int sw, int sh,
			float scale, int flags) {
		drawInRect(x, y, w, h, rot, sx, sy, sw, sh, scale, flags, 255);
	}

	/** y is the rectangle's bottom edge, measured from the bottom of the screen; alpha 0..255. */
	public void drawInRect(int x, int y, int w, int h, int rot, int sx, int sy, int sw, int sh,
			float scale, int flags, int alpha) {
		Integer color = mColor.get(sx << 16 | sy);
		if (color == null || frame() == null)
			return;
		int a = Color.alpha(color) * Math.max(0, Math.min(255, alpha)) / 255;
		sPaint.setStyle(Paint.Style.FILL);
		sPaint.setColor(color & 0xFFFFFF | a << 24);
		int top = sFrame.getHeight() - y - h;
		sCanvas.drawRect(x, top, x + w, top + h, sPaint);
	}

	/** Outline; y from the top of the screen (screenHeight turns it for GL). */
	public static void drawRect(int color, int x, int y, int w, int h, int screenHeight) {
		if (frame() == null)
			return;
		sPaint.setStyle(Paint.Style.STROKE);
		sPaint.setColor(color);
		sCanvas.drawRect(x, y, x + w, y + h, sPaint);
	}

	public static void fillRect(int color, int x, int y, int w, int h, int screenHeight) {
		if (frame() == null)
			return;
		sPaint.setStyle(Paint.Style.FILL);
		sPaint.setColor(color);
		sCanvas.drawRect(x, y, x + w, y + h, sPaint);
	}

	/** The frame drawn so far, the size of the screen of FileManager's context; null before it. */
	public static Bitmap frame() {
		if (sFrame == null && FileManager.getContext() != null) {
			DisplayMetrics dm = FileManager.getContext().getResources().getDisplayMetrics();
			sFrame = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
			sCanvas = new Canvas(sFrame);
		}
		return sFrame;
	}

	static void newFrame() {
		sFrame = null;
		sCanvas = null;
	}
}
