/*
 * Implementers release what they hold in destroy, which takes no arguments.
 */
package com.raldador.templatesdk.re.core;

/**
 * 持有视图或监听、需要显式释放的对象。
 */
public interface Destroyable {
    void destroy();
}
