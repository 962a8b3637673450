package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The phone's EGL (Robolectric has no native EGL): a current context whose GL10 answers
 * glReadPixels with a blank white frame of the size asked. Other calls do nothing.
 */
@Implements(EGLContext.class)
public class ShadowEglContext {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static EGL getEGL() {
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
