package cn.brivovia.library.util;

/**
 * 回调函数接口
 */
public interface Callback<T> {

    /**
     * 执行回调函数
     *
     * @param t 自定义参数
     */
    void onResult(T t);

}
