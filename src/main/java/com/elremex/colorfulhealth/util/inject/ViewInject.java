package com.elremex.colorfulhealth.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注 Activity 中的 View 字段，setContentView 之后由 BaseActivity 按 id 注入。
 * 写法 @ViewInject(R.id.x)、@ViewInject(id = R.id.x)、@ViewInject(value = R.id.x) 均可，id 优先。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

    /**
     * When both value and id are 0, injection skips the field.
     */
    int value() default 0;

    int id() default 0;
}
