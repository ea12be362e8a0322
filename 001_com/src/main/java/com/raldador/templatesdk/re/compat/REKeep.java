package com.raldador.templatesdk.re.compat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记按类名反射创建、需保留的渲染器类型。
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface REKeep {
}
