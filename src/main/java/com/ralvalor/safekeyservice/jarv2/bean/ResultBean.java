/*
 * Generic bean that pairs a long return code with a result of any type T, both set through
 * setters; the shared constant RET_CODE_OK is 0.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class ResultBean<T> {

    // SDK RETURN CODE
    public  static final int RET_CODE_OK = 0;

    /**
     * Defaults to 0, the same value as RET_CODE_OK, until it is set.
     */
    private long ret_code;
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getRet_code() {
        return ret_code;
    }

    public void setRet_code(long ret_code) {
        this.ret_code = ret_code;
    }

    @Override
    public String toString() {
        return "ResultBean{" +
                "ret_code=" + ret_code +
                ", result=" + result +
                '}';
    }
}
