package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The phone's EGL, in place of the platform's class, whose native EGL Robolectric lacks (and which
 * it does not instrument). getEGL() gives an EGL10 whose current context has a GL10 that answers
 * glReadPixels with a blank white frame of the size asked; other calls do nothing.
 */
public abstract class EGLContext {

    public abstract GL getGL();

    public static EGL getEGL() {
        final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("glReadPixels") && args[6] instanceof IntBuffer) {
                    IntBuffer pixels = (IntBuffer) args[6];
                    int count = (Integer) args[2] * (Integer) args[3];
                    for (int i = 0; i < count; i++) {
                        pixels.put(i, 0xffffffff);
                    }
                }
                return null;
            }
        });
        final EGLContext context = new EGLContext() {
            @Override
            public GL getGL() {
                return gl;
            }
        };
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("eglGetCurrentContext") ? context : null;
            }
        });
    }
}
