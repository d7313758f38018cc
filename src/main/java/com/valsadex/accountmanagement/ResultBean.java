/*
 * A plain bean with a no-argument constructor and setters, so it can be filled field by field as
 * well as built directly by HttpHelper.post. result holds the raw text, not parsed JSON.
 */
package com.valsadex.accountmanagement;

/**
 * Reply of the account server: the HTTP status code and the body text (a JSON object with
 * "retcode" and "data").
 */
public class ResultBean {
    private int code;
    private String result;

    public ResultBean() {
    }

    public ResultBean(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", result=" + result + "}";
    }
}
