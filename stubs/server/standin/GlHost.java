package standin;

// The host's part of GLSurfaceView, which calls no renderer under Robolectric: a stand-in GL
// context that does nothing (the renderer library stand-in draws on its own frame bitmap).

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import library.opengles.CTexture;

public class GlHost {
	public static final int WIDTH = 800, HEIGHT = 480;

	private static final Set<GLSurfaceView.Renderer> sStarted =
			Collections.newSetFromMap(new WeakHashMap<GLSurfaceView.Renderer, Boolean>());

	/**
	 * GL10 calls draw nothing, and glGetString gives null, unlike a real context.
	 */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("equals"))
						return proxy == args[0];
					if (m.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					if (m.getName().equals("toString"))
						return "GL10 stand-in";
					Class<?> t = m.getReturnType();
					if (t == boolean.class)
						return false;
					if (t == int.class)
						return 0;
					return null;
				}
			});

	/** First call for r: onSurfaceCreated and onSurfaceChanged(800, 480); every call: onDrawFrame. */
	public static void draw(GLSurfaceView.Renderer r) {
		// The renderer gets a null EGLConfig and a fixed 800x480 size, where GLSurfaceView passes
		// its config and surface size.
		if (sStarted.add(r)) {
			r.onSurfaceCreated(GL, null);
			r.onSurfaceChanged(GL, WIDTH, HEIGHT);
		}
		r.onDrawFrame(GL);
	}

	/** The renderer stand-in's frame as drawn so far (null before a renderer has started). */
	public static Bitmap frame() {
		return CTexture.frame();
	}
}
