package library.opengles;

// Stand-in for the renderer library library.opengles (not in the tree): its JNI entry points,
// implemented as no-ops by stubs/native/opengles_lib.c (libopengles_lib.so).

public class NativeInit {
	public static native void nativeInit();

	public static native void nativeResize(int width, int height);

	public static native void nativeBeginRender();

	public static native void nativeEndRender();
}
