package library.opengles;

// Stand-in for the renderer library library.opengles (not in the tree): which atlas holds each
// ImageInfo id, and the sprite's rectangle in it.

public class ResManager {
	private static ResManager sInstance;
	private final CTexture[] mTexture = new CTexture[ImageInfo.IMAGE_COUNT];
	private final int[][] mRect = new int[ImageInfo.IMAGE_COUNT][];

	public static ResManager Instance() {
		if (sInstance == null)
			sInstance = new ResManager();
		return sInstance;
	}

	/** null while no loaded atlas holds id */
	public CTexture getTexture(int id) {
		return mTexture[id];
	}

	/** {x, y, width, height} in the atlas; null while no loaded atlas holds id (see getTexture) */
	public int[] getRectInfo(int id) {
		return mRect[id];
	}

	public float[] getRect(int id) {
		int[] r = mRect[id];
		return r == null ? null : new float[] { r[0], r[1], r[2], r[3] };
	}

	void put(int id, CTexture texture, int[] rect) {
		mTexture[id] = texture;
		mRect[id] = rect;
	}

	void remove(CTexture texture) {
		for (int i = 0; i < mTexture.length; i++)
			if (mTexture[i] == texture) {
				mTexture[i] = null;
				mRect[i] = null;
			}
	}
}
