/*
 * Callback contract with three hooks: a UI setup step, a background step that may throw and
 * returns a Result, and a step that receives that Result.
 */
package com.altatia.utils;

public interface AsyncTaskCallback<Params, Progress, Result> {

    /**
     * 进行后台操作[做某件事的关键操作]，其异常由任务按类型报告
     */
    public abstract Result runInBackground(Params... params) throws Exception;

    /**
     * 前台做的事，即UI相关操作
     */
    public abstract void onPreExecute2();

    /**
     * 网络返回之后，进行解析及后续操作
     *
     * @param result 后台操作的结果
     */
    public abstract void onPostExecute2(Result result);

}
