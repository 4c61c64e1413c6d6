package library.opengles;

// Stand-in for the renderer library library.opengles (not in the tree): the context whose assets
// hold the atlases. A new context starts a new frame bitmap.

import android.content.Context;

public class FileManager {
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
		CTexture.newFrame();
	}

	static Context getContext() {
		return sContext;
	}
}
