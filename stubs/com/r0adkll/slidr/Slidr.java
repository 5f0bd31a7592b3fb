// Stand-in for the Slidr library (not served by any registry here): a rightward swipe that starts
// in the left quarter of the screen and runs over a third of its width closes the activity.
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.r0adkll.slidr.model.SlidrInterface;

import java.lang.reflect.Proxy;

public class Slidr {

    public static SlidrInterface attach(final Activity activity) {
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        final float[] start = {-1};
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchTouchEvent")) {
                        MotionEvent event = (MotionEvent) args[0];
                        int width = window.getDecorView().getWidth();
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            start[0] = event.getX() < width / 4f ? event.getX() : -1;
                        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && start[0] >= 0
                                && event.getX() - start[0] > width / 3f) {
                            // The page doesn't follow the finger as in Slidr; it just closes.
                            activity.finish();
                        }
                    }
                    return method.invoke(callback, args);
                }));
        return new SlidrInterface() {
        };
    }
}
