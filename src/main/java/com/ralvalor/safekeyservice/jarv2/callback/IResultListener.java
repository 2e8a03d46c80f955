/*
 * Callback contract whose implementers receive one ResultBean wrapping a result of type T.
 */
package com.ralvalor.safekeyservice.jarv2.callback;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;

public interface IResultListener<T> {

    /**
     * 返回数据
     * @param response
     */
    void onResult(ResultBean<T> response);

}
