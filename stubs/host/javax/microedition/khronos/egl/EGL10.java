package javax.microedition.khronos.egl;

/**
 * The phone's EGL10, in place of the platform's interface, whose constants need the native EGL that
 * Robolectric lacks: only the call the app makes. See EGLContext.
 */
public interface EGL10 extends EGL {
    EGLContext eglGetCurrentContext();
}
