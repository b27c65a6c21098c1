/*
 * Sets one field of a target object to the view that a ViewInjector finds for the id in the
 * field's ViewInject annotation.
 */
package com.elremex.colorfulhealth.util.inject;

import android.view.View;

import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.lang.reflect.Field;

/**
 * 把 @ViewInject 标注的字段设为布局中对应 id 的 View
 */
public class FieldInjector {

    public static void inject(Object target, Field field, ViewInjector injector) {
        ViewInject annotation = field.getAnnotation(ViewInject.class);
        if (annotation == null) {
            return;
        }
        // id wins when non-zero, otherwise value is used; if both are 0 there is no id and the
        // field is skipped.
        int id = annotation.id() != 0 ? annotation.id() : annotation.value();
        if (id == 0) {
            return;
        }
        // 布局在几个界面间共用，找不到的 id 直接跳过
        View view = injector.findViewById(id);
        if (view == null) {
            return;
        }
        try {
            field.setAccessible(true);
            // Failures are logged and not thrown, so the field keeps its previous value and the
            // caller is not interrupted.
            field.set(target, view);
        } catch (IllegalAccessException e) {
            LibraryAdapter.log("FieldInjector", "注入失败 " + field.getName() + " " + e);
        } catch (IllegalArgumentException e) {
            LibraryAdapter.log("FieldInjector", "注入失败 " + field.getName() + " " + e);
        }
    }
}
