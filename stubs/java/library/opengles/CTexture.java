package library.opengles;

// Stand-in for the renderer library library.opengles (not in the tree). An atlas here is a
// placeholder text file, one sprite a line ("id width height #RRGGBB", then an optional word, or a
// card's rank and suit); each draw call paints its sprite's colour as a solid rectangle with its
// word on one offscreen frame bitmap of the screen size.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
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
	private static final Paint sText = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** sprite colour by its place in this atlas (x << 16 | y) */
	private final HashMap<Integer, Integer> mColor = new HashMap<Integer, Integer>();
	/** the words after the colour, by the same place */
	private final HashMap<Integer, String[]> mWord = new HashMap<Integer, String[]>();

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
				if (f.length > 4)
					mWord.put(x << 16 | y, Arrays.copyOfRange(f, 4, f.length));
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
		mWord.clear();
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
		String[] word = mWord.get(sx << 16 | sy);
		if (word != null)
			drawWord(word, x, top, w, h, color, a);
	}

	/**
	 * One word centred, as large as fits; two (a card's rank and suit) stacked in the top-left
	 * corner, within the quarter of a card that cards laid over it leave in sight. Black on a
	 * light fill, white on a dark one.
	 */
	private static void drawWord(String[] word, int x, int top, int w, int h, int fill, int alpha) {
		boolean light = Color.red(fill) * 299 + Color.green(fill) * 587 + Color.blue(fill) * 114 > 128000;
		sText.setColor((light ? Color.BLACK : Color.WHITE) & 0xFFFFFF | alpha << 24);
		boolean centred = word.length == 1;
		float size = centred ? h * 0.7f : h / 5f, room = centred ? w * 0.9f : w * 0.22f;
		sText.setTextSize(size);
		float most = size;
		for (String s : word)
			size = Math.min(size, most * room / sText.measureText(s));
		sText.setTextSize(size);
		sText.setTextAlign(centred ? Paint.Align.CENTER : Paint.Align.LEFT);
		Paint.FontMetrics fm = sText.getFontMetrics();
		if (centred)
			sCanvas.drawText(word[0], x + w / 2f, top + (h - fm.ascent - fm.descent) / 2, sText);
		else
			for (int i = 0; i < word.length; i++)
				sCanvas.drawText(word[i], x + w / 40f, top + h / 40f - fm.ascent + i * size, sText);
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
