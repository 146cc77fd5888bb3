/* Small replacement for the lidroid xUtils library written for this app: only the members the app calls. */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Sets an activity's layout from @ContentView and fills @ViewInject fields with the views found
 * by id, looking through the class and all its superclasses.
 */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /**
     * Sets the layout named by @ContentView (on the activity's class or the nearest superclass
     * carrying it), then fills the @ViewInject fields from the activity's views.
     */
    public static void inject(final Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, new Finder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /**
     * Fills the @ViewInject fields of handler (a fragment, holder ...) from the views under view.
     */
    public static void inject(Object handler, final View view) {
        injectFields(handler, new Finder() {
            @Override
            public View findViewById(int id) {
                return view.findViewById(id);
            }
        });
    }

    private interface Finder {
        View findViewById(int id);
    }

    private static ContentView findContentView(Class<?> cls) {
        while (cls != null && cls != Object.class) {
            ContentView contentView = cls.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static void injectFields(Object handler, Finder finder) {
        if (handler == null) {
            return;
        }
        Class<?> cls = handler.getClass();
        while (cls != null && cls != Object.class) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                View view = finder.findViewById(viewInject.value());
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    Log.w(TAG, "View " + view.getClass().getName() + " does not fit field "
                            + cls.getName() + "." + field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.w(TAG, "Cannot set field " + cls.getName() + "." + field.getName(), e);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
