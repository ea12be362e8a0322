package com.raldador.templatesdk.functional;

/**
 * 代表一个操作接受单一输入参数并且没有结果的功能接口。与大多数其他功能接口不同， <code>Consumer</code>预计通过操作产生副作用。<br>
 * <br>
 * The interface represents an Operation that accepts a single input
 * argument and returns no result. It's also an important instrument for
 * consuming data reacting the side effects carried by the operations.<br>
 */

public interface Consumer<T> {
    /**
     * 在给定的参数上执行此操作。<br>
     * <br>
     * Performs this operation on the given argument.<br>
     *
     * @param t input argument
     */
    void accept(T t);
}
